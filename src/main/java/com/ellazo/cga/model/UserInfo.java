/*
 * Holds one user's profile as a Realm model with twenty-four String fields that are read and
 * written only through the realmGet$ and realmSet$ accessors required by
 * UserInfoRealmProxyInterface. The public getters and the few public setters call those accessors
 * instead of touching the fields, so when Realm substitutes its generated proxy for a managed
 * object, the proxy's overrides serve values from the database. On an unmanaged instance the
 * accessors just read and assign the private fields. Only user_nick, mobile, email, realname and
 * idcard have public setters.
 */
package com.ellazo.cga.model;

import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;

public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {
	/**
	 * Every field is a String, including lastlogintime, createtime, max_fund and the is-prefixed
	 * ones. Nothing here parses or validates them, so any conversion to numbers, booleans or times
	 * has to happen in callers.
	 */
	private String user_id;
	private String bf_account;
	private String user_nick;
	private String v_nick;
	private String realname;
	private String mobile;
	private String email;
	private String idcard;
	private String idcardtype;
	private String bio;
	private String level;
	private String isplayer;
	private String isjudge;
	private String regip;
	private String lastloginip;
	private String lastlogintime;
	private String createtime;
	private String updatetime;
	private String setavatar;
	private String max_fund;
	private String iscorp;
	private String favgame;
	private String status;
	private String avatar;

	/**
	 * Goes through realmSet$ instead of assigning the field, so a managed proxy stores the change.
	 * Realm rejects writes to a managed object outside a write transaction; an unmanaged instance
	 * accepts them at any time.
	 */
	public void setUser_nick(String user_nick) {
		this.realmSet$user_nick(user_nick);
	}

	/**
	 * Every getter reads through realmGet$. Reading the private field directly would see only the
	 * plain Java field, which Realm's proxy leaves unset for managed objects.
	 */
	public String getUser_id() {
		return realmGet$user_id();
	}

	public String getBf_account() {
		return realmGet$bf_account();
	}

	public String getUser_nick() {
		return realmGet$user_nick();
	}

	public String getV_nick() {
		return realmGet$v_nick();
	}

	public String getRealname() {
		return realmGet$realname();
	}

	public String getMobile() {
		return realmGet$mobile();
	}

	/**
	 * Like the other public setters, this stores null or an empty string as given, with no format
	 * check.
	 */
	public void setMobile(String mobile) {
		realmSet$mobile(mobile);
	}

	public String getEmail() {
		return realmGet$email();
	}

	public void setEmail(String email) {
		realmSet$email(email);
	}

	public String getIdcard() {
		return realmGet$idcard();
	}

	public String getIdcardtype() {
		return realmGet$idcardtype();
	}

	public String getBio() {
		return realmGet$bio();
	}

	public String getLevel() {
		return realmGet$level();
	}

	public String getIsplayer() {
		return realmGet$isplayer();
	}

	public String getIsjudge() {
		return realmGet$isjudge();
	}

	public String getRegip() {
		return realmGet$regip();
	}

	public String getLastloginip() {
		return realmGet$lastloginip();
	}

	public String getLastlogintime() {
		return realmGet$lastlogintime();
	}

	public String getCreatetime() {
		return realmGet$createtime();
	}

	public String getUpdatetime() {
		return realmGet$updatetime();
	}

	public String getSetavatar() {
		return realmGet$setavatar();
	}

	public String getMax_fund() {
		return realmGet$max_fund();
	}

	public String getIscorp() {
		return realmGet$iscorp();
	}

	public String getFavgame() {
		return realmGet$favgame();
	}

	public String getStatus() {
		return realmGet$status();
	}

	public String getAvatar() {
		return realmGet$avatar();
	}

	public void setRealname(String realname) {
		this.realmSet$realname(realname);
	}

	public void setIdcard(String idcard) {
		this.realmSet$idcard(idcard);
	}

	/**
	 * The realmGet$ implementations below only return the backing field. This is the unmanaged
	 * behaviour; Realm's generated proxy overrides each of them to read the stored column instead.
	 */
	@Override
	public String realmGet$avatar() {
		return this.avatar;
	}

	@Override
	public String realmGet$bf_account() {
		return this.bf_account;
	}

	@Override
	public String realmGet$bio() {
		return this.bio;
	}

	@Override
	public String realmGet$createtime() {
		return this.createtime;
	}

	@Override
	public String realmGet$email() {
		return this.email;
	}

	@Override
	public String realmGet$favgame() {
		return this.favgame;
	}

	@Override
	public String realmGet$idcard() {
		return this.idcard;
	}

	@Override
	public String realmGet$idcardtype() {
		return this.idcardtype;
	}

	@Override
	public String realmGet$iscorp() {
		return this.iscorp;
	}

	@Override
	public String realmGet$isjudge() {
		return this.isjudge;
	}

	@Override
	public String realmGet$isplayer() {
		return this.isplayer;
	}

	@Override
	public String realmGet$lastloginip() {
		return this.lastloginip;
	}

	@Override
	public String realmGet$lastlogintime() {
		return this.lastlogintime;
	}

	@Override
	public String realmGet$level() {
		return this.level;
	}

	@Override
	public String realmGet$max_fund() {
		return this.max_fund;
	}

	@Override
	public String realmGet$mobile() {
		return this.mobile;
	}

	@Override
	public String realmGet$realname() {
		return this.realname;
	}

	@Override
	public String realmGet$regip() {
		return this.regip;
	}

	@Override
	public String realmGet$setavatar() {
		return this.setavatar;
	}

	@Override
	public String realmGet$status() {
		return this.status;
	}

	@Override
	public String realmGet$updatetime() {
		return this.updatetime;
	}

	@Override
	public String realmGet$user_id() {
		return this.user_id;
	}

	@Override
	public String realmGet$user_nick() {
		return this.user_nick;
	}

	@Override
	public String realmGet$v_nick() {
		return this.v_nick;
	}

	/**
	 * The realmSet$ implementations are plain assignments with no checks. They are the only way to
	 * set the nineteen fields that have no public setter.
	 */
	@Override
	public void realmSet$avatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public void realmSet$bf_account(String bf_account) {
		this.bf_account = bf_account;
	}

	@Override
	public void realmSet$bio(String bio) {
		this.bio = bio;
	}

	@Override
	public void realmSet$createtime(String createtime) {
		this.createtime = createtime;
	}

	@Override
	public void realmSet$email(String email) {
		this.email = email;
	}

	@Override
	public void realmSet$favgame(String favgame) {
		this.favgame = favgame;
	}

	@Override
	public void realmSet$idcard(String idcard) {
		this.idcard = idcard;
	}

	@Override
	public void realmSet$idcardtype(String idcardtype) {
		this.idcardtype = idcardtype;
	}

	@Override
	public void realmSet$iscorp(String iscorp) {
		this.iscorp = iscorp;
	}

	@Override
	public void realmSet$isjudge(String isjudge) {
		this.isjudge = isjudge;
	}

	@Override
	public void realmSet$isplayer(String isplayer) {
		this.isplayer = isplayer;
	}

	@Override
	public void realmSet$lastloginip(String lastloginip) {
		this.lastloginip = lastloginip;
	}

	@Override
	public void realmSet$lastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	@Override
	public void realmSet$level(String level) {
		this.level = level;
	}

	@Override
	public void realmSet$max_fund(String max_fund) {
		this.max_fund = max_fund;
	}

	@Override
	public void realmSet$mobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public void realmSet$realname(String realname) {
		this.realname = realname;
	}

	@Override
	public void realmSet$regip(String regip) {
		this.regip = regip;
	}

	@Override
	public void realmSet$setavatar(String setavatar) {
		this.setavatar = setavatar;
	}

	@Override
	public void realmSet$status(String status) {
		this.status = status;
	}

	@Override
	public void realmSet$updatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public void realmSet$user_id(String user_id) {
		this.user_id = user_id;
	}

	@Override
	public void realmSet$user_nick(String user_nick) {
		this.user_nick = user_nick;
	}

	@Override
	public void realmSet$v_nick(String v_nick) {
		this.v_nick = v_nick;
	}
}
