// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Told the picked colour, and the colours of all slots, when the dialog's OK button is pressed. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
