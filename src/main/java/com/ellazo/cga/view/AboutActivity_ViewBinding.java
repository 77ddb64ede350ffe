/*
 * Fills AboutActivity's version and checkUpdate fields from a view tree and clears them again.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.checkUpdate = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'checkUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;
    target.checkUpdate = null;

    this.target = null;
  }
}
