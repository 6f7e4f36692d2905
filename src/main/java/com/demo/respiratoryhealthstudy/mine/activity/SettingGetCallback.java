/*
 * Parse get callback that holds SettingActivity strongly and forwards each fetched object and
 * exception, through onResult, to onQueryUserInfoDone.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class SettingGetCallback implements GetCallback<ParseObject> {
   public final SettingActivity activity;

   public SettingGetCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public final void onResult(ParseObject object, ParseException e) {
      activity.onQueryUserInfoDone(object, e);
   }

   @Override
   public final void done(ParseObject object, ParseException e) {
      this.onResult(object, e);
   }
}
