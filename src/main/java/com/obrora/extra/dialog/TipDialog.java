/*
 * Looks up the title and message ids with context.getString before calling
 * DialogCreator.createConfirmDialog, with no cancel listener. An id that is not a string resource
 * makes getString throw.
 */
package com.obrora.extra.dialog;

import android.content.Context;
import android.view.View;

/**
 * A confirm dialog from string resources.
 */
public final class TipDialog {
    private TipDialog() {
    }

    public static AlertDialogFragment newInstance(Context context, int titleRes, int messageRes, View.OnClickListener onConfirm) {
        return DialogCreator.createConfirmDialog(context, context.getString(titleRes), context.getString(messageRes),
                onConfirm, null);
    }
}
