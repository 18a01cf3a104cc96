package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's ActivityCompat (served only as an AAR): asks the
 * activity for permissions.
 */
public class a_2 {

    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
