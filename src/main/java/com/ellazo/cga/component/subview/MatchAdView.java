/*
 * Shows ads of type 20 from the Realm-backed repository in a two-column grid. The ads are read
 * once in the constructor; refreshAds reads them again and redraws, and release closes the
 * repository.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ellazo.cga.adapter.MatchAdAdapter;
import com.ellazo.cga.model.AdBean;
import com.ellazo.cga.repository.RealmDataManager;

import java.util.List;

import rx.Subscription;

public class MatchAdView extends RecyclerView {

    private Context context;
    private MatchAdAdapter adapter;
    private RealmDataManager repository;
    private Subscription subscription;

    public MatchAdView(Context context) {
        this(context, null);
    }

    public MatchAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        repository = new RealmDataManager();

        List<AdBean> ads = repository.getAdsByType(20);
        adapter = new MatchAdAdapter(context, ads, repository);

        this.setLayoutManager(new GridLayoutManager(context, 2));
        // Nested scrolling is off so the grid moves with an enclosing scroll container instead of
        // scrolling on its own.
        this.setNestedScrollingEnabled(false);
        this.setAdapter(adapter);
    }

    public void refreshAds() {
        // Queries the repository again, so this must run before release closes it.
        adapter.setAds(repository.getAdsByType(20));
        adapter.notifyDataSetChanged();
    }

    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        repository.close();
    }
}
