/*
 * Connects each annotated view field of the login activity to its layout view by id, with the
 * expected type. unbind clears the activity reference and all ten fields.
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

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing from the layout or the view has another
    // type.
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'tvQQ'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.text_wx, "field 'tvWx'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.text_wb, "field 'tvWb'", TextView.class);
    target.btVerify = Utils.findRequiredViewAsType(source, R.id.bt_verify, "field 'btVerify'", Button.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.loginByAccount = Utils.findRequiredViewAsType(source, R.id.text_login_by_account, "field 'loginByAccount'", TextView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'btLogin'", Button.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'tvNote'", TextView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsLoginActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQQ = null;
    target.tvWx = null;
    target.tvWb = null;
    target.btVerify = null;
    target.editPhone = null;
    target.editCode = null;
    target.loginByAccount = null;
    target.btLogin = null;
    target.tvNote = null;
    target.llNote = null;
  }
}
