/*
 * Wraps each screen in a shared title bar: BaseActivity's onCreate calls setContentView with the
 * frame from getLayout, and the override here inflates the screen's own layout into it and finds
 * the bar's views before binding runs. It also gives screens the saved user, kept as Gson JSON in
 * preferences, and empty defaults for the network, pull-to-refresh and dialog callbacks.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.net.HttpCallBack;
import com.galrono.jinhhhcccrrr.model.state.MyState;
import com.galrono.jinhhhcccrrr.model.util.PreferencesHelper;
import com.galrono.jinhhhcccrrr.view.dialog.CommonDialog;

/**
 * A screen under the shared title bar. The screen's layout, given by setContentLayout before
 * super.onCreate, is put in layout_content below the bar.
 */
public abstract class BaseViewActivity extends BaseActivity implements HttpCallBack, PullToRefreshBase.OnRefreshListener2, CommonDialog.DialogClickListener {

    protected PreferencesHelper preferencesHelper;

    /**
     * Layout id set by setContentLayout; while it is still 0, the inflate in setContentView fails,
     * because no resource has that id.
     */
    private int contentLayout;
    private View layoutTitle;
    private ImageView titleBack;
    private TextView titleText;
    private TextView titleOption;
    private ImageView imageRight;
    private View imageRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ready before initView and initData, which read the saved user.
        preferencesHelper = new PreferencesHelper(this);
        super.onCreate(savedInstanceState);
    }

    protected void setContentLayout(int layoutId) {
        // Must run before super.onCreate, because BaseActivity.onCreate calls setContentView,
        // which inflates this id.
        contentLayout = layoutId;
    }

    @Override
    protected int getLayout() {
        // The frame holding the title bar and layout_content; the screen's layout goes inside it.
        return R.layout.activity_base_view;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflated here, so the content is in place when BaseActivity binds right after.
        getLayoutInflater().inflate(contentLayout, findViewById(R.id.layout_content));
        layoutTitle = findViewById(R.id.layout_title);
        titleBack = findViewById(R.id.title_back);
        titleText = findViewById(R.id.title_text);
        titleOption = findViewById(R.id.title_option);
        imageRight = findViewById(R.id.image_right);
        imageRead = findViewById(R.id.image_read);
        titleBack.setOnClickListener(v -> finish());
    }

    //标题 + 返回
    public void setTitle(String title) {
        // Makes the bar visible again, so this undoes hideTitleBar.
        layoutTitle.setVisibility(View.VISIBLE);
        titleBack.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    // Shows the bar again (after hideTitleBar) without the back arrow or the right image.
    public void setTitleNoBack(String title) {
        setTitle(title);
        titleBack.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
    }

    public void setTopBgWhite() {
        // Switches to a white bar with dark gray text and back arrow.
        layoutTitle.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.DKGRAY);
        titleOption.setTextColor(Color.DKGRAY);
        titleBack.setColorFilter(Color.DKGRAY);
    }

    public void showTitleRightBt(String text, View.OnClickListener listener) {
        titleOption.setText(text);
        titleOption.setVisibility(View.VISIBLE);
        // The listener is replaced on each call, so only the latest one runs.
        titleOption.setOnClickListener(listener);
    }

    public void showImageRight(int resId, View.OnClickListener listener) {
        imageRight.setImageResource(resId);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setOnClickListener(listener);
    }

    //未读消息标记
    public void showRead() {
        imageRead.setVisibility(View.VISIBLE);
    }

    public void hideRead() {
        imageRead.setVisibility(View.GONE);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    // null when no user is saved
    public UserInfo getUserInfo() {
        // Reads the JSON written by saveUserInfo and parses it on each call, so a newer save is
        // seen at once.
        return new Gson().fromJson(preferencesHelper.getString(MyState.UserInfo_Key), UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Stored under UserInfo_Key; apply updates the preference in memory first, so getUserInfo
        // sees the new value right away.
        preferencesHelper.put(MyState.UserInfo_Key, new Gson().toJson(userInfo));
    }

    public boolean isLogin() {
        // Logged in means that a saved user parses to a non-null object.
        return getUserInfo() != null;
    }

    public void useThirdLogin(boolean third) {
        // Stores the spelling "thrid" as it stands, so readers must compare against that exact
        // text.
        preferencesHelper.put(MyState.Login_Way_Key, third ? "thrid" : "phone");
    }

    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startNewActivityForResult(Class<?> cls, int requestCode) {
        // The result comes back to this screen's onActivityResult with requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    // Screens override these and call super.
    @Override
    public void dataBack(Object data, int order) {
    }

    /**
     * Called after every request ends, success or not, so screens can close a progress dialog
     * here.
     */
    @Override
    public void finishBack() {
    }

    /**
     * The pull-to-refresh callbacks do nothing unless a screen overrides them.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * The dialog button callbacks are empty by default.
     */
    @Override
    public void sure() {
    }

    @Override
    public void cancel() {
    }
}
