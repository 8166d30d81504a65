/*
 * Gives every screen one creation order: set the layout from getLayout, bind views, register with
 * ActivityGroup, then initView, initData and initListener, so each step can rely on the one before
 * it.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.util.ActivityGroup;
import com.galrono.jinhhhcccrrr.model.util.Tools;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Fills the @BindView fields through the screen's _ViewBinding class, if it has one.
        unbinder = ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so finishAllActivity can close this screen
        // until it is destroyed.
        ActivityGroup.addActivity(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * An empty default, so screens that listen for clicks override only this.
     */
    @Override
    public void onClick(View v) {
    }

    //隐藏标题栏
    public void hideTitleBar() {
        View title = findViewById(R.id.layout_title);
        // Layouts without layout_title give null, and then nothing happens.
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    public void showInfo(String msg) {
        Tools.ShowInfo(this, msg);
    }

    @Override
    protected void onDestroy() {
        ActivityGroup.removeActivity(this);
        // Runs once for the bind in onCreate; ButterKnife throws on a second unbind.
        unbinder.unbind();
        super.onDestroy();
    }
}
