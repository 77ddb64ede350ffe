package com.ellazo.cga.bean;

/**
 * The login request; WxLogin and QqLogin are the requests of the WeChat and QQ sign-ins.
 */
public class Login {
    private String username;
    private String password;

    public Login(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static class WxLogin {
        private String code;

        public WxLogin(String code) {
            this.code = code;
        }
    }

    public static class QqLogin {
        private String openid;
        private String access_token;

        public QqLogin(String openid, String access_token) {
            this.openid = openid;
            this.access_token = access_token;
        }
    }
}
