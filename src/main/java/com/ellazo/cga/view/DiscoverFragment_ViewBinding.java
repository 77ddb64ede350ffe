/*
 * Assigns DiscoverFragment's six LineView fields from a view tree and sets them to null on unbind.
 * Each lookup is required and type-checked. A layout that lacks any of the ids, or has a view
 * other than LineView there, therefore fails at bind time rather than on the first click.
 */
package com.ellazo.cga.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineView;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * If a lookup fails, the quoted field names passed as strings appear in the exception message.
   */
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentDiscoverNews = Utils.findRequiredViewAsType(source, R.id.fragment_discover_news, "field 'fragmentDiscoverNews'", LineView.class);
    target.fragmentDiscoverVs = Utils.findRequiredViewAsType(source, R.id.fragment_discover_vs, "field 'fragmentDiscoverVs'", LineView.class);
    target.fragmentDiscoverTeam = Utils.findRequiredViewAsType(source, R.id.fragment_discover_team, "field 'fragmentDiscoverTeam'", LineView.class);
    target.fragmentDiscoverMyTeam = Utils.findRequiredViewAsType(source, R.id.fragment_discover_my_team, "field 'fragmentDiscoverMyTeam'", LineView.class);
    target.fragmentDiscoverTeamManager = Utils.findRequiredViewAsType(source, R.id.fragment_discover_team_manager, "field 'fragmentDiscoverTeamManager'", LineView.class);
    target.fragmentDiscoverGame = Utils.findRequiredViewAsType(source, R.id.fragment_discover_game, "field 'fragmentDiscoverGame'", LineView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentDiscoverNews = null;
    target.fragmentDiscoverVs = null;
    target.fragmentDiscoverTeam = null;
    target.fragmentDiscoverMyTeam = null;
    target.fragmentDiscoverTeamManager = null;
    target.fragmentDiscoverGame = null;

    // Clearing target last makes the null check above reject any later unbind call.
    this.target = null;
  }
}
