/*
 * Binds the four view fields of FirmOrderActivity by looking each id up in a root view, and sets
 * them back to null on unbind.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.jinhhhcccrrr.R;

public class FirmOrderActivity_ViewBinding implements Unbinder {
  private FirmOrderActivity target;

  @UiThread
  public FirmOrderActivity_ViewBinding(FirmOrderActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmOrderActivity_ViewBinding(FirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.rbAmount = Utils.findRequiredViewAsType(source, R.id.rb_amount, "field 'rbAmount'", RadioButton.class);
    target.rbWeiXin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeiXin'", RadioButton.class);
    target.rbAlipy = Utils.findRequiredViewAsType(source, R.id.rb_alipy, "field 'rbAlipy'", RadioButton.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmOrderActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAmount = null;
    target.rbWeiXin = null;
    target.rbAlipy = null;
    target.btPay = null;
  }
}
