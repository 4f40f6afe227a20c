// Stand-in for androidx AppCompatActivity (served only as an AAR): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx AppCompatActivity, which throws unless the activity uses an AppCompat theme,
 * this class accepts any theme.
 */
public class AppCompatActivity extends Activity {
}
