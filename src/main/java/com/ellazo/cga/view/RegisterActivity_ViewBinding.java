/*
 * Assigns RegisterActivity's six view fields from the inflated layout and clears them again on
 * unbind, following the ButterKnife Unbinder contract behind ButterKnife.bind. The constructor
 * looks up each id with findRequiredViewAsType, which fails if the view is missing or has another
 * type. unbind nulls every field and then the target, so the binding keeps no references
 * afterwards.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineInputView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.registerMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'registerMobile'",
        LineInputView.class);
    target.registerPicVerify =
        Utils.findRequiredViewAsType(source, R.id.register_pic_verify, "field 'registerPicVerify'",
            LineInputView.class);
    target.registerSmsVerify =
        Utils.findRequiredViewAsType(source, R.id.register_sms_verify, "field 'registerSmsVerify'",
            LineInputView.class);
    target.registerPassword =
        Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", LineInputView.class);
    target.registerConfirmPsw =
        Utils.findRequiredViewAsType(source, R.id.register_confirm_psw, "field 'registerConfirmPsw'",
            LineInputView.class);
    target.registerSubmit =
        Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'registerSubmit'", TextView.class);
  }

  @Override public void unbind() {
    // The null check turns a second unbind call into a no-op.
    if (target != null) {
      target.registerMobile = null;
      target.registerPicVerify = null;
      target.registerSmsVerify = null;
      target.registerPassword = null;
      target.registerConfirmPsw = null;
      target.registerSubmit = null;
      target = null;
    }
  }
}
