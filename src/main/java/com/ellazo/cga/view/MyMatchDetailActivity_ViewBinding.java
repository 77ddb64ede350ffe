/*
 * Connects MyMatchDetailActivity's ten LineDetailView fields to the views under a given root, and
 * clears them again on request. The constructor looks up every view by id, so all ten must be
 * present in the layout passed in. unbind sets each field and the held target to null, and calling
 * it a second time throws IllegalStateException because the target is already gone.
 */
package com.ellazo.cga.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineDetailView;

public class MyMatchDetailActivity_ViewBinding<T extends MyMatchDetailActivity> implements Unbinder {
  protected T target;

  public MyMatchDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view is not a
    // LineDetailView. The quoted text names the field in that message, which is why each lookup
    // carries its own text.
    target.myMatchMatchId = Utils.findRequiredViewAsType(source, R.id.my_match_match_id, "field 'myMatchMatchId'", LineDetailView.class);
    target.myMatchMatchTime = Utils.findRequiredViewAsType(source, R.id.my_match_match_time, "field 'myMatchMatchTime'", LineDetailView.class);
    target.myMatchGameKind = Utils.findRequiredViewAsType(source, R.id.my_match_game_kind, "field 'myMatchGameKind'", LineDetailView.class);
    target.myMatchRegTime = Utils.findRequiredViewAsType(source, R.id.my_match_reg_time, "field 'myMatchRegTime'", LineDetailView.class);
    target.myMatchMatchPoint = Utils.findRequiredViewAsType(source, R.id.my_match_match_point, "field 'myMatchMatchPoint'", LineDetailView.class);
    target.myMatchMatchPointQq = Utils.findRequiredViewAsType(source, R.id.my_match_match_point_qq, "field 'myMatchMatchPointQq'", LineDetailView.class);
    target.myMatchRegNumber = Utils.findRequiredViewAsType(source, R.id.my_match_reg_number, "field 'myMatchRegNumber'", LineDetailView.class);
    target.myMatchTeamName = Utils.findRequiredViewAsType(source, R.id.my_match_team_name, "field 'myMatchTeamName'", LineDetailView.class);
    target.myMatchMatchVs = Utils.findRequiredViewAsType(source, R.id.my_match_match_vs, "field 'myMatchMatchVs'", LineDetailView.class);
    target.myMatchMatchSign = Utils.findRequiredViewAsType(source, R.id.my_match_match_sign, "field 'myMatchMatchSign'", LineDetailView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so that the null check and the clearing below act on the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myMatchMatchId = null;
    target.myMatchMatchTime = null;
    target.myMatchGameKind = null;
    target.myMatchRegTime = null;
    target.myMatchMatchPoint = null;
    target.myMatchMatchPointQq = null;
    target.myMatchRegNumber = null;
    target.myMatchTeamName = null;
    target.myMatchMatchVs = null;
    target.myMatchMatchSign = null;

    this.target = null;
  }
}
