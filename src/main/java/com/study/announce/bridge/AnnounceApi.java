/*
 * Declares two Retrofit GET calls, app status and notice, each sending the session and project
 * code as headers and returning an RxJava Observable of the parsed response.
 */
package com.study.announce.bridge;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AnnounceApi {
    @GET("authservice/v1/app/status")
    Observable<StatusBeanResp> getStatus(
            @Header("Bridge-Session") String session,
            @Header("Project-Code") String projectCode);

    @GET("authservice/v1/app/notice")
    Observable<NoticeBeanResp> getNotice(
            @Header("Bridge-Session") String session,
            @Header("Project-Code") String projectCode);
}
