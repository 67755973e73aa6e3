// Stand-in for the support library's FragmentManager: hands on to the framework's
// android.app.FragmentManager.
package android.support.v4.app;

/**
 * The fragment manager of a FragmentActivity.
 */
public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public int getBackStackEntryCount() {
        return mManager.getBackStackEntryCount();
    }

    /**
     * Pops the top back stack entry; like the framework, the pop runs later on the main thread.
     */
    public void popBackStack() {
        mManager.popBackStack();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }
}
