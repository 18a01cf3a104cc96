// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

/**
 * Base of the two sliders: a horizontal bar whose left edge is 0 and right edge is 1. Touching
 * it moves the handle and hands the value to the connected wheel.
 */
public abstract class AbsCustomSlider extends View {
    protected ColorPickerView picker;
    protected int color = Color.WHITE;
    protected float value = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsCustomSlider(Context context) {
        super(context);
    }

    /** Connects the slider to the wheel (done by the wheel's setLightnessSlider/setAlphaSlider). */
    public void setColorPicker(ColorPickerView picker) {
        this.picker = picker;
    }

    /** Shows the given colour and moves the handle to its value. */
    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    /** The slider value (0..1) of a colour. */
    protected abstract float valueOf(int color);

    /** The bar's colours at value 0 and value 1. */
    protected abstract int[] barColors();

    /** Hands a new value to the wheel. */
    protected abstract void apply(ColorPickerView picker, float value);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (getWidth() <= 0) {
            return true;
        }
        value = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        if (picker != null) {
            apply(picker, value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, width, 0, barColors(), null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height / 4f, width, height * 3 / 4f, paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(value * width, height / 2f, height / 3f, paint);
    }
}
