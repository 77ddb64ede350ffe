package com.ellazo.cga.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineInputView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loginUser = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", LineInputView.class);
    target.loginPsd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'loginPsd'", LineInputView.class);
    target.loginSubmit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'loginSubmit'", TextView.class);
    target.loginRegister = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_register, "field 'loginRegister'", TextView.class);
    target.loginWechat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'loginWechat'", LinearLayout.class);
    target.loginQq = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once. A second call throws IllegalStateException because target has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginUser = null;
    target.loginPsd = null;
    target.loginSubmit = null;
    target.loginRegister = null;
    target.loginWechat = null;
    target.loginQq = null;

    // target is cleared last, which is how a repeated unbind is detected.
    this.target = null;
  }
}
