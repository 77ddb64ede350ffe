/*
 * Fires the start-up requests and moves on to MainActivity once the match list arrives. It
 * subscribes to the bus before calling loadMatchList so the code 100 result is observed. Only a
 * code 100 event whose payload is not a String ends the subscription, opens MainActivity and
 * finishes. A String payload leaves the splash in place.
 */
package com.ellazo.cga.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.bean.MatchList;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SplashActivity extends Activity {
  private Subscription subscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    subscribeEvents();
    loadMatchList();
  }

  private void loadMatchList() {
    ApiClient2 apiClient = ApiClient2.getInstance(this);
    // always fetch user info & match list
    apiClient.fetchUserInfo(((MyApp) getApplication()));
    // The match list is the only reply this screen acts on; the user info and games requests are
    // sent but not awaited.
    MatchList.Request request = new MatchList.Request(800,1,null);
    apiClient.fetchMatchList(request);
    apiClient.fetchGames(((MyApp) getApplication()));
  }

  private void subscribeEvents() {
    // for events from bus
    this.subscription = RxBus.getInstance()
        .observe(CodeAndData.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object event) {
            handleEvent(((CodeAndData) event));
          }
          private void handleEvent(CodeAndData event) {
            // match list loaded; a String payload means an error
            if (event.getCode() == 100 && !(event.getData() instanceof String)) {
              // Unsubscribing first keeps a later code 100 event from starting MainActivity a
              // second time.
              subscription.unsubscribe();
              // start main activity
              startActivity(new Intent(SplashActivity.this, MainActivity.class));
              SplashActivity.this.finish();
            }
          }
        });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscription.unsubscribe();
  }
}
