// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.d.a.c;

import android.content.Context;
import android.graphics.Color;

import com.d.a.c_2;

/** Lightness slider: sets the HSV value of the picked colour (0 black at the left, 1 at the right). */
public class c extends a {

    public c(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int[] barColors() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        return new int[]{Color.BLACK, Color.HSVToColor(hsv)};
    }

    @Override
    protected void apply(c_2 picker, float value) {
        picker.setLightness(value);
    }
}
