package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's ActivityCompat (served only as an AAR): asks the
 * activity for permissions.
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
