/*
 * Wraps a Retrofit service over one configured OkHttpClient and turns most backend calls into
 * fire-and-forget requests whose outcome is broadcast on RxBus as a CodeAndData event with a
 * numeric code. The constructor builds the HTTP stack once, and getInstance hands out a shared
 * instance. Most request methods serialize their request object with toJson, call the service,
 * unwrap the RestResult envelope, and then, in an anonymous observer, store data in Realm or
 * MyApp, post the event and log. Failures are logged and usually shown as a toast. Callers learn
 * of results mainly by listening for the matching code.
 */
package com.ellazo.cga.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellazo.cga.MyApp;
import com.ellazo.cga.bean.AdTab;
import com.ellazo.cga.bean.Captcha;
import com.ellazo.cga.bean.Games;
import com.ellazo.cga.bean.LiveMatchList;
import com.ellazo.cga.bean.Login;
import com.ellazo.cga.bean.MatchList;
import com.ellazo.cga.bean.MatchRound;
import com.ellazo.cga.bean.MatchSign;
import com.ellazo.cga.bean.MyMatch;
import com.ellazo.cga.bean.MySignMatch;
import com.ellazo.cga.bean.News;
import com.ellazo.cga.bean.NewsDetail;
import com.ellazo.cga.bean.NickName;
import com.ellazo.cga.bean.OnRegister;
import com.ellazo.cga.bean.RestResult;
import com.ellazo.cga.bean.Update;
import com.ellazo.cga.bean.UserProfile;
import com.ellazo.cga.bean.VerifySMS;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.ErrorMessages;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.utils.RxSchedulers;
import com.ellazo.cga.utils.LogoutHelper;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient2 {
    /**
     * Shared instance. It is volatile so the double-checked locking in getInstance never hands
     * another thread a reference to a partly constructed client.
     */
    private static volatile ApiClient2 instance;
    private Retrofit retrofit;
    /**
     * Retrofit-generated implementation of IHttpService_match. Every request method below goes
     * through it.
     */
    private IHttpService_match service;
    /**
     * Application context taken from the constructor argument, so the long-lived instance holds no
     * reference to an Activity. It is used for toasts and for the cookie handler.
     */
    private Context context;
    // set when the client is constructed
    public static String host;
    /**
     * Root for every service call, made from a scheme, the host and the /aapi/ segment. Like host,
     * it is reassigned on every construction, so a second ApiClient2 built through the public
     * constructor changes what both static fields report, while the first instance's Retrofit
     * keeps the URL it was built with.
     */
    public static String baseUrl;

    /**
     * Package-visible client used by the Retrofit instance. It carries the cookie jar, the
     * interceptors and the disk cache.
     */
    OkHttpClient client;

    /**
     * Builds the stack in a fixed order: the URLs first, because Retrofit needs baseUrl, then the
     * OkHttpClient, then Retrofit on top of it, then the service. The constructor is public, so
     * instances can also be made without getInstance.
     */
    public ApiClient2(Context context) {
        // System properties let the host be overridden at run time. With cga.host unset, the
        // built-in default host is used.
        host = System.getProperty("cga.host", "es.cga.com.cn");
        // The trailing slash is required, because Retrofit rejects a base URL that does not end in
        // '/'. With cga.scheme unset, the scheme is https.
        baseUrl = System.getProperty("cga.scheme", "https") + "://" + host + "/aapi/" ;
        // Only the application context is kept. The raw argument is still used below for the cache
        // directory and for NetworkCacheInterceptor.
        this.context = context.getApplicationContext();

        // cookies are handled by a CookieHandler bound to the application context
        CookieJar cookieJar = new JavaNetCookieJar(new LogoutHelper(this.context));

        // Application interceptors run in the order they are added. The BASIC logger is therefore
        // outermost: it records each request before SignInterceptor changes it, and records the
        // response after SignInterceptor returns it. Network interceptors (Stetho, then
        // NetworkCacheInterceptor) run only when a request actually reaches the network, not when
        // the cache answers it. The cache holds 1024 * 1024 * 2 = 2,097,152 bytes in the argument
        // context's cache directory.
        client = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new SignInterceptor())
                .cache(new Cache(context.getCacheDir(), 1024 * 1024 * 2))
                .addNetworkInterceptor(new NetworkCacheInterceptor(context))
                .build();

        // Gson converts response bodies into the bean types, and the RxJava adapter lets service
        // methods return rx Observables. A service call is not sent until something subscribes to
        // its Observable.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        service = retrofit.create(IHttpService_match.class);
    }

    /**
     * Toast needs a thread with a Looper. The observer callbacks that call this must therefore be
     * delivered on the main thread for the toast to show.
     */
    private void showToast(String message){
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Creates the shared client lazily on the first call. The context argument is used only then;
     * later calls return the same instance whatever context they pass.
     */
    public static ApiClient2 getInstance(Context context){
        if (instance == null){
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a client.
            synchronized (ApiClient2.class){
                if (instance == null){
                    instance = new ApiClient2(context);
                }
            }
        }

        return instance;
    }

    // null is sent as an empty string
    private String toJson(Object obj){
        String jsonString = "";
        if (obj!=null){
            Gson gson = new Gson();
            // A new Gson is made per call. The catch rethrows the same exception, so a
            // serialization failure escapes synchronously from the calling request method, before
            // any request or observer exists, and never reaches onError.
            try {
                jsonString = gson.toJson(obj);
            }catch (Exception ex){
                throw ex;
            }
        }

        return jsonString;
    }

    /**
     * Requests the match list for the given filter, stores the matches in Realm, then posts code
     * 100. On failure it also posts 100, with the exception message as data, so listeners tell the
     * outcomes apart by the data: null on success, text on failure. The Subscription returned by
     * subscribe is not kept, so callers have no handle to cancel the request.
     */
    public void fetchMatchList(final MatchList.Request params){


        Observable<RestResult<MatchList>> matchListObservable = service.getMatchList("match", toJson(params));
        // Pattern shared by the RestResult calls below. compose applies the RxSchedulers
        // transformer, and then flatMap turns each RestResult into an Observable of its payload
        // through resultUnwrapper. onNext therefore receives the bare payload, and anything the
        // unwrapper signals as an error lands in onError. Because flatMap follows compose, the
        // unwrapping runs on the thread the transformer delivers on.
        matchListObservable
        .compose(RxSchedulers.<RestResult<MatchList>>ioToMainTransformer())

        .flatMap(RxSchedulers.<MatchList>resultUnwrapper())
        .subscribe(new Observer<MatchList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxBus.getInstance().post(new CodeAndData(100, e.getMessage()));
                HfLogger.debug("getMatchList error e = " + e.getMessage());
                // The toast text comes from ErrorMessages, while the bus event and the log carry
                // the raw exception message.
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MatchList response) {
                handleMatchList(response);

            }

            public void handleMatchList(MatchList response) {
                // The Realm write comes before the event, so a listener that reacts to code 100 by
                // reading Realm finds the new matches.
                RealmDataManager dataManager = new RealmDataManager();
                dataManager.saveList(response.getMatchs());

                RxBus.getInstance().post(new CodeAndData(100, null));
                HfLogger.debug("getMatchList successful");
            }
        });
    }

    /**
     * The ads response is not a RestResult, so the observer itself checks the errno flag. Threads
     * are set explicitly: the request runs on the io scheduler, and results arrive on the main
     * thread, where the toast and the Realm write run. A transport or parse failure only logs and
     * toasts; nothing is posted for code 101 in that case.
     */
    public void fetchAdTab(){
        Observable<AdTab> adTabObservable = service.getAdTab("ads", toJson(null));
        adTabObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<AdTab>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getAdTab error e = " + e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(AdTab response) {
                handleAdTab(response);
            }

            public void handleAdTab(AdTab response) {
                // When errno is false, the ad items are saved to Realm and 101 is posted with null
                // data. When errno is true, 101 carries the server's error value and nothing is
                // saved. The log line after the branch runs in both cases.
                if (!response.isErrno()) {
                    RealmDataManager dataManager = new RealmDataManager();
                    dataManager.saveList(response.getData());
                    RxBus.getInstance().post(new CodeAndData(101, null));
                }else {
                    RxBus.getInstance().post(new CodeAndData(101, response.getError()));
                }
                HfLogger.debug("getAdTab successful");
            }

        });
    }

    /**
     * Returns the raw ads Observable without subscribing, with no schedulers and no error
     * handling. The request is sent only when the caller subscribes, and the caller picks the
     * threads and checks the errno flag.
     */
    public Observable<AdTab> adTabObservable(){

        return service.getAdTab("ads", toJson(null));
    }

    /**
     * Loads game data into Realm and copies match levels and match types into the given MyApp. The
     * parameter is final because the anonymous observer captures it.
     */
    public void fetchGames(final MyApp app){

        Observable<RestResult<Games>> gamesObservable = service.getGames("games", toJson(null));
        gamesObservable
        .compose(RxSchedulers.<RestResult<Games>>ioToMainTransformer())
        .flatMap(RxSchedulers.<Games>resultUnwrapper())
        .subscribe(new Observer<Games>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getAdTab error e=" + e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Games response) {
                handleGames(response);
            }

            public void handleGames(Games response) {
                RealmDataManager dataManager = new RealmDataManager();
                dataManager.saveList(response.getGames());

                // Code 102 is posted before the MyApp fields are set. If RxBus delivers
                // synchronously, a listener that reads match levels or types from the app while
                // handling 102 still sees the previous values.
                RxBus.getInstance().post(new CodeAndData(102, null));
                app.setMatchLevels(response.getMatchlevels());
                app.setMatchTypes(response.getMatchtypes());

                HfLogger.debug("fetchGames successful");
            }
        });

    }

    /**
     * The live match list is not stored: the whole LiveMatchList goes out as the data of code 103.
     * A failure posts nothing.
     */
    public void fetchLiveMatch(){

        Observable<RestResult<LiveMatchList>> liveMatchListObservable = service.getLiveMatch("zhubomatch", toJson(null));
        liveMatchListObservable
        .compose(RxSchedulers.<RestResult<LiveMatchList>>ioToMainTransformer())
        .flatMap(RxSchedulers.<LiveMatchList>resultUnwrapper())
        .subscribe(new Observer<LiveMatchList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("fetchLiveMatch error e=" + e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(LiveMatchList response) {
                handleLiveMatch(response);
            }

            public void handleLiveMatch(LiveMatchList response) {
                HfLogger.debug("fetchLiveMatch successful");
                RxBus.getInstance().post(new CodeAndData(103, response));
            }
        });
    }

    /**
     * Account login. Code 104 is shared with wechatLogin and qqLogin and is posted on both
     * outcomes: a UserInfo on success and the exception message String on failure. A listener must
     * therefore check the data's type, and it cannot tell which of the three calls produced the
     * event.
     */
    public void login(Login params){


        Observable<RestResult<UserInfo>> loginObservable = service.longin("login", toJson(params));

        loginObservable
        .compose(RxSchedulers.<RestResult<UserInfo>>ioToMainTransformer())
        .flatMap(RxSchedulers.<UserInfo>resultUnwrapper())
        .subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxBus.getInstance().post(new CodeAndData(104, e.getMessage()));
                HfLogger.debug("LoginRequest error e=" + e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(UserInfo response) {
                handleLogin(response);
            }

            public void handleLogin(UserInfo response) {
                RxBus.getInstance().post(new CodeAndData(104, response));
                HfLogger.debug("LoginRequest successful");
            }
        });

    }

    /**
     * The three MyMatch fetches send the same request except for the status string (apply, doing,
     * end). They also differ in the code they post: 105, 106 and 107. A failure posts nothing, so
     * a screen waiting on one of these codes gets only the toast.
     */
    public void fetchMyMatchApply(){
        Observable<RestResult<MyMatch>> myMatchObservable = service.getMyMatch("MyMatch", toJson(new MyMatch.Request(1,"apply",200)));
        myMatchObservable
        .compose(RxSchedulers.<RestResult<MyMatch>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MyMatch>resultUnwrapper())
        .subscribe(new Observer<MyMatch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getMyMatchApply fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MyMatch response) {
                handleMyMatch(response);
            }

            public void handleMyMatch(MyMatch response) {
                RxBus.getInstance().post(new CodeAndData(105, response));
                HfLogger.debug("getMyMatchApply successful");
            }
        });

    }

    public void fetchMyMatchDoing(){

        Observable<RestResult<MyMatch>> myMatchObservable = service.getMyMatch("MyMatch", toJson(new MyMatch.Request(1,"doing",200)));
        myMatchObservable
        .compose(RxSchedulers.<RestResult<MyMatch>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MyMatch>resultUnwrapper())
        .subscribe(new Observer<MyMatch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getMyMatchDoing fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MyMatch response) {
                handleMyMatch(response);
            }

            public void handleMyMatch(MyMatch response) {
                RxBus.getInstance().post(new CodeAndData(106, response));
                HfLogger.debug("getMyMatchDoing successful");
            }
        });

    }

    public void fetchMyMatchEnd(){

        Observable<RestResult<MyMatch>> myMatchObservable = service.getMyMatch("MyMatch", toJson(new MyMatch.Request(1,"end",200)));
        myMatchObservable
        .compose(RxSchedulers.<RestResult<MyMatch>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MyMatch>resultUnwrapper())
        .subscribe(new Observer<MyMatch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getMyMatchDoing fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MyMatch response) {
                handleMyMatch(response);
            }

            public void handleMyMatch(MyMatch response) {
                RxBus.getInstance().post(new CodeAndData(107, response));
                HfLogger.debug("getMyMatchDoing successful");
            }
        });
    }

    /**
     * Sends profile changes and posts the server's String payload as code 108. Only success posts
     * an event.
     */
    public void setUserProfile(UserProfile.Request params){
        Observable<RestResult<String>> userProfileObservable = service.setUserProfile("setprofile", toJson(params));
        userProfileObservable
        .compose(RxSchedulers.<RestResult<String>>ioToMainTransformer())
        .flatMap(RxSchedulers.<String>resultUnwrapper())
        .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("setUserProfile fail, e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(String response) {
                handleUserProfile(response);
            }

            public void handleUserProfile(String response) {
                RxBus.getInstance().post(new CodeAndData(108, response));
                HfLogger.debug("setUserProfile successful");
            }
        });
    }

    /**
     * Has no request object, so toJson(null) yields an empty string. The Captcha payload is posted
     * as code 109; a failure posts nothing.
     */
    public void fetchCaptcha(){
        Observable<RestResult<Captcha>> captchaObservable = service.getCaptcha("Captcha", toJson(null));
        captchaObservable
        .compose(RxSchedulers.<RestResult<Captcha>>ioToMainTransformer())
        .flatMap(RxSchedulers.<Captcha>resultUnwrapper())
        .subscribe(new Observer<Captcha>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getCaptcha fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Captcha response) {
                handleCaptcha(response);
            }

            public void handleCaptcha(Captcha response) {
                RxBus.getInstance().post(new CodeAndData(109, response));
                HfLogger.debug("getCaptcha successful");

            }
        });
    }

    /**
     * Code 110 carries the String payload, and it is posted on success only.
     */
    public void verifySms(VerifySMS.Request params){
        Observable<RestResult<String>> verifySmsObservable = service.getVerifySms("GetSms", toJson(params));
        verifySmsObservable
        .compose(RxSchedulers.<RestResult<String>>ioToMainTransformer())
        .flatMap(RxSchedulers.<String>resultUnwrapper())
        .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getVerifySms fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(String response) {
                handleVerifySms(response);
            }

            public void handleVerifySms(String response) {
                RxBus.getInstance().post(new CodeAndData(110, response));
                HfLogger.debug("getVerifySms successful");
            }
        });
    }

    /**
     * Code 111 is posted on both outcomes, and both carry a String. On success it is the server
     * payload; on failure it is the exception message with a space prepended, so a message
     * "timeout" arrives as " timeout". In the shown code, that leading space is the only
     * difference between the two cases.
     */
    public void register(OnRegister.Request params){
        Observable<RestResult<String>> registerObservable = service.register("OnRegister", toJson(params));
        registerObservable
        .compose(RxSchedulers.<RestResult<String>>ioToMainTransformer())
        .flatMap(RxSchedulers.<String>resultUnwrapper())
        .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxBus.getInstance().post(new CodeAndData(111, " "+e.getMessage()));
                HfLogger.debug("register fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(String response) {
                handleRegister(response);
            }

            public void handleRegister(String response) {
                RxBus.getInstance().post(new CodeAndData(111, response));
                HfLogger.debug("register successful");
            }
        });
    }

    /**
     * Same flow and shared code 104 as login, sent with a Login.WxLogin request.
     */
    public void wechatLogin(Login.WxLogin params){
        Observable<RestResult<UserInfo>> wxLoginObservable = service.wechatLogin("wxlogin", toJson(params));
        wxLoginObservable
        .compose(RxSchedulers.<RestResult<UserInfo>>ioToMainTransformer())
        .flatMap(RxSchedulers.<UserInfo>resultUnwrapper())
        .subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxBus.getInstance().post(new CodeAndData(104, e.getMessage()));
                HfLogger.debug("wechatLogin fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(UserInfo response) {
                handleWechatLogin(response);
            }

            public void handleWechatLogin(UserInfo response) {
                RxBus.getInstance().post(new CodeAndData(104, response));
                HfLogger.debug("wechatLogin successful");
            }
        });
    }

    /**
     * Same as wechatLogin but with a Login.QqLogin request. Its results also arrive as code 104.
     */
    public void qqLogin(Login.QqLogin params){

        Observable<RestResult<UserInfo>> qqLoginObservable = service.qqLogin("qqLogin", toJson(params));
        qqLoginObservable
        .compose(RxSchedulers.<RestResult<UserInfo>>ioToMainTransformer())
        .flatMap(RxSchedulers.<UserInfo>resultUnwrapper())
        .subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxBus.getInstance().post(new CodeAndData(104, e.getMessage()));
                HfLogger.debug("qqLogin fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(UserInfo response) {
                handleQqLogin(response);
            }

            public void handleQqLogin(UserInfo response) {
                RxBus.getInstance().post(new CodeAndData(104, response));
                HfLogger.debug("qqLogin successful");
            }
        });
    }

    /**
     * Wraps type in MySignMatch.Request and posts the payload as code 113. fetchMySignMatchAlt
     * sends an identical request and differs only in posting code 120, so its result reaches only
     * listeners of that code.
     */
    public void fetchMySignMatch(int type){
        Observable<RestResult<MySignMatch>> mySignMatchObservable = service.getMySignMatch("mysignmatch", toJson(new MySignMatch.Request(type)));
        mySignMatchObservable
        .compose(RxSchedulers.<RestResult<MySignMatch>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MySignMatch>resultUnwrapper())
        .subscribe(new Observer<MySignMatch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getMySignMatch fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MySignMatch response) {
                handleMySignMatch(response);
            }

            public void handleMySignMatch(MySignMatch response) {
                RxBus.getInstance().post(new CodeAndData(113, response));
                HfLogger.debug("getMySignMatch successful");
            }
        });
    }

    public void fetchMySignMatchAlt(int type){
        Observable<RestResult<MySignMatch>> mySignMatchObservable = service.getMySignMatch("mysignmatch", toJson(new MySignMatch.Request(type)));
        mySignMatchObservable
        .compose(RxSchedulers.<RestResult<MySignMatch>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MySignMatch>resultUnwrapper())
        .subscribe(new Observer<MySignMatch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getMySignMatch fail, e.message = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MySignMatch response) {
                handleMySignMatch(response);
            }

            public void handleMySignMatch(MySignMatch response) {
                RxBus.getInstance().post(new CodeAndData(120, response));
                HfLogger.debug("getMySignMatch successful");
            }
        });
    }

    /**
     * Posts the MatchRound payload as code 112. A failure only logs and toasts.
     */
    public void fetchMatchRound(MatchRound.Request params){
        Observable<RestResult<MatchRound>> matchRoundObservable = service.getMatchRound("matchround",toJson(params));

        matchRoundObservable
        .compose(RxSchedulers.<RestResult<MatchRound>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MatchRound>resultUnwrapper())
        .subscribe(new Observer<MatchRound>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getMatchRound fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MatchRound response) {
                handleMatchRound(response);
            }

            public void handleMatchRound(MatchRound response) {
                RxBus.getInstance().post(new CodeAndData(112, response));
                HfLogger.debug("getMatchRound successful");
            }
        });
    }

    /**
     * Posts the MatchSign payload as code 114. A failure only logs and toasts.
     */
    public void matchSign(MatchSign.Request params){
        Observable<RestResult<MatchSign>> matchSignObservable = service.matchSign("matchsign", toJson(params));
        matchSignObservable
        .compose(RxSchedulers.<RestResult<MatchSign>>ioToMainTransformer())
        .flatMap(RxSchedulers.<MatchSign>resultUnwrapper())
        .subscribe(new Observer<MatchSign>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("matchSign fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(MatchSign response) {
                handleMatchSign(response);
            }

            public void handleMatchSign(MatchSign response) {
                RxBus.getInstance().post(new CodeAndData(114, response));
                HfLogger.debug("matchSign successful");
            }
        });
    }

    /**
     * Posts the News payload for the given request as code 115. A failure posts nothing.
     */
    public void fetchNews(News.Request params){
        Observable<RestResult<News>> newsObservable = service.getNews("news", toJson(params));
        newsObservable
        .compose(RxSchedulers.<RestResult<News>>ioToMainTransformer())
        .flatMap(RxSchedulers.<News>resultUnwrapper())
        .subscribe(new Observer<News>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getNews fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(News response) {
                handleNews(response);
            }

            public void handleNews(News response) {
                RxBus.getInstance().post(new CodeAndData(115, response));
                HfLogger.debug("getNews successful");
            }
        });
    }

    /**
     * Posts the NewsDetail payload as code 116. A failure posts nothing.
     */
    public void fetchNewsDetail(NewsDetail.Request params){
        Observable<RestResult<NewsDetail>> newsDetialObservable = service.getNewsDetial("news/details", toJson(params));

        newsDetialObservable
        .compose(RxSchedulers.<RestResult<NewsDetail>>ioToMainTransformer())
        .flatMap(RxSchedulers.<NewsDetail>resultUnwrapper())
        .subscribe(new Observer<NewsDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getNewsDetail fail e = "+e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(NewsDetail response) {
                handleNewsDetail(response);
            }

            public void handleNewsDetail(NewsDetail response) {
                RxBus.getInstance().post(new CodeAndData(116, response));
                HfLogger.debug("getNewsDetail successful");
            }
        });
    }

    /**
     * Posts the Update payload as code 117. A failure only logs and toasts.
     */
    public void checkUpdate(Update.Request params){
        Observable<RestResult<Update>> checkUpdateObservable = service.checkUpdate("frame/Version", toJson(params));
        checkUpdateObservable
        .compose(RxSchedulers.<RestResult<Update>>ioToMainTransformer())
        .flatMap(RxSchedulers.<Update>resultUnwrapper())
        .subscribe(new Observer<Update>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs the exception's toString, which includes its class name, where the other
                // calls log only the message.
                HfLogger.debug("checkUpdate fail e = "+e);
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Update response) {
                handleUpdate(response);
            }

            public void handleUpdate(Update response) {
                RxBus.getInstance().post(new CodeAndData(117, response));
                HfLogger.debug("checkUpdate successful");
            }
        });
    }

    /**
     * Refreshes the user held by MyApp. No toast is shown here on failure.
     */
    public void fetchUserInfo(final MyApp app){
        Observable<RestResult<UserInfo>> userInfoObservable = service.getUserInfo("user/info", toJson(null));
        userInfoObservable
        .compose(RxSchedulers.<RestResult<UserInfo>>ioToMainTransformer())
        .flatMap(RxSchedulers.<UserInfo>resultUnwrapper())
        .subscribe(new Observer<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HfLogger.debug("getUserInfo fail e = " + e.getMessage());
                // Any failure clears the app's user to null without posting an event, so listeners
                // of 118 get no signal of it.
                app.setUserInfo(null);
            }

            @Override
            public void onNext(UserInfo response) {
                handleUserInfo(response);
            }

            public void handleUserInfo(UserInfo response) {
                // The app is updated before code 118 is posted, so a listener reading the user
                // from MyApp sees the new value.
                app.setUserInfo(response);
                RxBus.getInstance().post(new CodeAndData(118, response));
                HfLogger.debug("getUserInfo successful, userName = " + response.getUser_nick());
            }
        });
    }

    /**
     * Code 119 behaves like register's 111: String data on both outcomes, with the failure message
     * prefixed by a space.
     */
    public void setUserNick(NickName.Request params){
        Observable<RestResult<String>> setUserNickObservable = service.setUserNick("user/SetNick", toJson(params));
        setUserNickObservable
        .compose(RxSchedulers.<RestResult<String>>ioToMainTransformer())
        .flatMap(RxSchedulers.<String>resultUnwrapper())
        .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxBus.getInstance().post(new CodeAndData(119, " "+e.getMessage()));
                HfLogger.debug("setUserNick fail e = " + e.getMessage());
                showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(String s) {
                handleSetUserNick(s);
            }

            public void handleSetUserNick(String response) {
                RxBus.getInstance().post(new CodeAndData(119, response));
                HfLogger.debug("setUserNick successful");
            }
        });
    }
}
