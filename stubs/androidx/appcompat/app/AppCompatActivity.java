// Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR): the app calls only
// plain Activity members on it, so it is the framework Activity itself.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
