/*
 * Asks the user for a nickname and submits it. Confirm with empty text shows a tip; otherwise it
 * sends the request through the shared ApiClient2 and shows a wait dialog. The bus handler waits
 * for the code 119 result. A payload that does not start with a space counts as success: user info
 * is requested again, the new nick is written into MyApp's UserInfo and the screen closes. In both
 * cases the dialog is dismissed, and Cancel simply closes the screen.
 */
package com.ellazo.cga.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.NickName;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserGuideActivity extends Activity {
  @BindView(R.id.nick_editor) EditText nickEditor;
  @BindView(R.id.nick_confirm) TextView nickConfirm;
  @BindView(R.id.nick_cancel) TextView nickCancel;
  private ProgressDialog progressDialog;
  private Subscription subscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_guide);
    ButterKnife.bind(this);
    setupListeners();
  }

  private void setupListeners() {
    this.nickCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UserGuideActivity.this.finish();
      }
    });

    this.nickConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Only an empty field is rejected; any other text is sent as typed.
        if (nickEditor.getText().toString().isEmpty()) {
          Toast.makeText(UserGuideActivity.this, getString(R.string.nick_input_tip),
                  Toast.LENGTH_SHORT)
              .show();
        } else {
          NickName.Request request = new NickName.Request(nickEditor.getText().toString());
            ApiClient2 apiClient2 = ApiClient2.getInstance(UserGuideActivity.this);
            apiClient2.setUserNick(request);
          // Shown after sending; closed by the code 119 handler or in onDestroy.
          progressDialog = ProgressDialog.show(UserGuideActivity.this, "",
              getString(R.string.please_wait));
        }
      }
    });

    // for events from bus
    this.subscription = RxBus.getInstance()
        .observe(CodeAndData.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object event) {
            handleEvent(((CodeAndData) event));
          }

          private void handleEvent(CodeAndData event) {
            // nick name update result, a leading space marks an error
            if (event.getCode() == 119) {
              String r = (String) event.getData();
              // For example, "Tom" counts as success and becomes the new nick, while " failed"
              // only dismisses the dialog and the screen stays open for another try.
              if (!r.startsWith(" ")) {
                Toast.makeText(UserGuideActivity.this, getString(R.string.modify_success),
                    Toast.LENGTH_SHORT)
                    .show();
                // get new user info
                ApiClient2 apiClient2= ApiClient2.getInstance(UserGuideActivity.this);
                MyApp myApp = ((MyApp) getApplication());
                apiClient2.fetchUserInfo(myApp);
                UserInfo userInfo = myApp.getUserInfo();
                // The reply string itself is stored as the nick.
                userInfo.setUser_nick(r);
                myApp.setUserInfo(userInfo);
                UserGuideActivity.this.finish();
              }
              progressDialog.dismiss();
            }
          }
        });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps the dialog from staying attached to a destroyed window.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (this.subscription != null && !this.subscription.isUnsubscribed()) {
      this.subscription.unsubscribe();
    }
  }
}
