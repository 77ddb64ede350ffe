/*
 * Binds UserDetailActivity's five views from the layout and clears them on unbind, as the
 * ButterKnife Unbinder behind ButterKnife.bind requires. Each lookup goes through
 * findRequiredViewAsType, which fails when the id is missing or the view has another type.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineDetailView;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  public UserDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", LineDetailView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", LineDetailView.class);
    target.userMail = Utils.findRequiredViewAsType(source, R.id.user_mail, "field 'userMail'", LineDetailView.class);
    target.userIdCard = Utils.findRequiredViewAsType(source, R.id.user_id_card, "field 'userIdCard'", LineDetailView.class);
    target.userLogout = Utils.findRequiredViewAsType(source, R.id.user_logout, "field 'userLogout'", TextView.class);
  }

  @Override public void unbind() {
    // Guarding on target makes repeated unbind calls do nothing.
    if (target != null) {
      target.userAvatar = null;
      target.userPhone = null;
      target.userMail = null;
      target.userIdCard = null;
      target.userLogout = null;
      target = null;
    }
  }
}
