/*
 * Reads bundled assets: it copies an asset file or folder tree to a path on disk, reads one asset
 * as a single string, and turns province.json into lists of province and city names. The two list
 * methods read and parse province.json on every call through getAssetsString and parseJsonData,
 * with no caching. Errors are logged or printed rather than thrown, so callers get empty or
 * partial results instead of exceptions.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.json.JsonSanitizer;

import com.demo.respiratoryhealthstudy.model.CityJsonBean;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.IOUtils;
import com.misanix.common.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * asset文件工具类
 *
 */
public class AssetsUtils {
    private static final String TAG = AssetsUtils.class.getSimpleName();

    private AssetsUtils() {

    }

    /**
     * 将assets文件夹下的文件拷贝到指定目录中
     *
     * @param context 上下文
     * @param src     src
     * @param dst     dst
     */
    public static void copyAssetsToDst(Context context, String src, String dst) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // AssetManager.list returns child names for a folder. A non-empty result makes src a
            // folder to copy recursively, and an empty result makes it a single file.
            String fileNames[] = context.getAssets().list(src);
            if (fileNames.length > 0) {
                File file = new File(dst);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // An empty src means the asset root, so the child path is just the name and
                    // gets no leading separator.
                    if (!src.equals("")) {
                        copyAssetsToDst(context, src + File.separator + fileName, dst + File.separator
                            + fileName);
                    } else {
                        copyAssetsToDst(context, fileName, dst + File.separator + fileName);
                    }
                }
            } else {
                File outFile = new File(dst);
                // Copies in 1024-byte chunks until read returns -1; each recursive call opens and
                // closes its own streams in its finally block.
                inputStream = context.getAssets().open(src);
                fileOutputStream = new FileOutputStream(outFile);
                int len = -1;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取assets中对应文件的内容
     *
     * @param fileName assest目录下的文件名
     * @return 文件内容
     */
    public static String getAssetsString(String fileName) {
        StringBuilder stringBuilder = new StringBuilder(0);
        BufferedReader bf = null;
        try {
            AssetManager assetManager = Utils.getApp().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "UTF-8"));
            String line;
            // readLine strips line breaks and they are not added back, so a multi-line file comes
            // back as one joined line; JSON content still parses.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure the text read so far, possibly empty, is returned.
            LogUtils.w(TAG, "读取文件失败，error:" + Log.getStackTraceString(e));
        } finally {
            IOUtils.close(bf);
        }

        return stringBuilder.toString();
    }

    /**
     * 获取所有省份名称
     */
    public static List<String> getProvinceList() {
        // Names come back in file order, one per array entry.
        String json = AssetsUtils.getAssetsString("province.json");
        List<CityJsonBean> citys = AssetsUtils.parseJsonData(json);
        List<String> list = new ArrayList<>(citys.size());
        for (CityJsonBean entity : citys) {
            list.add(entity.getProvinceName());
        }

        return list;
    }

    /**
     * 根据省份名称获取城市名称
     */
    public static List<String> getTownList(String province) {
        String json = AssetsUtils.getAssetsString("province.json");
        List<CityJsonBean> citys = AssetsUtils.parseJsonData(json);
        List<String> list = new ArrayList<>(citys.size());
        for (CityJsonBean entity : citys) {
            List<CityJsonBean.CitysBean> citysBeans;
            // Stops at the first entry whose name equals province; if none matches, the list stays
            // empty. A null province throws on equals.
            if (!province.equals(entity.getProvinceName())) {
                continue;
            }

            citysBeans = entity.getCitys();
            for (CityJsonBean.CitysBean citysBean : citysBeans) {
                list.add(citysBean.getCitysName());
            }

            break;
        }

        return list;
    }

    public static List<CityJsonBean> parseJsonData(String jsonData) {
        List<CityJsonBean> parsedDataList = new ArrayList<>(0);
        try {
            // Malformed top-level JSON throws here, before anything is added, so the method then
            // returns an empty list.
            JSONArray jsonArray = new JSONArray(jsonData);
            // 将json字符串转化成为新类
            Gson converter = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is turned back into a string and sanitized before Gson maps it onto
                // CityJsonBean.
                String jsonString = jsonArray.optJSONObject(i).toString();
                // 标准化json字符串
                String normalJsonString = JsonSanitizer.sanitize(jsonString);
                CityJsonBean bean = converter.fromJson(normalJsonString, CityJsonBean.class);
                parsedDataList.add(bean);
            }
        } catch (JSONException e) {
            LogUtils.w(TAG, "解析失败，error:" + Log.getStackTraceString(e));
        }

        return parsedDataList;
    }
}
