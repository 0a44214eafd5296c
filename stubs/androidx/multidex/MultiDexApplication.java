// Stand-in for androidx.multidex's MultiDexApplication (served only as an AAR): on API 21+ the
// platform loads every dex file itself, so it is the plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
