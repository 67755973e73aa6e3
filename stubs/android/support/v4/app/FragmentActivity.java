// Stand-in for the support library's FragmentActivity: a framework Activity whose support fragment
// manager wraps the framework's fragment manager.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity that hosts support fragments.
 */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the support library, which returns the same manager
        // every time.
        return new FragmentManager(getFragmentManager());
    }
}
