/*
 * Binds a FilterTabView to its layout: the constructor looks up both required views by id in
 * source and stores them in the target's fields, and unbind clears those fields and drops the
 * target.
 */
package com.ellazo.cga.component.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class FilterTabView_ViewBinding<T extends FilterTabView> implements Unbinder {
  protected T target;

  public FilterTabView_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollFilterContainer = Utils.findRequiredViewAsType(source, R.id.scroll_filter_container, "field 'scrollFilterContainer'", RelativeLayout.class);
    target.filterIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_filter_indicator, "field 'filterIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollFilterContainer = null;
    target.filterIndicator = null;
  }
}
