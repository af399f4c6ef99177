/* Stand-in for the support library's AppCompatActivity: a framework Activity. */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * An Activity whose getSupportActionBar() gives a handle on its action bar.
 */
public class AppCompatActivity extends Activity {

    public Bar getSupportActionBar() {
        return new Bar();
    }

    /**
     * Handle on the framework action bar of this activity.
     */
    public class Bar {

        /**
         * Hides the action bar, if the activity has one.
         */
        public void hide() {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
