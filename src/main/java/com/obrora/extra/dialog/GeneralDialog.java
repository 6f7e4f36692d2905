/*
 * Its Builder hands the superclass builder a new GeneralDialog, and create casts what build
 * returns back to that type. showDialog shows the fragment only while it is not already added.
 */
package com.obrora.extra.dialog;

import android.app.FragmentManager;
import android.content.Context;

/**
 * An AlertDialogFragment shown at most once at a time.
 */
public class GeneralDialog extends AlertDialogFragment {

    public void showDialog(FragmentManager manager, String tag) {
        if (!isAdded()) {
            show(manager, tag);
        }
    }

    public static class Builder extends AlertDialogFragment.Builder {
        public Builder(Context context) {
            super(context, new GeneralDialog());
        }

        public GeneralDialog create() {
            return (GeneralDialog) build();
        }
    }
}
