/*
 * Pairs an SMS verification result, a single data string with a getter and setter, with a nested
 * immutable Request that carries mobile, session key and captcha.
 */
package com.ellazo.cga.bean;

public class VerifySMS {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class Request {
        private String mobile;
        private String sessionKey;
        private String captcha;

        /**
         * All three values are fixed at construction and there are no setters, so changing any of
         * them needs a new Request.
         */
        public Request(String mobile, String sessionKey, String captcha) {
            this.mobile = mobile;
            this.sessionKey = sessionKey;
            this.captcha = captcha;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public String getCaptcha() {
            return captcha;
        }
    }
}
