package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the Android support library's ContextCompat (served only as an AAR): the
 * permission check.
 */
public class ContextCompat {

    /** Returns PERMISSION_GRANTED or PERMISSION_DENIED for the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
