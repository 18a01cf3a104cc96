// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Wheel renderer: hue sweeps clockwise from 3 o'clock (red), saturation grows from the centre
 * (white) to the rim, and the current lightness darkens the whole disc.
 */
public class ColorWheelRenderer {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Draws the wheel centred at (cx, cy). */
    public void draw(Canvas canvas, float cx, float cy, float radius, float lightness) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        paint.setColor(Color.argb(Math.round((1 - lightness) * 255), 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
