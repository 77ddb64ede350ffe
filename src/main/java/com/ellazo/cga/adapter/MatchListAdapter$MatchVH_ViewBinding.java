/*
 * Looks up the five views of a match row by id and stores them into MatchVH's fields, and clears
 * them again in unbind. findRequiredViewAsType throws if an id is absent or its view has a
 * different class, so the row layout must hold all five ids with the listed types.
 */
package com.ellazo.cga.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class MatchListAdapter$MatchVH_ViewBinding<T extends MatchListAdapter.MatchVH> implements Unbinder {
   protected T target;

   public MatchListAdapter$MatchVH_ViewBinding(T target, View source) {
      this.target = target;
      target.hotMatchTitle = Utils.findRequiredViewAsType(source, R.id.hot_match_title, "field 'hotMatchTitle'", TextView.class);
      target.hotMatchStatus = Utils.findRequiredViewAsType(source, R.id.hot_match_status, "field 'hotMatchStatus'", TextView.class);
      target.hotMatchBonus = Utils.findRequiredViewAsType(source, R.id.hot_match_bonus, "field 'hotMatchBonus'", TextView.class);
      target.hotMatchGames = Utils.findRequiredViewAsType(source, R.id.hot_match_games, "field 'hotMatchGames'", LinearLayout.class);
      target.hotMatchImage = Utils.findRequiredViewAsType(source, R.id.hot_match_image, "field 'hotMatchImage'", ImageView.class);
   }

   @Override
   public void unbind() {
      // The target is cleared last, so a second unbind call does nothing.
      if (target != null) {
         target.hotMatchTitle = null;
         target.hotMatchStatus = null;
         target.hotMatchBonus = null;
         target.hotMatchGames = null;
         target.hotMatchImage = null;
         target = null;
      }
   }
}
