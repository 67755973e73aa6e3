// Stand-in for the support library's AppCompatActivity: a FragmentActivity with nothing added.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the play, listen and learning modes.
 */
public class AppCompatActivity extends FragmentActivity {
}
