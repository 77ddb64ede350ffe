/*
 * Shows the signed-in user's profile and offers logout and edit entry points. Each onResume
 * requests fresh user info through a new ApiClient2. When the code 118 event arrives,
 * populateUserInfo reads the UserInfo held by MyApp, fills the rows whose values are present and
 * attaches the click handlers. Until that first event, no click handlers are attached. Returning
 * from InputActivity runs onResume again, so the data is fetched again.
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.component.job.AppJobScheduler;
import com.ellazo.cga.component.subview.LineDetailView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.LogoutHelper;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserDetailActivity extends BaseActivity {
  @BindView(R.id.user_avatar) LineDetailView userAvatar;
  @BindView(R.id.user_phone) LineDetailView userPhone;
  @BindView(R.id.user_mail) LineDetailView userMail;
  @BindView(R.id.user_id_card) LineDetailView userIdCard;
  @BindView(R.id.user_logout) TextView userLogout;
  private Subscription subscription;
  private RealmDataManager repository;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_detail);
    ButterKnife.bind(this);
    initActionBar();
    setupSubscription();
  }

  /**
   * Runs on first display and on every return, so the data refreshes after an edit screen closes.
   */
  @Override protected void onResume() {
    super.onResume();
    ApiClient2 apiClient2 = new ApiClient2(this);
    MyApp myApp = ((MyApp) getApplication());
    apiClient2.fetchUserInfo(myApp);
  }

  private void setupSubscription() {
    this.subscription = RxBus.getInstance()
        .observe(CodeAndData.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object event) {
            handleEvent(((CodeAndData) event));
          }
          private void handleEvent(CodeAndData event) {
            // user info loaded
            if (event.getCode() == 118) {
              populateUserInfo();
            }
          }
        });
  }

  /**
   * Runs once per code 118 event; each run sets the listeners again, replacing the earlier ones.
   */
  private void populateUserInfo() {
    MyApp myApp = (MyApp) getApplication();
    UserInfo userInfo = myApp.getUserInfo();

    // With no UserInfo the rows keep their content, but the click handlers are still attached.
    if (userInfo != null) {
      // fill data
      if (userInfo.getAvatar() != null) {
        userAvatar.setIcon(userInfo.getAvatar());
      }
      if (userInfo.getMobile() != null) {
        userPhone.setContent(userInfo.getMobile());
      }
      if (userInfo.getEmail() != null) {
        userMail.setContent(userInfo.getEmail());
      }
      if (userInfo.getIdcard() != null) {
        userIdCard.setContent(userInfo.getRealname());
      }
    }
    // logout
    this.userLogout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        logout();
        UserDetailActivity.this.finish();
      }
    });
    // edit email/phone/id card
    this.userMail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(UserDetailActivity.this, InputActivity.class);
        // The email row sends type 1, the phone row 2 and the id-card row 3, all to the same
        // InputActivity.
        intent.putExtra("type", 1);
        UserDetailActivity.this.startActivity(intent);
      }
    });
    this.userPhone.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(UserDetailActivity.this, InputActivity.class);
        intent.putExtra("type", 2);
        UserDetailActivity.this.startActivity(intent);
      }
    });
    this.userIdCard.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(UserDetailActivity.this, InputActivity.class);
        intent.putExtra("type", 3);
        UserDetailActivity.this.startActivity(intent);
      }
    });
  }

  /**
   * Clears the in-memory user, then the stored session, then all scheduled jobs; the click handler
   * finishes the activity afterwards.
   */
  private void logout() {
    ((MyApp) getApplication()).setUserInfo(null);
    LogoutHelper logoutHelper = new LogoutHelper(this);
    logoutHelper.clearSession();
    AppJobScheduler.cancelAll();
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    if (repository != null) {
      repository.close();
    }

    // Stops bus events from reaching the destroyed activity.
    if (this.subscription != null && !this.subscription.isUnsubscribed()) {
      this.subscription.unsubscribe();
    }
  }
}
