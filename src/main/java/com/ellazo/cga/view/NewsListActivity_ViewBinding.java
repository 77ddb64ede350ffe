/*
 * Connects NewsListActivity's recycler view, swipe-refresh layout and ad view to the views under a
 * given root, and clears them on unbind. Each lookup throws an exception naming the field if the
 * id is missing or the view has another type. unbind nulls the three fields and the target, so a
 * second call throws IllegalStateException.
 */
package com.ellazo.cga.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.AdTabView;
import com.ellazo.cga.component.subview.AutoLoadRecyclerView;

public class NewsListActivity_ViewBinding<T extends NewsListActivity> implements Unbinder {
  protected T target;

  public NewsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", AutoLoadRecyclerView.class);
    target.newsListSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.news_list_swipe_refresh, "field 'newsListSwipeRefresh'", SwipeRefreshLayout.class);
    target.newsAd = Utils.findRequiredViewAsType(source, R.id.news_ad, "field 'newsAd'", AdTabView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsList = null;
    target.newsListSwipeRefresh = null;
    target.newsAd = null;

    this.target = null;
  }
}
