/*
 * Turns each outgoing form request into a signed one. It reads the method and args fields, passes
 * them to RequestSigner.SignedParams, and replaces the body with those two fields plus unixtime, r
 * and secret from the signer, keeping the HTTP method, URL and headers.
 */
package com.ellazo.cga.http;

import java.io.IOException;

import com.ellazo.cga.utils.RequestSigner;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        FormBody oldBody = (FormBody)request.body();
        String method = "";
        String args = "";
        // Any field other than method or args is dropped from the rebuilt body. A missing one
        // becomes an empty string, and a repeated one keeps its last value.
        for (int i = 0; i < oldBody.size(); i++) {
            if (oldBody.encodedName(i).equals("method")) {
                method = oldBody.value(i);
            } else if (oldBody.encodedName(i).equals("args")) {
                args = oldBody.value(i);
            }
        }
        RequestSigner.SignedParams signedParams = new RequestSigner.SignedParams(method, args);

        FormBody newBody = new FormBody.Builder()
                .add("method", method)
                .add("args", args)
                .add("unixtime", signedParams.getTimestamp())
                .add("r", signedParams.getNonce())
                .add("secret", signedParams.getSign())
                .build();

        request = request.newBuilder()
                .method(request.method(), newBody)
                .build();

        return chain.proceed(request);
    }
}
