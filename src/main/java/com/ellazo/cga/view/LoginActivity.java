/*
 * Presents a login screen with three ways in: account and password, WeChat authorization, and QQ
 * authorization. The password path sends a request through ApiClient2 and waits on the RxBus for a
 * CodeAndData event with code 104 carrying a UserInfo. That user is stored in Realm and on the
 * application, background jobs start, and the screen closes. The QQ listener is kept in a field
 * because the QQ SDK returns its result through onActivityResult, which forwards it to that
 * listener. The bus subscription is made in onCreate and released in onDestroy.
 */
package com.ellazo.cga.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.Login;
import com.ellazo.cga.component.job.AppJobScheduler;
import com.ellazo.cga.component.subview.LineInputView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.utils.ShareUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Login
 */
public class LoginActivity extends BaseActivity {

    /**
     * The six views below are assigned by ButterKnife.bind in onCreate from the layout ids in each
     * annotation; they are null before that call.
     */
    @BindView(R.id.login_user)
    LineInputView loginUser;
    @BindView(R.id.login_psd)
    LineInputView loginPsd;
    @BindView(R.id.login_submit)
    TextView loginSubmit;
    @BindView(R.id.login_register)
    TextView loginRegister;
    @BindView(R.id.login_wechat)
    LinearLayout loginWechat;
    @BindView(R.id.login_qq)
    LinearLayout loginQq;
    /**
     * Bus subscription for login results, kept so onDestroy can unsubscribe and stop events from
     * reaching a finished activity.
     */
    private Subscription subscription;
    /**
     * Set on each QQ button press; it is null until the first press, and until then
     * onActivityResult forwards nothing.
     */
    private com.tencent.tauth.IUiListener qqListener;
    /**
     * Shown while a password or QQ login is in progress; each new show call replaces it, so only
     * the latest dialog can be dismissed through this field.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView so the annotated fields resolve against the inflated
        // layout, and before setupListeners, which dereferences them.
        ButterKnife.bind(this);
        initViews();
        setupListeners();
    }

    /**
     * set result of QQ  auth
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        result content
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.qqListener != null) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, this.qqListener);
        }
    }

    private void initViews() {
        initActionBar();
    }

    /**
     * Dismisses only a dialog that exists and is still showing, so calling it before any login or
     * a second time does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Wires the four buttons and subscribes to the bus; called once from onCreate, so a second
     * call would add another bus subscription and overwrite the reference to the first.
     */
    private void setupListeners() {
        loginSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = loginUser.getText();
                String password = loginPsd.getText();
                // Empty fields are rejected with a toast before any network call; the user field
                // is checked first, so with both empty only its message appears.
                if (userId.isEmpty()) {
                    showToast(getString(R.string.user_unavailable));
                } else if (password.isEmpty()) {
                    showToast(getString(R.string.passwd_unavailable));
                } else {
                    // The login result is not returned here; it arrives later as a bus event
                    // handled by the subscriber below, which also dismisses the dialog shown next.
                    ApiClient2.getInstance(LoginActivity.this).login(new Login(userId, password));
                    progressDialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.please_wait));
                }
            }
        });
        // Delivered on the main thread because the handler shows toasts, dismisses the dialog and
        // calls finish.
        subscription = RxBus.getInstance()
                .observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                               @Override
                               public void call(Object objEvent) {
                                   CodeAndData event = (CodeAndData) objEvent;
                                   // Events with other codes are ignored. For code 104 the dialog
                                   // is dismissed whatever the payload, but the user is saved and
                                   // the screen closes only when the payload is a UserInfo.
                                   if (event.getCode() == 104) {
                                       if (event.getData() instanceof UserInfo) {
                                           UserInfo userInfo = (UserInfo) event.getData();
                                           handleLoginSuccess(userInfo);
                                           finish();
                                       }
                                       dismissProgress();

                                   }
                               }
                           }

                );
        loginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration on top of this screen without finishing it.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        loginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a WeChat authorization request; the scope and state strings are passed to
                // the SDK as they stand.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechatcga111";
                IWXAPI api = ShareUtils.getWxApi(LoginActivity.this);
                // Sends only when WeChat is installed and reports API support; otherwise a toast
                // explains, and no request goes out.
                if (api.isWXAppInstalled() && api.isWXAppSupportAPI()
                        ) {
                    // sendReq reports only whether the request was handed to WeChat; the
                    // authorization outcome is not handled in this method.
                    boolean result = api.sendReq(req);
                    if (!result) {
                        showToast(getString(R.string.unknow_error));
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        showToast(getString(R.string.please_wait));
                    }
                } else {
                    showToast(getString(R.string.no_wechat));
                }

            }
        });

        loginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.tencent.tauth.Tencent tencent = ShareUtils.getTencentAuth(LoginActivity.this);
                // A fresh listener is made on each press and replaces the previous one, so
                // onActivityResult forwards to the listener of the latest attempt.
                qqListener = new com.tencent.tauth.IUiListener() {

                    @Override
                    public void onComplete(Object response) {
                        // The response is cast to JSONObject; a missing openid or access_token key
                        // makes getString throw, and the catch below turns that into an error
                        // toast.
                        JSONObject res = (JSONObject) response;
                        HfLogger.debug("qq auth complete");
                        ApiClient2 apiClient = ApiClient2.getInstance(LoginActivity.this);
                        try {
                            apiClient.qqLogin(new Login.QqLogin(res.getString("openid"), res.getString("access_token")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(getString(R.string.unknow_error));
                        }
                    }

                    @Override
                    public void onError(com.tencent.tauth.UiError error) {
                        HfLogger.debugWithTag("onError:", "code:" + error.errorCode + ", msg:"
                                + error.errorMessage + ", detail:" + error.errorDetail);
                        // Error and cancel both end the wait by dismissing the dialog shown when
                        // login started.
                        showToast(getString(R.string.unknow_error));
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        showToast(getString(R.string.user_cancel));
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                };
                // The dialog is shown after login starts and stays until onError, onCancel or a
                // code 104 event dismisses it.
                tencent.login(LoginActivity.this, "get_user_info", qqListener);
                progressDialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.please_wait));
            }
        });
    }

    /**
     * Persists the user in Realm and makes it the application's current user, then starts and
     * schedules AppJobScheduler; the RealmDataManager is opened only for this write and closed
     * right after.
     */
    private void handleLoginSuccess(UserInfo userInfo) {
        RealmDataManager dataStore = new RealmDataManager();
        dataStore.saveObject(userInfo);
        ((MyApp) getApplication()).setUserInfo(userInfo);
        dataStore.close();
        // start runs before schedule, and both run on every successful login.
        AppJobScheduler.start();
        AppJobScheduler.schedule(getApplicationContext());
        showToast(getString(R.string.login_success));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events after destruction from calling finish or
        // handleLoginSuccess; setting the field to null marks it released.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
