/*
 * Binds UserGuideActivity's nickname editor and its confirm and cancel buttons, and nulls them on
 * unbind as the ButterKnife Unbinder contract requires. A missing or wrongly typed view makes
 * findRequiredViewAsType fail.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
  protected T target;

  public UserGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nickEditor = Utils.findRequiredViewAsType(source, R.id.nick_editor, "field 'nickEditor'", EditText.class);
    target.nickConfirm = Utils.findRequiredViewAsType(source, R.id.nick_confirm, "field 'nickConfirm'", TextView.class);
    target.nickCancel = Utils.findRequiredViewAsType(source, R.id.nick_cancel, "field 'nickCancel'", TextView.class);
  }

  @Override public void unbind() {
    // Once target is null, further unbind calls do nothing.
    if (target != null) {
      target.nickEditor = null;
      target.nickConfirm = null;
      target.nickCancel = null;
      target = null;
    }
  }
}
