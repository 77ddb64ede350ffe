/*
 * Assigns LoginActivity's six view fields from a root view and clears them again on unbind. The
 * constructor looks up each id and fails with the field name in the message when a view is missing
 * or of the wrong type. unbind may run once; a second call throws IllegalStateException.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineInputView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so the layout view must be the
    // LineInputView, TextView or LinearLayout listed.
    target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", LineInputView.class);
    target.loginPsd = Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'loginPsd'", LineInputView.class);
    target.loginSubmit = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'loginSubmit'", TextView.class);
    target.loginRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'loginRegister'", TextView.class);
    target.loginWechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'loginWechat'", LinearLayout.class);
    target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to these views.
    target.loginUser = null;
    target.loginPsd = null;
    target.loginSubmit = null;
    target.loginRegister = null;
    target.loginWechat = null;
    target.loginQq = null;

    this.target = null;
  }
}
