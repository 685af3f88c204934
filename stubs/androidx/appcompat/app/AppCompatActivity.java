// Stand-in for androidx.appcompat's AppCompatActivity (androidx is not served here): the plain
// android.app.Activity does all that the app calls.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike AppCompat, which adds a compat delegate and action bar support.
 */
public class AppCompatActivity extends Activity {
}
