/*
 * Parse save callback that passes the save exception, null or not, straight to
 * SettingActivity.onSaveUserInfoDone.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class SettingSaveCallback implements SaveCallback {
   public final SettingActivity activity;

   public SettingSaveCallback(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void done(ParseException e) {
      activity.onSaveUserInfoDone(e);
   }
}
