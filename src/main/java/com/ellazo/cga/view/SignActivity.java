/*
 * Lists the rounds of a match and lets the user sign up for an open round. setupListeners
 * subscribes to the bus first, then requests the rounds using the MatchId, GameId and GameType
 * extras of the launching intent. A code 112 event brings the rounds, which showRounds turns into
 * one row each. A code 114 event, which follows a sign-up click, shows a toast and closes the
 * screen.
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.MatchRound;
import com.ellazo.cga.bean.MatchSign;
import com.ellazo.cga.component.subview.LineDetailView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.RxBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SignActivity extends BaseActivity {
  private Subscription subscription;
  private ViewGroup rootLayout;
  /**
   * Kept as a field because each round row's sign button uses it after setup.
   */
  private ApiClient2 apiClient;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign);
    initActionBar();
    this.rootLayout = ((LinearLayout) findViewById(R.id.root));
    setupListeners();
  }

  private void setupListeners() {
    // for events from bus
    this.subscription = RxBus.getInstance()
        .observe(CodeAndData.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object event) {
            handleEvent((CodeAndData) event);
          }

          private void handleEvent(CodeAndData event) {
            if (event.getCode() == 112) {
              // rounds loaded
              MatchRound round = (MatchRound) event.getData();
              showRounds(round.getLists());
            } else if (event.getCode() == 114) {
              // signed up
              showToast(getString(R.string.sign_success));
              finish();
            }
          }
        });

    // get intent & fetch rounds
    Intent intent = getIntent();
    // Assigned before the rounds request, so it is set by the time the row buttons built from the
    // reply are clicked.
    this.apiClient = ApiClient2.getInstance(this);
    MatchRound.Request request =
        new MatchRound.Request(intent.getStringExtra("MatchId"),
            intent.getStringExtra("GameId"), intent.getStringExtra("GameType"));
    //获取轮数列表
    this.apiClient.fetchMatchRound(request);
  }

  private void showRounds(List<MatchRound.ListsBean> rounds) {
    // Rows are appended to rootLayout after whatever it already holds; nothing is cleared first.
    for (int i = 0; i < rounds.size(); i++) {
      final MatchRound.ListsBean item = rounds.get(i);
      LineDetailView v = new LineDetailView(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DimenUtils.dpToPx(this, 43));
      // Drops the outer divider on the first and last rows; with a single round, both calls apply
      // to the same row.
      if (i == 0) v.resetTopLine();
      if (i == rounds.size() - 1) v.resetBottomLine();
      // Titles count from 1: the row at i = 0 reads 第1轮, and i = 2 reads 第3轮.
      v.setTitle("第" + String.valueOf(i + 1) + "轮");
      // A status of -1 or is_sign equal to "1" shows the status text. Any other round gets a sign
      // button that sends that round's id.
      if (item.getStatus() == -1 || item.getIs_sign().equals("1")) {
        v.setContent(item.getStatus_text());
      } else {
        v.setActionButton(getResources().getString(R.string.match_sign), new View.OnClickListener() {
          @Override public void onClick(View v) {
            apiClient.matchSign(new MatchSign.Request(item.getId()));

          }
        });
      }
      this.rootLayout.addView(v, params);
    }

    // With no rounds the loop adds nothing and only the empty tip appears.
    if (rounds.size() == 0) {
      findViewById(R.id.tip_no_sign).setVisibility(View.VISIBLE);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (this.subscription != null && !this.subscription.isUnsubscribed()) {
      this.subscription.unsubscribe();
    }
  }
}
