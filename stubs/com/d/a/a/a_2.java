// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.d.a.a;

/** Told the picked colour when the dialog's OK button is pressed. */
public interface a_2 {
    void a(int color);
}
