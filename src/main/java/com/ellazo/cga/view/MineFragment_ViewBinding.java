/*
 * Connects MineFragment's four LineView fields to the views under a given root, and can later
 * clear them. The constructor fills the fields. unbind nulls them and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.ellazo.cga.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a LineView; the quoted
    // text names the field in that error.
    target.mineLogin = Utils.findRequiredViewAsType(source, R.id.mine_login, "field 'mineLogin'", LineView.class);
    target.mineMatch = Utils.findRequiredViewAsType(source, R.id.mine_match, "field 'mineMatch'", LineView.class);
    target.mineCheckIn = Utils.findRequiredViewAsType(source, R.id.mine_check_in, "field 'mineCheckIn'", LineView.class);
    target.mineAbout = Utils.findRequiredViewAsType(source, R.id.mine_about, "field 'mineAbout'", LineView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineLogin = null;
    target.mineMatch = null;
    target.mineCheckIn = null;
    target.mineAbout = null;

    this.target = null;
  }
}
