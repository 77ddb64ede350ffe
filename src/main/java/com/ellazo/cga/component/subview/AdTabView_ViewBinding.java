/*
 * Fills AdTabView's two bound container fields from the inflated layout, failing if either id is
 * missing or has the wrong type, and clears them again in unbind.
 */
package com.ellazo.cga.component.subview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class AdTabView_ViewBinding<T extends AdTabView> implements Unbinder {
  protected T target;

  public AdTabView_ViewBinding(T target, View source) {
    this.target = target;

    target.adImgContainer = Utils.findRequiredViewAsType(source, R.id.scroll_ad_img_container, "field 'adImgContainer'", FrameLayout.class);
    target.adIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_ad_indicator, "field 'adIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImgContainer = null;
    target.adIndicator = null;
  }
}
