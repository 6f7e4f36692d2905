/*
 * Parse save callback that forwards the save outcome, null on success, to
 * LoginPresenter.onUploadResult, which turns it into upload success or failure.
 */
package com.demo.respiratoryhealthstudy.presenter.impl;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class SaveUserCallback implements SaveCallback {
        public final LoginPresenter presenter;

        public SaveUserCallback(LoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void done(ParseException exception) {
            presenter.onUploadResult(exception);
        }
    }
