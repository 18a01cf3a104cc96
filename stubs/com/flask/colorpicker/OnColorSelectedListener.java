// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker;

/** Told each colour picked on the wheel, a slider or the hex edit. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
