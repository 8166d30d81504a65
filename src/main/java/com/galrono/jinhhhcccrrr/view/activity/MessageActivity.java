/*
 * Shows the message layout under a titled bar with a back arrow; it loads nothing and listens to
 * nothing.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;

import com.galrono.jinhhhcccrrr.R;

/**
 * 消息
 */
public class MessageActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that setContentView can inflate it.
        setContentLayout(R.layout.activity_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("消息");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
