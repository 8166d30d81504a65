package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galrono.jinhhhcccrrr.R;

/**
 * 订单搜索结果：只显示传入的关键字
 */
public class OrderSearchResultActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_search_result);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("订单搜索");
        ((TextView) findViewById(R.id.tv_keyword)).setText(getIntent().getStringExtra("keyword"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
