/*
 * Finds the five views of a live-match row in the source view by their ids and assigns them to the
 * holder's fields. unbind() sets those fields and the stored target to null, so calling unbind() a
 * second time throws IllegalStateException.
 */
package com.ellazo.cga.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class LiveMatchAdapter$LiveMatchVH_ViewBinding<T extends LiveMatchAdapter.LiveMatchVH> implements Unbinder {
  protected T target;

  public LiveMatchAdapter$LiveMatchVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another class, and the
    // quoted field name appears in that error message.
    target.liveMatchAvatar = Utils.findRequiredViewAsType(source, R.id.live_match_avatar, "field 'liveMatchAvatar'", ImageView.class);
    target.liveMatchAuthor = Utils.findRequiredViewAsType(source, R.id.live_match_author, "field 'liveMatchAuthor'", TextView.class);
    target.liveMatchGame = Utils.findRequiredViewAsType(source, R.id.live_match_game, "field 'liveMatchGame'", TextView.class);
    target.liveMatchStatus = Utils.findRequiredViewAsType(source, R.id.live_match_status, "field 'liveMatchStatus'", TextView.class);
    target.liveMatchStartTime = Utils.findRequiredViewAsType(source, R.id.live_match_start_time, "field 'liveMatchStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, this check is what stops a second
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveMatchAvatar = null;
    target.liveMatchAuthor = null;
    target.liveMatchGame = null;
    target.liveMatchStatus = null;
    target.liveMatchStartTime = null;

    this.target = null;
  }
}
