// Stand-in for an outside colour-picker library (not served by any registry), written from the app's calls.
package com.d.a.a;

import android.content.DialogInterface;

/** The OK button's listener: hands the wheel's currently picked colour to the OK listener. */
public class b$1 implements DialogInterface.OnClickListener {
    private final b builder;
    private final a_2 listener;

    public b$1(b builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(builder.c.getSelectedColor());
    }
}
