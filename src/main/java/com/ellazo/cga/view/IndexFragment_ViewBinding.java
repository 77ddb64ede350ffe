/*
 * Fills IndexFragment's six view fields, the ad, filter, live and hot match views and the swipe
 * refresh layout, from a view tree, and sets them to null on unbind. Each lookup is required and
 * type-checked, so a missing id or wrong view class throws during binding rather than later in
 * initViews.
 */
package com.ellazo.cga.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.AdTabViewRx;
import com.ellazo.cga.component.subview.FilterTabView;
import com.ellazo.cga.component.subview.HotMatchView;
import com.ellazo.cga.component.subview.LiveMatchView;
import com.ellazo.cga.component.subview.MatchAdView;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  public IndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.indexTopAd = Utils.findRequiredViewAsType(source, R.id.index_top_ad, "field 'indexTopAd'", AdTabViewRx.class);
    target.indexMatchAd = Utils.findRequiredViewAsType(source, R.id.index_match_ad, "field 'indexMatchAd'", MatchAdView.class);
    target.indexGameScroll = Utils.findRequiredViewAsType(source, R.id.index_game_scroll, "field 'indexGameScroll'", FilterTabView.class);
    target.indexLiveMatch = Utils.findRequiredViewAsType(source, R.id.index_live_match, "field 'indexLiveMatch'", LiveMatchView.class);
    target.indexHotMatch = Utils.findRequiredViewAsType(source, R.id.index_hot_match, "field 'indexHotMatch'", HotMatchView.class);
    // The refresh layout has to be bound here too, because initViews sets its listener and colour
    // right after binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indexTopAd = null;
    target.indexMatchAd = null;
    target.indexGameScroll = null;
    target.indexLiveMatch = null;
    target.indexHotMatch = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
