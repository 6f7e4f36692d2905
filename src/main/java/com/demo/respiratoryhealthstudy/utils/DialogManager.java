package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog管理器
 *
 */
public class DialogManager {
    private static final String TAG = DialogManager.class.getSimpleName();

    /**
     * Holds strong references to each Context and its dialogs until destroy() is called. HashMap
     * is not synchronized, so use this from one thread.
     */
    private Map<Context, List<Dialog>> map = new HashMap<>();

    private StateProvider mProvider;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void setProvider(DialogManager.StateProvider provider) {
        getInstance().mProvider = provider;
    }

    /**
     * add dialog to manager
     *
     * @param activity hold activity
     * @param dialog   dialog
     */
    public void add(Context activity, Dialog dialog) {
        // A dialog that is already showing is never tracked, so it must be added before show().
        // Duplicates are skipped below.
        if (activity == null || dialog == null || dialog.isShowing()) {
            return;
        }

        if (!map.containsKey(activity)) {
            register(activity);
        }

        List<Dialog> list = map.get(activity);
        if (!list.contains(dialog)) {
            list.add(dialog);
        }
    }

    /**
     * add dialog to manager and show it
     *
     * @param activity hold activity
     * @param dialog   dialog
     */
    public void addAndShow(Context activity, Dialog dialog) {
        // Adds before showing, because add ignores a dialog that is already showing.
        add(activity, dialog);
        if (null != dialog) {
            dialog.show();
        }
    }

    /**
     * 清空持有的List
     *
     * @param activity context
     */
    public void destroy(Context activity) {
        // Dismisses first, then drops the list. A later add for the same context registers it
        // again.
        stop(activity);
        map.remove(activity);
    }

    /**
     * 初始化过程
     *
     * @param activity context
     */
    public void register(Context activity) {
        if (!map.containsKey(activity)) {
            map.put(activity, new ArrayList<>());
        }
    }

    /**
     * remove dialog from manager
     *
     * @param activity activity
     * @param dialog   dialog
     */
    public void remove(Context activity, Dialog dialog) {
        // A dialog that is still showing is kept in the list, so dismiss it before removing.
        if (activity == null || dialog == null || dialog.isShowing()) {
            return;
        }

        if (map.containsKey(activity)) {
            List<Dialog> list = map.get(activity);
            list.remove(dialog);
        }
    }

    /**
     * replace old dialog to new dialog and add new dialog to manager
     *
     * @param activity  activity
     * @param oldDialog old
     * @param newDialog new
     */
    public void replace(Context activity, Dialog oldDialog, Dialog newDialog) {
        // oldDialog may be null or untracked. Unlike add, newDialog is appended without a
        // duplicate check.
        if (activity == null || newDialog == null || newDialog.isShowing()) {
            return;
        }

        if (!map.containsKey(activity)) {
            register(activity);
        }

        List<Dialog> list = map.get(activity);
        if (list.contains(oldDialog)) {
            list.remove(oldDialog);
        }

        list.add(newDialog);
    }

    /**
     * replace old dialog to new dialog and add new dialog to manager, and show new dialog
     *
     * @param activity  activity
     * @param oldDialog old
     * @param newDialog new
     */
    public void replaceAndShow(Context activity, Dialog oldDialog, Dialog newDialog) {
        replace(activity, oldDialog, newDialog);
        if (null != newDialog) {
            newDialog.show();
        }
    }

    /**
     * 在activity处于栈顶且StateProvider.isForeground()为true时显示dialog
     *
     * @param activity             context
     * @param dialog               dialog
     * @param isNeedAddInToManager isNeedAddInToManager
     */
    public void showIfActivityTop(Activity activity, Dialog dialog, boolean isNeedAddInToManager) {
        if (activity == null || dialog == null || dialog.isShowing()) {
            return;
        }
        // setProvider must be called before this, because mProvider is dereferenced
        // unconditionally.
        LogUtils.e(TAG, "isForeground ? " + mProvider.isForeground());

        // The dialog is shown only when the activity is on top and the provider reports
        // foreground. Otherwise it is neither shown nor added.
        if (ActivityStackManager.getInstance().getCurrentActivity()
            == activity && mProvider.isForeground()) {
            if (isNeedAddInToManager) {
                add(activity, dialog);
            }

            dialog.show();
        }
    }

    /**
     * dismiss all dialogs of activity in manager
     *
     * @param activity context
     */
    public void stop(Context activity) {
        if (activity == null) {
            return;
        }

        if (map.containsKey(activity)) {
            List<Dialog> list = map.get(activity);
            if (!list.isEmpty()) {
                // Only dismisses the dialogs; they stay tracked until destroy().
                for (Dialog dialog : list) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Dialog状态的提供者
     */
    public interface StateProvider {
        /**
         * 所在进程是否在前台
         *
         * @return true 前台，false 后台
         */
        boolean isForeground();
    }

    private static class Holder {
        private static final DialogManager INSTANCE = new DialogManager();
    }
}
