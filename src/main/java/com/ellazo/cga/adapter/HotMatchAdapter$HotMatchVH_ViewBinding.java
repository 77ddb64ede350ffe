/*
 * Finds the five views of a hot-match row in the source view by their ids and assigns them to the
 * matching fields of the holder. unbind() sets those fields and the stored target to null, so
 * calling unbind() a second time throws IllegalStateException.
 */
package com.ellazo.cga.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class HotMatchAdapter$HotMatchVH_ViewBinding<T extends HotMatchAdapter.HotMatchVH> implements Unbinder {
  protected T target;

  public HotMatchAdapter$HotMatchVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in the source view or the view has
    // another class, and the quoted field name is put in that error message.
    target.hotMatchTitle = Utils.findRequiredViewAsType(source, R.id.hot_match_title, "field 'hotMatchTitle'", TextView.class);
    target.hotMatchStatus = Utils.findRequiredViewAsType(source, R.id.hot_match_status, "field 'hotMatchStatus'", TextView.class);
    target.hotMatchBonus = Utils.findRequiredViewAsType(source, R.id.hot_match_bonus, "field 'hotMatchBonus'", TextView.class);
    target.hotMatchGames = Utils.findRequiredViewAsType(source, R.id.hot_match_games, "field 'hotMatchGames'", LinearLayout.class);
    target.hotMatchImage = Utils.findRequiredViewAsType(source, R.id.hot_match_image, "field 'hotMatchImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, this check is what makes a second call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotMatchTitle = null;
    target.hotMatchStatus = null;
    target.hotMatchBonus = null;
    target.hotMatchGames = null;
    target.hotMatchImage = null;

    this.target = null;
  }
}
