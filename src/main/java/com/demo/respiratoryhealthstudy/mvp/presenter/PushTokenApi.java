/*
 * Builds its own Retrofit client in the constructor, with Gson and RxJava2 adapters. submitToken
 * takes the session from ResearchHelper and posts the token with the session and project code as
 * headers. It then maps the reply onto the view in a fixed order: success first, then an invalid
 * session, then "403". Any other refusal, and any transport error, is only logged, and the view
 * hears nothing.
 */
package com.demo.respiratoryhealthstudy.mvp.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.mvp.view.SessionCallback;
import com.demo.respiratoryhealthstudy.research.ResearchHelper;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.misanix.common.http.RxTransformer;
import com.misanix.common.log.LogUtils;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The push token on the research bridge server (URLS.HIRESEARCH_SDK_URL), which keeps one phone
 * per account: type 2 makes this phone's token the account's current one, type 1 asks whether it
 * still is. The answer {success, code, message} reaches the view on the main thread: success, an
 * invalid session (a code of InvalidSessionUtils.errCodeList) or "403" when another phone took
 * over.
 */
public class PushTokenApi extends BasePresenter<SessionCallback> {
    private static final String CODE_LOGGED_OUT = "403";

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL, after its last
     * segment.
     */
    interface TokenService {
        @POST("authservice/v1/app/token")
        Observable<TokenResp> submit(@Header("Bridge-Session") String session,
                                     @Header("Project-Code") String projectCode,
                                     @Body TokenBody body);
    }

    /**
     * Gson writes the fields by name, giving a body of the form {"token": ..., "type": ...}.
     */
    private static final class TokenBody {
        final String token;
        final int type;

        TokenBody(String token, int type) {
            this.token = token;
            this.type = type;
        }
    }

    /**
     * Filled by Gson from the reply's keys. A key that is missing leaves false or null.
     */
    private static final class TokenResp {
        boolean success;
        String code;
        String message;
    }

    private final TokenService service;

    public PushTokenApi() {
        // Retrofit requires a base URL that ends in "/". Without the slash, the relative endpoint
        // would replace the base's last path segment instead of following it.
        String baseUrl = URLS.HIRESEARCH_SDK_URL.endsWith("/") ? URLS.HIRESEARCH_SDK_URL : URLS.HIRESEARCH_SDK_URL + "/";
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TokenService.class);
    }

    public void submitToken(String token, int type) {
        UserSessionInfo session = ResearchHelper.getInstance().getUserSessionInfo();
        // With no research session, no request is made; the view is told the session is invalid,
        // on the UI thread.
        if (session == null) {
            runOnUiThread(() -> {
                if (view != null) {
                    view.onSessionInValid();
                }
            });
            return;
        }
        addSubscription(service.submit(session.getSessionToken(), URLS.PROJECT_CODE, new TokenBody(token, type))
                .compose(RxTransformer.create())
                .subscribe(resp -> {
                    if (view == null) {
                        return;
                    }
                    // The order of the checks matters: a code in InvalidSessionUtils.errCodeList
                    // wins over the "403" check.
                    if (resp.success) {
                        view.onSaveTokenSuccess();
                    } else if (InvalidSessionUtils.errCodeList.contains(resp.code)) {
                        view.onSessionInValid();
                    } else if (CODE_LOGGED_OUT.equals(resp.code)) {
                        view.onLoginOut();
                    } else {
                        LogUtils.e(TAG, "submitToken type " + type + " failed: " + resp.code + " " + resp.message);
                    }
                }, e -> LogUtils.e(TAG, "submitToken type " + type + " error: " + e.getMessage())));
    }
}
