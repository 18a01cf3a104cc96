// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker;

import java.util.Locale;

/** Colour text helpers. */
public class Utils {

    /** "#RRGGBB", or "#AARRGGBB" when withAlpha; uppercase hex. */
    public static String getHexString(int color, boolean withAlpha) {
        if (withAlpha) {
            return String.format(Locale.US, "#%08X", color);
        }
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
