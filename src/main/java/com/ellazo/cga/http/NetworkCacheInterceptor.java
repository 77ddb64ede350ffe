package com.ellazo.cga.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor: responses that reach the network are marked cacheable for a minute, so the
 * client's cache may keep them.
 */
public class NetworkCacheInterceptor implements Interceptor {
    public NetworkCacheInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=60")
                .build();
    }
}
