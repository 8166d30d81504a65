/*
 * Binds RegisterActivity's twelve view fields to views in its layout and clears them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor passes the window's
 * decor view as the search root. The two-argument one looks up each id under that root and casts
 * it to the field's type. unbind nulls every field and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searching from the decor view reaches everything the activity has put in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is only used in that error message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.btVerify = Utils.findRequiredViewAsType(source, R.id.bt_verify, "field 'btVerify'", Button.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'editInviteCode'", EditText.class);
    // The address field is bound as a TextView, not an EditText, so RegisterActivity's field must
    // be declared as TextView or a supertype.
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TextView.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'btRegister'", Button.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.text_wx, "field 'tvWx'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.text_wb, "field 'tvWb'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'tvQQ'", TextView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling this.target before clearing means a second unbind finds null and
    // throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views once they are unbound.
    target.editPhone = null;
    target.editCode = null;
    target.btVerify = null;
    target.editPassword = null;
    target.editInviteCode = null;
    target.editAddress = null;
    target.btRegister = null;
    target.tvWx = null;
    target.tvWb = null;
    target.tvQQ = null;
    target.llNote = null;
    target.tvNote = null;
  }
}
