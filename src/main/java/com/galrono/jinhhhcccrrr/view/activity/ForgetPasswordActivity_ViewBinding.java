/*
 * Fills ForgetPasswordActivity's ten view fields from its layout by id and clears them all in
 * unbind; it sets no click listeners.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message, so the layout must hold all ten views.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.text_wx, "field 'tvWx'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'tvQQ'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.text_wb, "field 'tvWb'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'tvNote'", TextView.class);
    target.btVerify = Utils.findRequiredViewAsType(source, R.id.bt_verify, "field 'btVerify'", Button.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'btLogin'", Button.class);
    // ll_note, text_note and the text_wx, text_qq and text_wb ids are the same ids that
    // LoginActivity's binding looks up.
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against a second unbind, since the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed along with the activity.
    target.editPhone = null;
    target.tvWx = null;
    target.tvQQ = null;
    target.tvWb = null;
    target.tvNote = null;
    target.btVerify = null;
    target.editCode = null;
    target.editPassword = null;
    target.btLogin = null;
    target.llNote = null;
  }
}
