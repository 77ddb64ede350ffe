/*
 * Lists the top matches from a RealmDataManager in a RecyclerView with dividers, using a linear
 * layout manager that reports it cannot scroll vertically, so the list does not scroll on its own.
 * The repository is opened once in init, shared with the adapter, reused by refreshData and closed
 * by release, so refreshData belongs before release.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ellazo.cga.adapter.DividerDecoration;
import com.ellazo.cga.adapter.MatchListAdapter;
import com.ellazo.cga.repository.RealmDataManager;

public class HotMatchView extends RecyclerView {

    private Context context;
    private MatchListAdapter adapter;
    /**
     * Held open until release(); the adapter receives the same instance.
     */
    private RealmDataManager repository;

    public HotMatchView(Context context) {
        this(context, null);
    }

    public HotMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    private void init() {
        repository = new RealmDataManager();
        adapter = new MatchListAdapter(context, repository.getTopMatches(), repository);
        setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        setAdapter(adapter);
        addItemDecoration(new DividerDecoration(context));
    }

    /**
     * Feeds the held repository's current top matches to the adapter.
     */
    public void refreshData() {
        adapter.setMatches(repository.getTopMatches());
        adapter.notifyDataSetChanged();
    }

    public void release() {
        repository.close();
    }
}
