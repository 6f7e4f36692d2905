package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's entry point (runtime not served). A layout is bound by
 * the app's class named after it, as the generator names it (activity_login: ActivityLoginBinding
 * in the databinding package beside the Application class), built with the layout's root view; a
 * layout without such a class gets a binding that only holds its root.
 */
public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        Context context = root.getContext();
        try {
            return (T) Class.forName(bindingClassName(context, layoutId))
                    .getConstructor(View.class).newInstance(root);
        } catch (ClassNotFoundException e) {
            return (T) new ViewDataBinding(root) {
            };
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + context.getResources().getResourceEntryName(layoutId), e);
        }
    }

    private static String bindingClassName(Context context, int layoutId) {
        StringBuilder name = new StringBuilder(context.getApplicationContext().getClass().getPackage().getName())
                .append(".databinding.");
        for (String word : context.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!word.isEmpty()) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return name.append("Binding").toString();
    }
}
