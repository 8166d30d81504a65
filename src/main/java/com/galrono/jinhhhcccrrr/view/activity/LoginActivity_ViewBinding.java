/*
 * Ties LoginActivity's ten view fields, from the login button to the note row, to views in its
 * layout and nulls them again in unbind; it adds no listeners.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.jinhhhcccrrr.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the decor view, the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent or the view is not of the given type,
    // quoting the field name in the message.
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'btLogin'", Button.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'tvQQ'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.text_wx, "field 'tvWx'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.text_wb, "field 'tvWb'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // text_login_by_sms and text_forget_password are ids that the ForgetPasswordActivity binding
    // does not use.
    target.loginBySms = Utils.findRequiredViewAsType(source, R.id.text_login_by_sms, "field 'loginBySms'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.text_forget_password, "field 'forgetPassword'", TextView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves no view reachable from the activity through them.
    target.btLogin = null;
    target.tvQQ = null;
    target.tvWx = null;
    target.tvWb = null;
    target.editPhone = null;
    target.editPassword = null;
    target.loginBySms = null;
    target.forgetPassword = null;
    target.llNote = null;
    target.tvNote = null;
  }
}
