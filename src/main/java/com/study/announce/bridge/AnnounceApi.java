package com.study.announce.bridge;

import c.a.l;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Both calls send the session and project code as request headers, not as query parameters.
 */
public interface AnnounceApi {
    @GET("authservice/v1/app/status")
    l<StatusBeanResp> getStatus(
            @Header("Bridge-Session") String sec,
            @Header("Project-Code") String projectCode);

    @GET("authservice/v1/app/notice")
    l<NoticeBeanResp> getNotice(
            @Header("Bridge-Session") String sec,
            @Header("Project-Code") String projectCode);
}
