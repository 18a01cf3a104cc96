// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.d.a.a;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.d.a.c_2;

/**
 * The colour-picker dialog builder. The caller fills in the parts (sliders, hex edit, preview row)
 * itself; this class only holds them. No anonymous or local classes here: b$1 is a top-level class.
 */
public class b {
    /** The dialog builder; its content view is {@link #b}. */
    public AlertDialog.Builder a;
    /** The vertical layout holding the picker. */
    public LinearLayout b;
    /** The wheel. */
    public c_2 c;
    /** The lightness slider. */
    public com.d.a.c.c d;
    /** The alpha slider. */
    public com.d.a.c.b e;
    /** The hex colour edit. */
    public EditText f;
    /** The preview row. */
    public LinearLayout g;
    /** Whether to add the lightness slider, alpha slider, colour edit and preview row. */
    public boolean h = true;
    public boolean i = true;
    public boolean j = true;
    public boolean k = true;
    /** How many preview slots. */
    public int l = 5;
    /** Initial colours, one per slot; nulls allowed. */
    public Integer[] m = new Integer[l];

    public b(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        b.setPadding(padding, padding, padding, 0);
        c = new c_2(context);
        b.addView(c, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        a.setView(b);
    }

    /** The slot being edited: the index of the last non-null colour, 0 when none. */
    public static int a(Integer[] colors) {
        int slot = 0;
        for (int index = 0; index < colors.length; index++) {
            if (colors[index] != null) {
                slot = index;
            }
        }
        return slot;
    }

    /** The colour of the slot being edited, or -1 (opaque white) when it is null. */
    public static int b(Integer[] colors) {
        if (colors.length == 0) {
            return -1;
        }
        Integer color = colors[a(colors)];
        return color == null ? -1 : color.intValue();
    }

    /** A dimension resource in pixels. */
    public static int a(Context context, int dimenResId) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }
}
