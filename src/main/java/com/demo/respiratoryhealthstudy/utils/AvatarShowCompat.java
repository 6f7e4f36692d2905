package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.ThreadUtil;

/**
 * Shows the user's photo: userPhoto is a local file or the account avatar's URL, photo the URL of
 * the copy uploaded to Parse.
 */
public final class AvatarShowCompat {
    private AvatarShowCompat() {
    }

    /**
     * The local file when it can be read, else the first URL of userPhoto and photo, downloaded
     * off the main thread. Without either the view keeps its image.
     */
    public static void show(Activity activity, UserInfoBean user, ImageView view) {
        if (user == null) {
            return;
        }
        Bitmap local = BitmapUtil.decodeBitmapFromFile(user.getUserPhoto());
        if (local != null) {
            view.setImageBitmap(local);
            return;
        }
        String url = isUrl(user.getUserPhoto()) ? user.getUserPhoto() : user.getPhoto();
        if (!isUrl(url)) {
            return;
        }
        ThreadUtil.INST.excute(() -> {
            Bitmap bitmap = BitmapUtil.getInstance().getBitmap(url);
            if (bitmap != null) {
                activity.runOnUiThread(() -> view.setImageBitmap(bitmap));
            }
        });
    }

    private static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && text.startsWith("http");
    }
}
