/*
 * Extends the shared web-view screen with geolocation and DOM storage, a long-press handler that
 * tries to read a QR code from a pressed image, and a download listener that hands http links to
 * the browser. A long press on an image decodes it on a worker thread via ThreadUtil, then posts
 * back through the WebView to show a one-item chooser dialog. Picking that item opens an http
 * result in the browser or renders any other text as HTML in the same WebView. The static start
 * helpers put title, url and key_from extras on the launching Intent, and a fromType of 2 changes
 * both title handling and long-press behaviour.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.demo.respiratoryhealthstudy.utils.ZXingUtils;
import com.google.zxing.Result;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ThreadUtil;
import com.study.respiratory.R;

public class CustomWebViewActivity extends WebViewActivity {
    @Override
    protected void configWebView(WebView webView) {
        // The parent's settings are applied first, and these two are then added on top of them.
        super.configWebView(webView);
        WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void updateTitle(String str) {
        // With fromType 2 the toolbar shows the title field and ignores str, so the string passed
        // from initView only appears for other from values.
        if (fromType == 2) {
            this.mToolbar.setTitle(title);
        } else {
            super.updateTitle(str);
        }
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // Only plain images and linked images are decoded; returning false still lets the
                // WebView run its own long-press handling.
                if(hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    String url = hitTestResult.getExtra();
                    decodeQrFromUrl(url);
                    return false;
                } else if (fromType == 2) {
                    return true;
                }
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.i("mLogTag", "download->url::" + url);
                // Only URLs starting with "http" (https included) go to the external browser; any
                // other download URL is only logged.
                if(!TextUtils.isEmpty(url) && url.startsWith("http")){
                    OpenLinkUtils.openBrowser(CustomWebViewActivity.this, url);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // This passes the check-detail string, but when fromType is 2 updateTitle discards it in
        // favour of the title field.
        updateTitle(getString(R.string.title_check_detail));
    }

    /**
     * The bitmap fetch and QR decode run off the UI thread, and the dialog is posted through
     * webView because it must be shown on the UI thread. A null ZXing result means the image is
     * not a QR code, and then only logs are produced.
     */
    private void decodeQrFromUrl(String url) {
        LogUtils.i("mLogTag", "url::" + url);
        ThreadUtil.INST.excute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.getInstance().getBitmap(url);
                LogUtils.e("mLogTag", "bitmap:" + bitmap);
                final Result qrCode = ZXingUtils.isQrCode(bitmap);
                LogUtils.e("mLogTag", "qrCode:" + qrCode);
                if (null != qrCode) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("mLogTag", "qrcode::" + qrCode.getText());
                            showQrResultDialog(qrCode.getText());
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog offers a single item plus a negative button whose listener does nothing, so
     * cancelling only closes the dialog.
     */
    private void showQrResultDialog(final String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(new String[]{"识别图中二维码"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (text.startsWith("http")) {
                    OpenLinkUtils.openBrowser(CustomWebViewActivity.this, text);
                } else {
                    webView.loadData(text, "text/html", "utf-8");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public static void start(Context context, int titleId, String url, int from) {
        // Resolves the string resource to text, then delegates to the String overload.
        start(context, context.getString(titleId), url, from);
    }

    /**
     * The extras go under the keys "title", "url" and "key_from"; from becomes the fromType value
     * that decides title and long-press handling.
     */
    public static void start(Context context, String title, String url, int from) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("key_from", from);
        context.startActivity(intent);
    }

}
