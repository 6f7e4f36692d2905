package androidx.databinding;

import android.view.View;

/** Stand-in for the data-binding runtime's base binding (runtime not served): holds the root of the bound layout. */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
