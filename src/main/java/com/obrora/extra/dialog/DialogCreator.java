/*
 * Static factories that fill an AlertDialogFragment.Builder with the caller's context, texts and
 * listeners and return the built fragment. PromptDialog and TipDialog both build their dialogs
 * through createConfirmDialog.
 */
package com.obrora.extra.dialog;

import android.content.Context;
import android.view.View;

/**
 * Ready-made confirm dialogs. Either listener may be null.
 */
public final class DialogCreator {
    private DialogCreator() {
    }

    public static AlertDialogFragment createConfirmDialog(Context context, String title, String message,
                                                          View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        // Title and message go in as strings here, so a caller holding resource ids must resolve
        // them first, as TipDialog does.
        return new AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveListener(onConfirm)
                .setNegativeListener(onCancel)
                .build();
    }

    public static AlertDialogFragment createIconDialog(Context context, int titleRes, int messageRes, int iconRes,
                                                       View.OnClickListener onConfirm) {
        return new AlertDialogFragment.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setIcon(iconRes)
                .setPositiveListener(onConfirm)
                .setNegativeListener(null)
                .build();
    }
}
