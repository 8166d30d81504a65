/*
 * Shows the search keyword passed in the Intent under a titled bar; it loads no data and sets no
 * listeners.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galrono.jinhhhcccrrr.R;

/**
 * 商品搜索结果：只显示传入的关键字
 */
public class GoodsSearchResultActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as BaseViewActivity requires.
        setContentLayout(R.layout.activity_search_result);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The keyword line after the title shows empty text when the extra is missing.
        setTitle("商品搜索");
        ((TextView) findViewById(R.id.tv_keyword)).setText(getIntent().getStringExtra("keyword"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
