/*
 * Handles WeChat SDK callbacks for an authorization request and turns a granted code into a login
 * call. onCreate shows a blank view, hands the launching intent to IWXAPI.handleIntent with this
 * activity as the handler, subscribes to the RxBus and shows a progress dialog. On cancel or
 * error, onResp finishes the activity. On success it sends the code through ApiClient2, and the
 * activity stays open until an event with code 104 arrives. onDestroy dismisses the dialog and
 * ends the subscription.
 */
package com.ellazo.cga.wxapi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.Login;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.utils.ShareUtils;
import com.ellazo.cga.view.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private Subscription subscription;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A blank view, so only the progress dialog is visible while the SDK callback is handled.
        View view = new View(this);
        setContentView(view);

        wxApi = ShareUtils.getWxApi(this);
        // handleIntent passes the result from the launching intent to onReq or onResp on this
        // handler.
        wxApi.handleIntent(getIntent(), this);
        subscribeCloseEvent();

        progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
    }

    private void subscribeCloseEvent() {
        subscription = RxBus.getInstance()
                .observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CodeAndData>() {
                    @Override
                    public void call(CodeAndData codeAndData) {
                        handleEvent(codeAndData);
                    }

                    public void handleEvent(CodeAndData event) {
                        // 104: WeChat login finished
                        if (event.getCode() == 104){
                            finish();
                        }
                    }
                });
    }

    /**
     * Incoming requests are not handled; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                finish();
                break;

            case BaseResp.ErrCode.ERR_OK:
                //授权成功
                String code = ((SendAuth.Resp) resp).code;
                // Logs only that a code arrived, not its value.
                HfLogger.debug("code received");
                ApiClient2.getInstance(this).wechatLogin(new Login.WxLogin(code));

                break;
            default:
                //其他问题
                showToast(getString(R.string.login_error));
                HfLogger.debug(""+resp.errCode+" : "+resp.errStr);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog, created in onCreate, does not outlive the activity.
        progressDialog.dismiss();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
