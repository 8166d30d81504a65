/*
 * Connects DownApkActivity's progress bar, progress text and download button to views in its
 * layout and routes button clicks to the activity's onClick; unbind undoes all of it.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.jinhhhcccrrr.R;

public class DownApkActivity_ViewBinding implements Unbinder {
  private DownApkActivity target;

  private View viewBtDown;

  @UiThread
  public DownApkActivity_ViewBinding(DownApkActivity target) {
    // Searches from the window's decor view, which holds the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownApkActivity_ViewBinding(final DownApkActivity target, View source) {
    this.target = target;

    View view;
    // Throws if down_progress is missing or is not a ProgressBar; the quoted text names the field
    // in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.down_progress, "field 'mProgressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // @OnClick(R.id.bt_down)
    view = Utils.findRequiredView(source, R.id.bt_down, "method 'onClick'");
    viewBtDown = view;
    // Debouncing drops further taps until the main thread enables clicks again, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownApkActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.tvProgress = null;

    // Removing the listener stops a late click from reaching the released activity.
    viewBtDown.setOnClickListener(null);
    viewBtDown = null;
  }
}
