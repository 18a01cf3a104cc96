// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;

/** Alpha slider: sets the alpha of the picked colour (transparent at the left, opaque at the right). */
public class AlphaSlider extends AbsCustomSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int[] barColors() {
        return new int[]{color & 0x00FFFFFF, color | 0xFF000000};
    }

    @Override
    protected void apply(ColorPickerView picker, float value) {
        picker.setAlphaValue(value);
    }
}
