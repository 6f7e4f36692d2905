/*
 * Shows an AlertDialog inside a DialogFragment, built from fields that the nested Builder fills in
 * before the fragment is shown. onCreateDialog reads those fields and always adds a positive
 * button, using the ww_confirm text when none was given. It adds a negative button only when
 * negativeText was set. Both clicks go through onButton to the matching View.OnClickListener.
 */
package com.obrora.extra.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.study.respiratory.R;

/**
 * A dialog of a title, a message, an optional icon, a confirm button and an optional cancel
 * button. A button gives its view to its listener, then closes the dialog.
 */
public class AlertDialogFragment extends DialogFragment {
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private int iconRes;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An iconRes left at 0 shows no icon, so the icon stays optional.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setIcon(iconRes)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                positiveText != null ? positiveText : getString(R.string.ww_confirm), this::onButton);
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, this::onButton);
        }
        return dialog;
    }

    private void onButton(DialogInterface dialog, int which) {
        // Any button other than the positive one maps to negativeListener. Only these two buttons
        // are ever added.
        View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
        if (listener != null) {
            // The listener gets the pressed Button view, looked up on the AlertDialog by the same
            // which constant.
            listener.onClick(((AlertDialog) dialog).getButton(which));
        }
    }

    public static class Builder {
        private final Context context;
        private final AlertDialogFragment dialog;

        public Builder(Context context) {
            this(context, new AlertDialogFragment());
        }

        /**
         * This constructor is protected so a subclass builder can pass its own fragment subclass
         * and reuse these setters.
         */
        protected Builder(Context context, AlertDialogFragment dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        /**
         * The resource-id overloads resolve text through the builder's context at the time of the
         * call.
         */
        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setIcon(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            dialog.positiveText = context.getString(textRes);
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        /**
         * Adds the cancel button; listener may be null.
         */
        public Builder setNegativeListener(View.OnClickListener listener) {
            dialog.negativeText = context.getString(R.string.ww_cancel);
            dialog.negativeListener = listener;
            return this;
        }

        /**
         * This is applied directly to the fragment, so it governs dismissal by the back key as
         * well as by touches outside.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Each call returns the same fragment, so one builder yields one dialog instance.
         */
        public AlertDialogFragment build() {
            return dialog;
        }
    }
}
