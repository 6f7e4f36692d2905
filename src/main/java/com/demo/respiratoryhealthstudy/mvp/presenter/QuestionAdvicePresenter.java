/*
 * commit first calls the view's collect methods, through which the view hands over its screenshots
 * and log choice by way of the two setters. It then builds the FEEDBACK row from those fields and
 * the arguments, and saves it in the background. The outcome goes to the view only if one is still
 * attached.
 */
package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.mvp.view.QuestionAdviceView;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.misanix.common.utils.Utils;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a feedback to Parse: a FEEDBACK row with the text, contact, type, app version, the
 * screenshots and, when chosen, the newest log file (filesDir/xlogs).
 */
public class QuestionAdvicePresenter extends BasePresenter<QuestionAdviceView> {
    /**
     * Starts empty, so a commit without screenshots stores an empty images list.
     */
    private File[] imageFiles = new File[0];
    private boolean commitLog;

    public void setImageFiles(File[] imageFiles) {
        // null is stored as an empty array, so the loop in commit never meets null.
        this.imageFiles = imageFiles == null ? new File[0] : imageFiles;
    }

    public void setCommitLog(boolean commitLog) {
        this.commitLog = commitLog;
    }

    public void commit(String content, String contact, String type) {
        view.collectImages();
        view.collectCommitLog();
        ParseObject feedback = new ParseObject("FEEDBACK");
        feedback.put("healthCode", UserInfoManager.getInstance().getHealthCode());
        feedback.put("content", content);
        feedback.put("contact", contact);
        // A missing type is stored as an empty string, never as null.
        feedback.put("type", type == null ? "" : type);
        feedback.put("appVersion", AppUtils.getAppVersionSubstring(Utils.getApp()));
        List<ParseFile> images = new ArrayList<>();
        for (File file : imageFiles) {
            images.add(new ParseFile(file));
        }
        feedback.put("images", images);
        // The log is attached only when it was chosen and a log file exists.
        File log = commitLog ? newestLog() : null;
        if (log != null) {
            feedback.put("log", new ParseFile(log));
        }
        feedback.saveInBackground(e -> {
            if (view == null) {
                return;
            }
            if (e == null) {
                view.onCommitSuccess();
            } else {
                view.onCommitFailed(e.getMessage());
            }
        });
    }

    private File newestLog() {
        // listFiles gives null when the folder is missing or unreadable. The loop guard then skips
        // the loop, and the method returns null.
        File[] logs = new File(Utils.getApp().getFilesDir(), "xlogs").listFiles();
        File newest = null;
        for (int i = 0; logs != null && i < logs.length; i++) {
            // Keeps the regular file with the latest modification time and skips folders. On a
            // tie, the file met first stays.
            if (logs[i].isFile() && (newest == null || logs[i].lastModified() > newest.lastModified())) {
                newest = logs[i];
            }
        }
        return newest;
    }
}
