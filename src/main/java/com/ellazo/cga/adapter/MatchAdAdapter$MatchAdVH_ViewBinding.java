/*
 * Finds the four views of a match-ad row in the source view by their ids and assigns them to the
 * holder's fields. unbind() sets them and the stored target to null, so calling it twice throws
 * IllegalStateException.
 */
package com.ellazo.cga.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class MatchAdAdapter$MatchAdVH_ViewBinding<T extends MatchAdAdapter.MatchAdVH> implements Unbinder {
  protected T target;

  public MatchAdAdapter$MatchAdVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is not found or has the wrong class, and the quoted
    // field name appears in the error.
    target.matchAdImg = Utils.findRequiredViewAsType(source, R.id.match_ad_img, "field 'matchAdImg'", ImageView.class);
    target.matchAdStatus = Utils.findRequiredViewAsType(source, R.id.match_ad_status, "field 'matchAdStatus'", TextView.class);
    target.matchAdTitle = Utils.findRequiredViewAsType(source, R.id.match_ad_title, "field 'matchAdTitle'", TextView.class);
    target.matchAdBonus = Utils.findRequiredViewAsType(source, R.id.match_ad_bonus, "field 'matchAdBonus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.matchAdImg = null;
    target.matchAdStatus = null;
    target.matchAdTitle = null;
    target.matchAdBonus = null;

    this.target = null;
  }
}
