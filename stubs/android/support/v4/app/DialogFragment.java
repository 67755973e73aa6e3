// Stand-in for the support library's DialogFragment: the framework's dialog fragment (see Fragment),
// shown through the support FragmentManager.
package android.support.v4.app;

/**
 * A fragment shown as a dialog.
 */
public class DialogFragment extends Fragment {

    /**
     * Shows the dialog, adding the fragment to the manager under the given tag.
     */
    public void show(FragmentManager manager, String tag) {
        show(manager.mManager, tag);
    }
}
