/*
 * Runs account registration: captcha fetch, SMS code request, form submit, then an automatic
 * login, all driven by CodeAndData events received from RxBus. setupListeners fires the first
 * captcha fetch, wires the two input callbacks and the submit button, and subscribes to the bus.
 * Each event branch updates the shared fields sessionKey and smsCode, which later requests read.
 * Order matters: the SMS request sends the sessionKey taken from a captcha event, and validation
 * blocks submit until an SMS event has set smsCode. The bus subscription and the SMS countdown are
 * released in onDestroy.
 */
package com.ellazo.cga.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.Captcha;
import com.ellazo.cga.bean.Login;
import com.ellazo.cga.bean.OnRegister;
import com.ellazo.cga.bean.VerifySMS;
import com.ellazo.cga.component.subview.LineInputView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.register_mobile) LineInputView registerMobile;
  @BindView(R.id.register_pic_verify) LineInputView registerPicVerify;
  @BindView(R.id.register_sms_verify) LineInputView registerSmsVerify;
  @BindView(R.id.register_password) LineInputView registerPassword;
  @BindView(R.id.register_confirm_psw) LineInputView registerConfirmPsw;
  @BindView(R.id.register_submit) TextView registerSubmit;
  /**
   * Created on each valid submit and dismissed when the code 111 result arrives.
   */
  private ProgressDialog progressDialog;
  private Subscription subscription;
  /**
   * Set from the code 110 event. It stays null until an SMS result arrives, which makes
   * validateInputs refuse submission, and it is sent with the user's typed code in the register
   * request.
   */
  private String smsCode;
  /**
   * Null until the first code 109 event, and replaced on every captcha refetch so it matches the
   * image currently shown.
   */
  private String sessionKey;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    setupListeners();
    initActionBar();
  }

  private void setupListeners() {

    // init apiClient
    final ApiClient2 apiClient = ApiClient2.getInstance(this);
    // get Captcha value
    apiClient.fetchCaptcha();

    // set verify code callback
    this.registerPicVerify.setInputCallback(new LineInputView.InputCallback() {
      @Override public void onImageClick() {
        //重新获取
        apiClient.fetchCaptcha();
      }

      @Override public void onSmsRequest() {

      }
    });
    // hold sms callback
    this.registerSmsVerify.setInputCallback(new LineInputView.InputCallback() {
      @Override public void onImageClick() {

      }

      @Override public void onSmsRequest() {
        // check captchaNum
        if (registerPicVerify.getText().isEmpty()) {
          showToast(getString(R.string.img_check));
        } else if (registerMobile.getText().isEmpty()) {
          showToast(getString(R.string.mobile_check));
        } else {
          // call for sms
          VerifySMS.Request request = new VerifySMS.Request(
              registerMobile.getText(), sessionKey,
              registerPicVerify.getText());
          // The subscription below treats a code 110 event as the SMS result.
          apiClient.verifySms(request);
        }
      }
    });

    // Every CodeAndData on the bus reaches this handler, so each branch filters by code. observeOn
    // moves handling to the main thread so that views and toasts can be touched.
    subscription = RxBus.getInstance()
        .observe(CodeAndData.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object event) {
            handleEvent(((CodeAndData) event));
          }

          private void handleEvent(CodeAndData event) {
            if (event.getCode() == 109) {
              // captcha image loaded
              Captcha captcha = (Captcha) event.getData();
              RegisterActivity.this.registerPicVerify.setVerifyImg(captcha.getImgSrc());
              // Overwriting the key on each captcha event keeps it paired with the newest image.
              sessionKey = captcha.getSessionKey();
            } else if (event.getCode() == 110) {
              // sms sent
              String smsCode = (String) event.getData();
              // Stored for validateInputs and the register request; the toast only confirms the
              // send.
              RegisterActivity.this.smsCode = smsCode;

              // show toast "sended"
              String tip = getString(R.string.sms_sent);
              showToast(tip);
            } else if (event.getCode() == 111) {
              // register result, a leading space marks an error
              String r = (String) event.getData();
              showToast(r);
              // Dismissed for both outcomes, before the success check below.
              progressDialog.dismiss();
              // For example, a payload of " exists" starts with a space and stops after the toast.
              // A payload of "ok" goes on to log in with the mobile and password just entered.
              if (!r.startsWith(" ")) {
                Login loginRequest = new Login(registerMobile.getText(), registerPassword.getText());
                //直接登陆
                apiClient.login(loginRequest);
              }
            } else if (event.getCode() == 104) {
              //保存 UserInfo 到数据库
              if (event.getData() instanceof UserInfo) {
                UserInfo userInfo = ((UserInfo) event.getData());
                RealmDataManager realmDataManager = new RealmDataManager();
                realmDataManager.saveObject(userInfo);
                MyApp myApp = (MyApp) getApplication();
                myApp.setUserInfo(userInfo);
                // The manager is opened and closed within this branch, so no Realm handle outlives
                // the event.
                realmDataManager.close();
              }
              //登陆成功后关闭
              RegisterActivity.this.finish();
            }
          }
        });

    this.registerSubmit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // validate inputs
        if (validateInputs()) {
          OnRegister.Request request =
              new OnRegister.Request(registerMobile.getText(),
                  registerSmsVerify.getText(),
                  registerPassword.getText(),
                  registerConfirmPsw.getText(), smsCode);
          apiClient.register(request);
          // Shown after the request is sent, and stays until the code 111 event dismisses it.
          progressDialog = ProgressDialog.show(RegisterActivity.this, "",
              getString(R.string.please_wait));
        }
      }
    });
  }

  /**
   * Checks run in order and stop at the first failure, showing a single toast. The order is:
   * mobile empty, no SMS result yet, SMS field empty, then a password mismatch.
   */
  private boolean validateInputs() {
    Boolean res = true;
    if (this.registerMobile.getText().isEmpty()) {
      showToast(getString(R.string.mobile_check));
      res = false;
    } else if (smsCode == null) {
      showToast(getString(R.string.sms_check));
      res = false;
    } else if (this.registerSmsVerify.getText().isEmpty()) {
      showToast(getString(R.string.sms_blank));
      res = false;
    } else if (!this.registerPassword.getText().equals(this.registerConfirmPsw.getText())) {
      showToast(getString(R.string.password_check));
      res = false;
    }
    return res;
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Stops bus events from reaching the destroyed activity; the field is cleared so the check is
    // not repeated.
    if (this.subscription != null && !this.subscription.isUnsubscribed()) {
      this.subscription.unsubscribe();
      this.subscription = null;
    }
    // Also ends the countdown held by the SMS input view.
    registerSmsVerify.cancelCountdown();
  }
}
