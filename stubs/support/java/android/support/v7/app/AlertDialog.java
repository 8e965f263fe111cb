// Replacement for the support library's AlertDialog here: the framework's AlertDialog, built by a Builder
// with a message and positive/negative buttons.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Built on the framework AlertDialog here. The support library's AlertDialog is an AppCompat
 * dialog with its own layout.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mMessage, mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositive, mNegative;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositive = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegative = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog d = new AlertDialog(mContext);
            d.setMessage(mMessage);
            d.setButton(BUTTON_POSITIVE, mPositiveText, mPositive);
            d.setButton(BUTTON_NEGATIVE, mNegativeText, mNegative);
            return d;
        }
    }
}
