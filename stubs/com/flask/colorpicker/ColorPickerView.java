// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * The colour wheel. A touch at (x, y) picks hue from the angle around the centre (clockwise from
 * 3 o'clock, 0 = red) and saturation from the distance to the centre (0 at the centre, 1 at the
 * rim and beyond), keeping the current lightness and alpha. Each picked colour is stored in
 * initialColors[colorSelection], told to every listener, and shown in the sliders, the hex edit and
 * the preview slot.
 */
public class ColorPickerView extends View {

    /** Wheel types. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    /** Colours of the preview slots. */
    public Integer[] initialColors = new Integer[]{null};
    /** The selected slot. */
    public int colorSelection;
    /** Told each picked colour. */
    public List<OnColorSelectedListener> listeners = new ArrayList<>();

    private final float[] hsv = {0f, 0f, 1f};
    private float alpha = 1f;
    private ColorWheelRenderer renderer = new ColorWheelRenderer();
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    private boolean settingText;
    private LinearLayout previewRow;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** The smooth renderer draws the same at any density. */
    public void setDensity(int density) {
    }

    /** Sets the current colour; tells the listeners when notify is true. */
    public void setColor(int color, boolean notify) {
        takeColor(color);
        changed(notify, true);
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    /** Connects the hex edit: it shows each picked colour, and valid text typed in it is picked. */
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        if (edit == null) {
            return;
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText) {
                    return;
                }
                String text = s.toString().trim();
                if (!text.startsWith("#")) {
                    text = "#" + text;
                }
                try {
                    takeColor(Color.parseColor(text));
                } catch (IllegalArgumentException badInput) {
                    return;
                }
                changed(true, false);
            }
        });
    }

    /** Connects the preview row; the child at selectedSlot shows the picked colour. */
    public void setColorPreview(LinearLayout previewRow, int selectedSlot) {
        this.previewRow = previewRow;
        colorSelection = selectedSlot;
        updatePreview(getSelectedColor());
    }

    /** The currently picked colour (current hue, saturation, lightness and alpha). */
    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    /** Called by the lightness slider: sets the HSV value (0..1). */
    public void setLightness(float lightness) {
        hsv[2] = clamp(lightness);
        changed(true, true);
    }

    /** Called by the alpha slider: sets the alpha (0..1). */
    public void setAlphaValue(float value) {
        alpha = clamp(value);
        changed(true, true);
    }

    private void takeColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
    }

    private void changed(boolean notify, boolean updateText) {
        int color = getSelectedColor();
        if (initialColors != null && colorSelection >= 0 && colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        if (notify) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(color);
            }
        }
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        if (colorEdit != null && updateText) {
            settingText = true;
            colorEdit.setText(Utils.getHexString(color, alphaSlider != null));
            settingText = false;
        }
        updatePreview(color);
        invalidate();
    }

    private void updatePreview(int color) {
        if (previewRow == null || colorSelection < 0 || colorSelection >= previewRow.getChildCount()) {
            return;
        }
        ImageView image = findImage(previewRow.getChildAt(colorSelection));
        if (image != null) {
            image.setImageDrawable(new ColorDrawable(color));
        }
    }

    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                ImageView image = findImage(group.getChildAt(index));
                if (image != null) {
                    return image;
                }
            }
        }
        return null;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - getPaddingLeft();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float radius = radius();
        if (radius <= 0) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        hsv[0] = hue < 0 ? hue + 360 : hue;
        hsv[1] = clamp((float) Math.hypot(dx, dy) / radius);
        changed(true, true);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimum = Math.round(200 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? minimum : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        if (radius <= 0 || renderer == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        renderer.draw(canvas, cx, cy, radius, hsv[2]);
        double angle = Math.toRadians(hsv[0]);
        float distance = hsv[1] * radius;
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) Math.cos(angle) * distance,
                cy + (float) Math.sin(angle) * distance, radius / 20, markerPaint);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
