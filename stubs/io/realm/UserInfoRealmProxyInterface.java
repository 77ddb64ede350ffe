// Stand-in for the UserInfoRealmProxyInterface that Realm's annotation processor generates for
// com.ellazo.cga.model.UserInfo (Realm's engine cannot run on the JVM): the accessors the model implements.
package io.realm;

public interface UserInfoRealmProxyInterface {
    String realmGet$avatar();
    String realmGet$bf_account();
    String realmGet$bio();
    String realmGet$createtime();
    String realmGet$email();
    String realmGet$favgame();
    String realmGet$idcard();
    String realmGet$idcardtype();
    String realmGet$iscorp();
    String realmGet$isjudge();
    String realmGet$isplayer();
    String realmGet$lastloginip();
    String realmGet$lastlogintime();
    String realmGet$level();
    String realmGet$max_fund();
    String realmGet$mobile();
    String realmGet$realname();
    String realmGet$regip();
    String realmGet$setavatar();
    String realmGet$status();
    String realmGet$updatetime();
    String realmGet$user_id();
    String realmGet$user_nick();
    String realmGet$v_nick();
    void realmSet$avatar(String avatar);
    void realmSet$bf_account(String bf_account);
    void realmSet$bio(String bio);
    void realmSet$createtime(String createtime);
    void realmSet$email(String email);
    void realmSet$favgame(String favgame);
    void realmSet$idcard(String idcard);
    void realmSet$idcardtype(String idcardtype);
    void realmSet$iscorp(String iscorp);
    void realmSet$isjudge(String isjudge);
    void realmSet$isplayer(String isplayer);
    void realmSet$lastloginip(String lastloginip);
    void realmSet$lastlogintime(String lastlogintime);
    void realmSet$level(String level);
    void realmSet$max_fund(String max_fund);
    void realmSet$mobile(String mobile);
    void realmSet$realname(String realname);
    void realmSet$regip(String regip);
    void realmSet$setavatar(String setavatar);
    void realmSet$status(String status);
    void realmSet$updatetime(String updatetime);
    void realmSet$user_id(String user_id);
    void realmSet$user_nick(String user_nick);
    void realmSet$v_nick(String v_nick);
}
