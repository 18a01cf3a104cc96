package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the Android support library's AlertDialog (served only as an AAR): a framework
 * AlertDialog, built by a Builder with the support library's short member names.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** What the Builder collects before it creates the dialog. */
    public static class Params {
        /** The dialog's context. */
        public final Context a;
        /** The message. */
        public CharSequence h;
        CharSequence title;
        View view;
        CharSequence positiveText, negativeText;
        DialogInterface.OnClickListener positiveListener, negativeListener;

        Params(Context context) {
            a = context;
        }
    }

    public static class Builder {
        public final Params a;

        public Builder(Context context) {
            a = new Params(context);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** Sets the positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        /** Sets a custom content view. */
        public Builder a(View view) {
            a.view = view;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(a.a);
            if (a.title != null) {
                dialog.setTitle(a.title);
            }
            if (a.h != null) {
                dialog.setMessage(a.h);
            }
            if (a.view != null) {
                dialog.setView(a.view);
            }
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            return dialog;
        }
    }
}
