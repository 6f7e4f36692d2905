package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.study.announce.bridge.NoticeBeanResp;

/**
 * 远程通知
 */
public interface NoticeView extends BaseView {
    /**
     * 更新显示消息通知
     *
     * @param noticeBeanResp 通知数据
     */
    void showNotice(NoticeBeanResp noticeBeanResp);
}
