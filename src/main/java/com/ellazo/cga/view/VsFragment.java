/*
 * Shows the match items kept on the MyApp application object in a pull-to-refresh list. The view
 * tree is built in code: a FrameLayout holds a SwipeRefreshLayout, which wraps a RecyclerView
 * bound to a VsFragmentAdapter that also receives the "tag" argument. A pull gesture starts a
 * LocationTracker. When the tracker reports data ready, the list is read again from MyApp on the
 * main thread and handed to the adapter. Tracking is stopped in onStop.
 */
package com.ellazo.cga.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.adapter.VsFragmentAdapter;
import com.ellazo.cga.component.proto.GameProto;
import com.ellazo.cga.component.subview.LocationTracker;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.HfLogger;

import java.util.List;

public class VsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach, which runs before onCreateView, so the views built in code can use it.
     */
    private Context context;
    private FrameLayout rootView;
    private SwipeRefreshLayout refreshLayout;
    private VsFragmentAdapter adapter;
    /**
     * A new tracker is made on each refresh; the field keeps only the latest one, for onStop.
     */
    private LocationTracker loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.bgGray));
        initLayout();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void initLayout() {
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.colorPrimary));

        // The list is read from the application once, when the layout is built; later changes
        // arrive only through onRefresh and updateList.
        List<GameProto.MatchItem> itemList = ((MyApp) getActivity().getApplication()).getMatchItems();
        RecyclerView view = new RecyclerView(context);
        // Requires arguments that hold a "tag" string, which is passed straight to the adapter.
        adapter = new VsFragmentAdapter(context, itemList,getArguments().getString("tag"));
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(context));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(view, params);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 10 dp top margin is converted to pixels for the screen density.
        layoutParams.topMargin = DimenUtils.dpToPx(context, 10);
        rootView.addView(refreshLayout, layoutParams);
    }

    @Override
    public void onRefresh() {
        // The callback is not assumed to run on the main thread, so the adapter update and the
        // spinner stop are posted to a Handler on the main looper.
        loader = new LocationTracker(getActivity(),new LocationTracker.LocationCallback() {
            @Override
            public void onDataReady() {
                HfLogger.debug("onVsRspFetch");
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment is detached by the time the post runs, the list update
                        // is skipped, but the spinner is still stopped.
                        Activity activity = VsFragment.this.getActivity();
                        if(activity!=null){
                            List<GameProto.MatchItem> items = ((MyApp) activity.getApplication()).getMatchItems();
                            updateList(items);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });

            }
        });
        loader.startLocating();
    }

    /**
     * Does nothing if called before initLayout has created the adapter.
     */
    public void updateList(List<GameProto.MatchItem> itemList) {
       if(adapter!=null)
        adapter.setItems(itemList);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null if no refresh has happened yet.
        if(loader!=null){
            loader.stopLocating();
        }
    }
}
