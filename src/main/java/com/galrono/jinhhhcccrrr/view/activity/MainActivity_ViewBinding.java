/*
 * Binds MainActivity's eight @BindView fields to the views with the matching ids and clears them
 * again. The constructor looks up each id under a root view and casts it to the field's type.
 * unbind then nulls those fields and its own reference to the activity.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.jinhhhcccrrr.R;

public class MainActivity_ViewBinding implements Unbinder {

  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, lookups run against the activity window's decor view, so every
    // bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found or the view has another type. The
    // quoted field name is used in that error message.
    target.reTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'reTop'", RelativeLayout.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imBack'", ImageView.class);
    target.btHome = Utils.findRequiredViewAsType(source, R.id.button_home, "field 'btHome'", Button.class);
    target.btOrder = Utils.findRequiredViewAsType(source, R.id.button_order, "field 'btOrder'", Button.class);
    target.btShopCar = Utils.findRequiredViewAsType(source, R.id.button_shop_car, "field 'btShopCar'", Button.class);
    target.btCategory = Utils.findRequiredViewAsType(source, R.id.button_category, "field 'btCategory'", Button.class);
    target.btMine = Utils.findRequiredViewAsType(source, R.id.button_mine, "field 'btMine'", Button.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reTop = null;
    target.imBack = null;
    target.btHome = null;
    target.btOrder = null;
    target.btShopCar = null;
    target.btCategory = null;
    target.btMine = null;
    target.tvSearch = null;
  }
}
