/*
 * Declares the QR login endpoint, a form-encoded POST to srlogin, relative to the base URL, that
 * yields a RestResult with a String payload.
 */
package com.ellazo.cga.http;

import com.ellazo.cga.bean.RestResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IHttpService_QR {
    /**
     * Field d carries the MD5 digest of uid+t+id+token that ApiClient computes.
     */
    @FormUrlEncoded
    @POST("srlogin")
    Observable<RestResult<String>> QRLoginReq(@Field("uid") String uid, @Field("t") String t, @Field("id") String id,
                                               @Field("token") String token, @Field("d") String d);
}
