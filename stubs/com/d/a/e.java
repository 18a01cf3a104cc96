// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.d.a;

import java.util.Locale;

/** Colour text helpers. */
public class e {

    /** "#RRGGBB", or "#AARRGGBB" when withAlpha; uppercase hex. */
    public static String a(int color, boolean withAlpha) {
        if (withAlpha) {
            return String.format(Locale.US, "#%08X", color);
        }
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
