package com.demo.respiratoryhealthstudy.upload;

import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.model.UploadData;

/**
 * Whether watch data is still on its way to the servers: a sync is running, or synced data waits
 * for its upload.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public boolean isUploading() {
        return HomeFragment.refreshing || !UploadData.getInstance().getPMapData().isEmpty()
                || !UploadData.getInstance().getMapData().isEmpty();
    }
}
