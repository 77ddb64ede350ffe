/*
 * Wraps a single UserInfo payload, exposed read-only through getData().
 */
package com.ellazo.cga.bean;

import com.ellazo.cga.model.UserInfo;

public class UserInfoResp {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
