// Stand-in for the support library's Fragment: hands on to the framework's fragment. It extends
// the framework's android.app.DialogFragment so that the support DialogFragment can be a Fragment
// too. The framework DialogFragment turns its dialog off when it is added into a container, so a
// fragment placed with replace(containerId, fragment) behaves as a plain fragment, while one shown
// with DialogFragment.show(manager, tag) shows its dialog.
package android.support.v4.app;

/**
 * A fragment of the host activity; every member callers use is the framework's.
 */
public class Fragment extends android.app.DialogFragment {
}
