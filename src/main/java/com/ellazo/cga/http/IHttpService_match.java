/*
 * Declares the backend's update, ad, captcha, match, live, news and account endpoints as Retrofit
 * methods, each a form-encoded POST whose path is resolved against the base URL of whichever
 * Retrofit instance creates the proxy. Every method sends exactly two form fields, method and
 * args, so callers put the whole request into those two strings. Most return an Observable of
 * RestResult wrapping a bean, while getVerifySms, register, setUserNick and setUserProfile wrap a
 * plain String. getAdTab is the only one whose Observable emits its bean directly rather than a
 * RestResult.
 */
package com.ellazo.cga.http;

import com.ellazo.cga.bean.AdTab;
import com.ellazo.cga.bean.Captcha;
import com.ellazo.cga.bean.Games;
import com.ellazo.cga.bean.LiveList;
import com.ellazo.cga.bean.LiveMatchList;
import com.ellazo.cga.bean.MatchList;
import com.ellazo.cga.bean.MatchRound;
import com.ellazo.cga.bean.MatchSign;
import com.ellazo.cga.bean.MyMatch;
import com.ellazo.cga.bean.MySignMatch;
import com.ellazo.cga.bean.News;
import com.ellazo.cga.bean.NewsDetail;
import com.ellazo.cga.bean.RestResult;
import com.ellazo.cga.bean.Update;
import com.ellazo.cga.model.UserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The method and args pair is exactly what SignInterceptor reads from a form body before it
 * appends unixtime, r and secret, so these calls fit a client that carries that interceptor. Paths
 * have no leading slash, so Retrofit resolves them relative to the base URL's path: a base ending
 * in /api/ plus user/login gives /api/user/login. longin, qqLogin, wechatLogin and getUserInfo all
 * yield UserInfo.
 */
public interface IHttpService_match {

    // 更新信息
    @FormUrlEncoded
    @POST("frame/Version")
    Observable<RestResult<Update>> checkUpdate(@Field("method") String method, @Field("args") String args);

    // 广告
    @FormUrlEncoded
    @POST("frame/ads")
    Observable<AdTab> getAdTab(@Field("method") String method, @Field("args") String args);

    // 获取验证码
    @FormUrlEncoded
    @POST("user/Captcha")
    Observable<RestResult<Captcha>> getCaptcha(@Field("method") String method, @Field("args") String args);

    // 比赛种类
    @FormUrlEncoded
    @POST("match/games")
    Observable<RestResult<Games>> getGames(@Field("method") String method, @Field("args") String args);

    // 获取直播列表
    @FormUrlEncoded
    @POST("video/LiveJson")
    Observable<RestResult<LiveList>> getLiveList(@Field("method") String method, @Field("args") String args);

    // 获取直播比赛列表
    @FormUrlEncoded
    @POST("match/zhubomatch")
    Observable<RestResult<LiveMatchList>> getLiveMatch(@Field("method") String method, @Field("args") String args);

    // 全部比赛
    @FormUrlEncoded
    @POST("match")
    Observable<RestResult<MatchList>> getMatchList(@Field("method") String method, @Field("args") String args);

    // 比赛轮次
    @FormUrlEncoded
    @POST("user/matchround")
    Observable<RestResult<MatchRound>> getMatchRound(@Field("method") String method, @Field("args") String args);

    // 我的比赛
    @FormUrlEncoded
    @POST("user/MyMatch")
    Observable<RestResult<MyMatch>> getMyMatch(@Field("method") String method, @Field("args") String args);

    // 我的报名比赛
    @FormUrlEncoded
    @POST("user/mysignmatch")
    Observable<RestResult<MySignMatch>> getMySignMatch(@Field("method") String method, @Field("args") String args);

    // 新闻列表
    @FormUrlEncoded
    @POST("news")
    Observable<RestResult<News>> getNews(@Field("method") String method, @Field("args") String args);

    // 新闻
    @FormUrlEncoded
    @POST("news/details")
    Observable<RestResult<NewsDetail>> getNewsDetial(@Field("method") String method, @Field("args") String args);

    //用户信息
    @FormUrlEncoded
    @POST("user/Info")
    Observable<RestResult<UserInfo>> getUserInfo(@Field("method") String method, @Field("args") String args);

    // 短信
    @FormUrlEncoded
    @POST("user/GetSms")
    Observable<RestResult<String>> getVerifySms(@Field("method") String method, @Field("args") String args);

    // 登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<RestResult<UserInfo>> longin(@Field("method") String method, @Field("args") String args);

    // 报名
    @FormUrlEncoded
    @POST("user/matchsign")
    Observable<RestResult<MatchSign>> matchSign(@Field("method") String method, @Field("args") String args);

    // qq登陆
    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<RestResult<UserInfo>> qqLogin(@Field("method") String method, @Field("args") String args);

    // 注册
    @FormUrlEncoded
    @POST("user/OnRegister")
    Observable<RestResult<String>> register(@Field("method") String method, @Field("args") String args);

    // 修改昵称设置
    @FormUrlEncoded
    @POST("user/SetNick")
    Observable<RestResult<String>> setUserNick(@Field("method") String method, @Field("args") String args);

    // 设置个人信息
    @FormUrlEncoded
    @POST("user/setprofiles")
    Observable<RestResult<String>> setUserProfile(@Field("method") String method, @Field("args") String args);

    // wechat登录
    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<RestResult<UserInfo>> wechatLogin(@Field("method") String method, @Field("args") String args);

}
