/*
 * Drives the home tab: top ads, match ads, a game filter strip, and live and hot matches inside a
 * pull-to-refresh layout. A pull fires match list, ad and live match requests. Bus events handled
 * on the main thread do the rest: code 100 refreshes hot matches and stops the spinner, and code
 * 101 refreshes match ads. A 10-second timer stops a spinner still running and shows a toast. Ad
 * autoplay follows onResume and onPause, and onDestroyView releases the child views and ends the
 * bus subscription.
 */
package com.ellazo.cga.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.MatchList;
import com.ellazo.cga.component.subview.AdTabViewRx;
import com.ellazo.cga.component.subview.FilterTabView;
import com.ellazo.cga.component.subview.HotMatchView;
import com.ellazo.cga.component.subview.LiveMatchView;
import com.ellazo.cga.component.subview.MatchAdView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IndexFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.index_top_ad)
    AdTabViewRx indexTopAd;

    @BindView(R.id.index_match_ad)
    MatchAdView indexMatchAd;

    @BindView(R.id.index_game_scroll)
    FilterTabView indexGameScroll;

    @BindView(R.id.index_live_match)
    LiveMatchView indexLiveMatch;

    @BindView(R.id.index_hot_match)
    HotMatchView indexHotMatch;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    private Context context;
    /**
     * Bus subscription opened in initViews and ended in onDestroyView.
     */
    private Subscription subscription;
    /**
     * The 10-second timer of the last refresh. A new refresh cancels the one before.
     */
    private Subscription timer;
    /**
     * Handed to the filter strip when the view is built. A later setCallback changes only this
     * field, not the reference the strip already holds.
     */
    private ResultCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initViews() {
        indexTopAd.setFocusable(true);
        indexTopAd.setFocusableInTouchMode(true);
        indexTopAd.requestFocus();
        indexTopAd.fetchAds();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout
                .setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));
        subscribeEvents();
        bindGameScroll();
    }

    private void subscribeEvents() {
        subscription = RxBus.getInstance().observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CodeAndData>() {
                    @Override
                    public void call(CodeAndData codeAndData) {
                        handleEvent(codeAndData);
                    }

                    public void handleEvent(CodeAndData codeAndData) {
                        if (codeAndData.getCode() == 100) {
                            // A String payload skips the hot match refresh, but the spinner still
                            // stops. Any code 100 event therefore ends the pull, and the timer
                            // then finds nothing refreshing and shows no toast.
                            if (!(codeAndData.getData() instanceof String)) {
                                indexHotMatch.refreshData();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        } else if (codeAndData.getCode() == 101) {
                            // Code 101 leaves the spinner alone; only code 100 ends a pull.
                            if (!(codeAndData.getData() instanceof String)) {
                                indexMatchAd.refreshAds();
                            }
                        }
                    }
                });
    }

    private void bindGameScroll() {
        // Passes the field's current value, which is null unless setCallback ran before
        // onCreateView.
        indexGameScroll.setIndexFragmentCB(callback);
    }


    @Override
    public void onRefresh() {
        ApiClient2 apiClient = ApiClient2.getInstance(context);
        apiClient.fetchMatchList(new MatchList.Request(800, 1, null));
        indexTopAd.fetchAds();
        apiClient.fetchLiveMatch();
        // stop the refresh indicator if no result arrived within 10 seconds
        if (timer != null) {
            timer.unsubscribe();
        }
        // Dropping backpressure covers the single-tick timer. observeOn puts the check on the main
        // thread because it touches the refresh layout and shows a toast.
        timer = Observable.timer(10, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                handleTimeout(aLong);
            }

            public void handleTimeout(Long aLong) {
                // The isRefreshing check means no toast appears once a code 100 event has already
                // stopped the spinner.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, R.string.timeout_and_retry, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * for auto scroll ad hero view
     */
    @Override
    public void onResume() {
        super.onResume();
        indexTopAd.resumeAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        indexTopAd.pauseAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each child view is released while the fragment loses its view. The bus subscription is
        // then ended so handleEvent cannot reach the views of a torn-down layout.
        indexTopAd.release();
        indexMatchAd.release();
        indexLiveMatch.release();
        indexHotMatch.release();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(Bundle bundle);
    }
}
