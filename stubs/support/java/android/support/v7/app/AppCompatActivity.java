// Replacement for the support library's AppCompatActivity here: the app's activities only need FragmentActivity's work.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * This adds nothing here; the support class also manages the action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
