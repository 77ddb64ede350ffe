/*
 * Shows live matches flagged as new-top in a non-scrolling list fed by bus events. The constructor
 * subscribes to CodeAndData events and then asks ApiClient2 to fetch live matches; an event with
 * code 103 carries a LiveMatchList, which filterNewTop reduces to the flagged entries. The first
 * such event creates the adapter, layout manager and divider, and later ones replace the adapter's
 * list. The owner calls release to end the subscription and close the repository.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ellazo.cga.adapter.DividerDecoration;
import com.ellazo.cga.adapter.LiveMatchAdapter;
import com.ellazo.cga.bean.LiveMatchList;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveMatchView extends RecyclerView {

    private Context context;
    private LiveMatchAdapter adapter;
    private RealmDataManager repository;
    private Subscription subscription;

    public LiveMatchView(Context context) {
        this(context, null);
    }

    public LiveMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        repository = new RealmDataManager();
        // Subscribing before the fetch starts means an event the fetch later posts on the bus
        // reaches this view.
        subscribeEvents();

        ApiClient2.getInstance(context).fetchLiveMatch();
    }

    private void subscribeEvents() {
        if (subscription == null) {
            // Events are observed on the main thread, so the adapter and the RecyclerView are only
            // touched there.
            subscription = RxBus.getInstance().observe(CodeAndData.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // Every CodeAndData event on the bus arrives here; those without data
                            // or with another code are ignored.
                            onEvent((CodeAndData) o);
                        }

                        public void onEvent(CodeAndData event) {
                            Object data = event.getData();
                            if (data != null) {
                                // 103: live match list update
                                if (event.getCode() == 103) {
                                    LiveMatchList liveMatchList = (LiveMatchList) data;
                                    liveMatchList = filterNewTop(liveMatchList);
                                    // The adapter is created on the first update, so until then
                                    // the list has no layout manager or adapter and shows nothing.
                                    if (adapter == null) {
                                        adapter = new LiveMatchAdapter(context, liveMatchList, repository);
                                        // Vertical scrolling is turned off so the list is laid out
                                        // within its parent rather than scrolling by itself.
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(LiveMatchView.this.context) {
                                            @Override
                                            public boolean canScrollVertically() {
                                                return false;
                                            }
                                        };


                                        LiveMatchView.this.setLayoutManager(layoutManager);
                                        LiveMatchView.this.setAdapter(adapter);
                                        LiveMatchView.this.addItemDecoration(new DividerDecoration(context));
                                    } else {
                                        // Later updates reuse the adapter and redraw all rows; the
                                        // divider decoration is added only once.
                                        adapter.setLiveMatchList(liveMatchList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Always returns a new non-null list. Null input or a null match list gives an empty one;
     * otherwise only entries whose is_new_top is the string "1" are kept, in their order.
     */
    public LiveMatchList filterNewTop(LiveMatchList liveMatchList) {
        LiveMatchList newLiveMatchList = new LiveMatchList();
        newLiveMatchList.setMatchlist(new ArrayList<LiveMatchList.MatchlistBean>());
        if (liveMatchList != null && liveMatchList.getMatchlist() != null) {
            for (LiveMatchList.MatchlistBean matchlistBean : liveMatchList.getMatchlist()) {
                if (matchlistBean.getIs_new_top().equals("1")) {
                    newLiveMatchList.getMatchlist().add(matchlistBean);
                }
            }
        }
        return newLiveMatchList;
    }

    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // The adapter was created with this repository, so the view should not be updated after
        // release.
        repository.close();
    }
}
