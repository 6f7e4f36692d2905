package com.demo.respiratoryhealthstudy.mine.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class SettingGetCallback implements GetCallback {
   public final SettingActivity activity;

   public SettingGetCallback(SettingActivity activity) {
      this.activity = activity;
   }

   public final void onResult(ParseObject object, ParseException e) {
      activity.onQueryUserInfoDone(object, e);
   }

   @Override
   public final void done(Object object, Throwable e) {
      // The casts expect a ParseObject and a ParseException. Any other type throws
      // ClassCastException.
      this.onResult((ParseObject) object, (ParseException) e);
   }
}
