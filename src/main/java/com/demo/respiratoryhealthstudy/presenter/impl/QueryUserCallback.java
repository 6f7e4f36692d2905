/*
 * Parse callback for the user query that hands the found object, or the error, to the given
 * LoginPresenter's onQueryUserResult.
 */
package com.demo.respiratoryhealthstudy.presenter.impl;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class QueryUserCallback implements GetCallback<ParseObject> {
        /**
         * The presenter stays referenced until Parse releases this callback.
         */
        public final LoginPresenter presenter;

        public QueryUserCallback(LoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void done(ParseObject result, ParseException exception) {
            this.handleUserResult(result, exception);
        }

        public final void handleUserResult(ParseObject result, ParseException exception) {
            presenter.onQueryUserResult(result, exception);
        }
    }
