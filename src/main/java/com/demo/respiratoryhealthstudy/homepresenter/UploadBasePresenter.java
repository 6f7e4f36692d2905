package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.uploadview.UploadView;

/**
 * 问卷提交基础类
 */
public abstract class UploadBasePresenter extends BasePresenter<UploadView> {

}
