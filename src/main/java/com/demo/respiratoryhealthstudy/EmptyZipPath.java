package com.demo.respiratoryhealthstudy;

import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.Utils;

/**
 * 空zip文件路径
 */
public class EmptyZipPath {

    /**
     * 应用文件目录下的 empty.zip
     */
    public static final String EMPTY_ZIP_PATH = FileUtils.getFilePath(Utils.getApp()) + "empty.zip";
}
