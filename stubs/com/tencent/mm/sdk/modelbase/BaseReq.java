// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (WeChat SDK; the WeChat app is absent here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
