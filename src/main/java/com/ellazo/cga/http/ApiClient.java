/*
 * Sends a signed QR login request and reports the outcome on RxBus. One lazily created ApiClient
 * holds an OkHttpClient with header logging and Stetho inspection, a Retrofit built on that
 * client, and the IHttpService_QR proxy that Retrofit generates. requestQrLogin digests its four
 * inputs into the d field, composes the call with RxSchedulers helpers to get a String, and posts
 * a CodeAndData event on success or failure.
 */
package com.ellazo.cga.http;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellazo.cga.bean.RestResult;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RequestSigner;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.utils.RxSchedulers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

public class ApiClient {

    /**
     * Volatile so that a thread which sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile ApiClient instance;
    private Context context;
    /**
     * HEADERS logs the request and response lines and headers but not bodies, so the posted form
     * fields stay out of this log.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)                          // 日志
            .addNetworkInterceptor(new StethoInterceptor())      // 调试
            .build();
    /**
     * The base URL is read when the instance is built, so with the singleton the cga.qr.url
     * property must be set before the first getInstance call.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("cga.qr.url", "http://203.0.113.10:3000"))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private IHttpService_QR qrService;


    public ApiClient(Context context) {
        this.context = context.getApplicationContext();
        qrService = retrofit.create(IHttpService_QR.class);
    }

    /**
     * Later calls reuse the first instance and ignore their context argument.
     */
    public static ApiClient getInstance(Context context) {
        ApiClient inst = instance;
        if (inst == null) {
            synchronized (ApiClient.class) {
                inst = instance;
                if (inst == null) {
                    inst = new ApiClient(context);
                    instance = inst;
                }
            }
        }
        return inst;
    }

    public void requestQrLogin(String uid, String t, String id, String token) {
        String md5 = RequestSigner.md5(uid+t+id+token);

        // token is left out of the log
        HfLogger.debug("QRLoginReq uid = "+uid+", t = "+t+", id = "+id+", md5 = "+md5);
        qrService.QRLoginReq(uid, t, id, token, md5)
                .compose(RxSchedulers.<RestResult<String>>ioToMainTransformer()).flatMap(RxSchedulers.<String>resultUnwrapper())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        HfLogger.debug("QRLoginReq error e = "+e.getMessage());
                        // Both branches post code 121, so subscribers tell them apart by the data:
                        // the error message on failure and null on success.
                        int code = 121;
                        RxBus.getInstance().post(new CodeAndData(code, e.getMessage()));
                    }

                    @Override
                    public void onNext(String obj) {
                        handleResult(obj);
                    }
                    private void handleResult(String data) {
                        HfLogger.debug("QRLoginReq successful");
                        int code = 121;
                        RxBus.getInstance().post(new CodeAndData(code, null));
                    }
                });
    }
}
