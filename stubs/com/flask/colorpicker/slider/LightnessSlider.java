// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;

/** Lightness slider: sets the HSV value of the picked colour (0 black at the left, 1 at the right). */
public class LightnessSlider extends AbsCustomSlider {

    public LightnessSlider(Context context) {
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
    protected void apply(ColorPickerView picker, float value) {
        picker.setLightness(value);
    }
}
