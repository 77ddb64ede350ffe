/*
 * Assigns MatchListFragment's recycler, filter view and refresh layout from a root view, and
 * clears them on unbind. Each lookup fails, naming the field, when the id is missing or the view
 * is of another type. A second unbind throws IllegalStateException because target is already null.
 */
package com.ellazo.cga.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.MatchFilterView;

public class MatchListFragment_ViewBinding<T extends MatchListFragment> implements Unbinder {
  /**
   * The bound fragment; null once unbind has run.
   */
  protected T target;

  public MatchListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view found for each id is cast to the field's declared type: RecyclerView,
    // MatchFilterView or SwipeRefreshLayout.
    target.fragmentMatchListRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_match_list_recycler, "field 'fragmentMatchListRecycler'", RecyclerView.class);
    target.fragmentMatchListFilter = Utils.findRequiredViewAsType(source, R.id.fragment_match_list_filter, "field 'fragmentMatchListFilter'", MatchFilterView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_match_list_recycler_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these fields to null drops the fragment's references to the views of a destroyed
    // layout.
    target.fragmentMatchListRecycler = null;
    target.fragmentMatchListFilter = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
