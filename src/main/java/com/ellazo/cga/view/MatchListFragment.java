/*
 * Lists matches from the local Realm store and narrows them through a MatchFilterView. The filter
 * listener reruns a Realm query and replaces the adapter's data. Pull-to-refresh asks ApiClient2
 * for the match list; when a code 100 bus event arrives without a String payload, the current
 * filter mode is reapplied against the store. A 10-second timer stops the refresh spinner with a
 * toast if no reply arrived. When started with a gameId argument, the list opens filtered to that
 * game and the matching cell of the filter's game grid is clicked.
 */
package com.ellazo.cga.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.adapter.DividerDecoration;
import com.ellazo.cga.adapter.MatchListAdapter;
import com.ellazo.cga.bean.MatchList;
import com.ellazo.cga.component.subview.MatchFilterView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MatchListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These three views are assigned by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.fragment_match_list_recycler)
    RecyclerView fragmentMatchListRecycler;
    @BindView(R.id.fragment_match_list_filter)
    MatchFilterView fragmentMatchListFilter;

    @BindView(R.id.fragment_match_list_recycler_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    MatchListAdapter adapter;
    /**
     * Opened in onCreateView and closed in onDestroyView; the adapter and the filter listener
     * query it in between.
     */
    private RealmDataManager dataStore;
    private View rootView;
    /**
     * Set in onAttach, which runs before onCreateView, where it is first used for the refresh
     * color.
     */
    private Context context;
    /**
     * Bus subscription of the refresh in progress; cleared when code 100 arrives, on timeout, or
     * when the view is destroyed.
     */
    private Subscription subscription;
    /**
     * The 10-second timer of the last refresh. A new refresh cancels the one before.
     */
    private Subscription timer;
    /**
     * Shared by the filter view and by the refresh handler, which calls it directly to redraw the
     * list with the current selection.
     */
    MatchFilterView.FilterSubmitListener filterListener = new MatchFilterView.FilterSubmitListener() {

        // Filter keys 0 to 3 map to game, status, level and type. A missing key passes null to
        // queryMatches.
        @Override
        public void onFiltersConfirmed(HashMap<Integer, String> selectedFilters, int sortIndex) {

            //1 level tabs
            String gameId = selectedFilters.get(0);
            //2 level tabs
            String state = selectedFilters.get(1);
            String level = selectedFilters.get(2);
            String matchType = selectedFilters.get(3);

            // The filter strings go to the query as they are, together with the sort index.
            List<MatchBean> mSelectedMatches = dataStore
                    .queryMatches(gameId, state, level, matchType, sortIndex);
            // update recycler
            if (adapter != null) {
                adapter.setMatches(mSelectedMatches);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTypeSelected(int type, int sortIndex) {
            if (adapter != null) {
                // The type is passed to the store as a string, with the same sort index as the
                // full filter.
                adapter.setMatches(dataStore.getMatchesByType(String.valueOf(type), sortIndex));
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_match_list, container, false);
        // Binding against rootView sets the annotated fields before initRecycler uses them.
        ButterKnife.bind(this, rootView);
        // A new store each time the view is created, matched by the close in onDestroyView.
        dataStore = new RealmDataManager();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));
        initRecycler();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any show or hide collapses the filter's selection, order and confirm panels, so
        // switching tabs never leaves them open.
        fragmentMatchListFilter.selectionScroll.setVisibility(View.INVISIBLE);
        fragmentMatchListFilter.orderPanel.setVisibility(View.INVISIBLE);
        fragmentMatchListFilter.confirmBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        // A new ApiClient2 is made for each refresh; its reply arrives as a bus event, handled by
        // the subscriber registered next.
        ApiClient2 apiClient = new ApiClient2(context);
        apiClient.fetchMatchList(new MatchList.Request(400, 1, null));
        subscription = RxBus.getInstance()
                .observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                               @Override
                               public void call(Object objEvent) {
                                   CodeAndData event = (CodeAndData) objEvent;
                                   if (event.getCode() == 100) {
                                       // A String payload skips the redraw but still ends the
                                       // subscription and stops the spinner.
                                       if (!(event.getData() instanceof String)) {
                                           // filterMode picks the redraw: 0 reruns the full filter
                                           // selection, 1 loads type 1, and any other value loads
                                           // type 6, each with the current sort index.
                                           if (fragmentMatchListFilter.filterMode == 0) {
                                               filterListener.onFiltersConfirmed(fragmentMatchListFilter
                                                       .selectedFilters, fragmentMatchListFilter.sortIndex);
                                           } else if (fragmentMatchListFilter.filterMode == 1) {
                                               filterListener
                                                       .onTypeSelected(1,
                                                               fragmentMatchListFilter.sortIndex);
                                           } else {
                                               filterListener
                                                       .onTypeSelected(6,
                                                               fragmentMatchListFilter.sortIndex);
                                           }
                                       }
                                       // Unsubscribing after the first code 100 stops later events
                                       // from redrawing the list through this refresh's
                                       // subscriber.
                                       if (subscription != null && !subscription.isUnsubscribed()) {
                                           subscription.unsubscribe();
                                           subscription = null;
                                       }
                                       swipeRefreshLayout.setRefreshing(false);
                                   }
                               }
                           }

                );

        // Example: refreshes at 0 s and 4 s give a single timeout at 14 s, not one at 10 s.
        if (timer != null) {
            timer.unsubscribe();
        }
        timer = Observable.timer(10L, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                               @Override
                               public void call(Object tick) {
                                   onTimeout((Long) tick);
                               }

                               public void onTimeout(Long tick) {
                                   // Acts only while the spinner is still showing, so a reply that
                                   // already stopped it suppresses the toast.
                                   if (swipeRefreshLayout.isRefreshing()) {
                                       swipeRefreshLayout.setRefreshing(false);
                                       if (subscription != null && !subscription.isUnsubscribed()) {
                                           subscription.unsubscribe();
                                           subscription = null;
                                       }
                                       Toast.makeText(context, R.string.timeout_and_retry, Toast.LENGTH_SHORT)
                                               .show();
                                   }
                               }
                           }
                );

    }

    private void initRecycler() {
        // Only gameId is read from the arguments; the other three filter values are passed as "0",
        // with sort index 0.
        Bundle bundle = getArguments();
        adapter = new MatchListAdapter(context, dataStore.getMatches(), dataStore);
        if (bundle != null) {
            adapter = new MatchListAdapter(context,
                    dataStore.queryMatches(bundle.getString("gameId"), "0", "0", "0", 0), dataStore);
            List<GameBean> games = dataStore.getGames();
            int gameIndex = 0;
            // Linear search for the argument's gameId among the stored games; gameIndex ends at
            // games.size() when none matches.
            while (gameIndex < games.size() && !games.get(gameIndex)
                    .getId()
                    .equals(bundle.getString("gameId"))) {
                gameIndex++;
            }
            // Grid children are offset by one from the games list. Example: the game at index 2 is
            // child 3. A game not stored has no child to select.
            if (gameIndex < games.size()) {
                fragmentMatchListFilter.gameGrid.getChildAt(gameIndex + 1)
                        .callOnClick();
            }

        } else {
            adapter = new MatchListAdapter(context, dataStore.getMatches(), dataStore);
        }

        fragmentMatchListRecycler.setLayoutManager(new LinearLayoutManager(context));

        fragmentMatchListRecycler.setAdapter(adapter);
        /**
         * setting item dividers
         */
        DividerDecoration itemDecoration = new DividerDecoration(context);
        fragmentMatchListRecycler.addItemDecoration(itemDecoration);


        // Attached after the grid click above, so that click happens before the view has this
        // listener.
        bindFilterListener();
    }

    private void bindFilterListener() {
        // set filter listener
        fragmentMatchListFilter.setFilterSubmitListener(filterListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending refresh's bus subscriber before the views it touches are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Closes the store opened in onCreateView; the next onCreateView opens a fresh one.
        dataStore.close();
    }


}
