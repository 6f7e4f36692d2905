package com.demo.respiratoryhealthstudy.uploadview;

/**
 * Receives each progress update so the view can redraw it.
 */
public interface ProgressView {

    /**
     * 更新显示进度
     *
     * @param progress 进度
     */
    void showProgress(int progress);
}
