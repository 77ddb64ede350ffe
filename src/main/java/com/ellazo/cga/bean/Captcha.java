/*
 * Holds an image source string and a session key, readable only through getters.
 */
package com.ellazo.cga.bean;

public class Captcha {
    private String imgSrc;
    private String sessionKey;

    public String getImgSrc() {
        return imgSrc;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
