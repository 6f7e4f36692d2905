/*
 * Starts the system picker, copies each chosen image into the cache directory under a time-stamped
 * name, and keeps the paths of the copies in a list. showPhotos rebuilds the thumbnail row from
 * that list after every addition or removal, and hides the add button at the limit. Removing a
 * thumbnail also deletes its cached copy.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to MAX_PHOTOS pictures from the gallery, copies them into the app's cache and shows
 * them as thumbnails; tapping a thumbnail removes it.
 */
public class TreatResultImageFragment extends BaseFragment {
    private static final int MAX_PHOTOS = 3;
    private static final int REQUEST_PICK = 2001;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;
    /**
     * Absolute paths of the cached copies, in the order they were picked.
     */
    private final List<String> photos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view) {
        showPhotos();
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void loadData() {
    }

    public List<String> getSelectedPhotos() {
        // Returns a copy, so callers cannot change the fragment's own list.
        return new ArrayList<>(photos);
    }

    @OnClick(R.id.iv_add_image)
    public void onAddImage(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, cancelled picks and answers without a URI are ignored.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The millisecond time stamp gives each pick its own file name.
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        if (copy(data.getData(), file)) {
            photos.add(file.getAbsolutePath());
            showPhotos();
        } else {
            ToastUtils.toastShort(getString(R.string.image_read_fail));
        }
    }

    private boolean copy(Uri uri, File target) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Stops at the end of the stream. A null stream from the resolver skips the loop, and
            // the method then returns false.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return in != null;
        } catch (IOException e) {
            LogUtils.e(tag, "读取图片失败：" + e.getMessage());
            return false;
        }
    }

    private void showPhotos() {
        llImages.removeAllViews();
        // Thumbnails take the add button's width for both sides, with an eighth of it as the gap:
        // width 96 gives 96 by 96 images with 12 between them.
        int size = ivAddImage.getLayoutParams().width;
        for (String path : photos) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapUtil.decodeBitmapFromFile(path));
            image.setOnClickListener(v -> {
                // The lambda captures this path, so the tap removes exactly that entry and its
                // file.
                photos.remove(path);
                new File(path).delete();
                showPhotos();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            llImages.addView(image, params);
        }
        // The add button disappears once 3 photos are held and comes back after a removal.
        ivAddImage.setVisibility(photos.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
    }
}
