/*
 * Builds a confirm dialog from a title and content string through
 * DialogCreator.createConfirmDialog, with no cancel listener.
 */
package com.obrora.extra.dialog;

import android.content.Context;
import android.view.View;

/**
 * A confirm dialog from text.
 */
public final class PromptDialog {
    private PromptDialog() {
    }

    public static AlertDialogFragment create(Context context, String title, String content, View.OnClickListener onConfirm) {
        return DialogCreator.createConfirmDialog(context, title, content, onConfirm, null);
    }
}
