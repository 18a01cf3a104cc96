// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * The colour-picker dialog builder. The caller fills in the parts (sliders, hex edit, preview row)
 * itself; this class only holds them.
 */
public class ColorPickerDialogBuilder {
    /** The dialog builder; its content view is {@link #pickerContainer}. */
    public AlertDialog.Builder builder;
    /** The vertical layout holding the picker. */
    public LinearLayout pickerContainer;
    public ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    /** The hex colour edit. */
    public EditText colorEdit;
    /** The preview row. */
    public LinearLayout colorPreview;
    /** Whether to add the lightness slider, alpha slider, colour edit and preview row. */
    public boolean isLightnessSliderEnabled = true;
    public boolean isAlphaSliderEnabled = true;
    public boolean isColorEditEnabled = true;
    public boolean isPreviewEnabled = true;
    /** How many preview slots. */
    public int pickerCount = 5;
    /** Initial colours, one per slot; nulls allowed. */
    public Integer[] initialColors = new Integer[pickerCount];

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        pickerContainer.setPadding(padding, padding, padding, 0);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(pickerContainer);
    }

    /** The OK button: hands the wheel's picked colour and all slot colours to the listener. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text,
            final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, colorPickerView.getSelectedColor(),
                        colorPickerView.initialColors);
            }
        });
        return this;
    }

    /** The slot being edited: the index of the last non-null colour, 0 when none. */
    public static int getStartOffset(Integer[] colors) {
        int slot = 0;
        for (int index = 0; index < colors.length; index++) {
            if (colors[index] != null) {
                slot = index;
            }
        }
        return slot;
    }

    /** The colour of the slot being edited, or opaque white when it is null. */
    public static int getStartColor(Integer[] colors) {
        if (colors.length == 0) {
            return Color.WHITE;
        }
        Integer color = colors[getStartOffset(colors)];
        return color == null ? Color.WHITE : color.intValue();
    }

    /** A dimension resource in pixels. */
    public static int getDimensionAsPx(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }
}
