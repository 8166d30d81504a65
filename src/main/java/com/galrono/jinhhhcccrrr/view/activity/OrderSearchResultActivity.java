/*
 * Reuses the goods search screen whole; initView calls the parent first and then overwrites its
 * title.
 */
package com.galrono.jinhhhcccrrr.view.activity;

/**
 * 订单搜索结果：同商品搜索结果，只显示传入的关键字
 */
public class OrderSearchResultActivity extends GoodsSearchResultActivity {

    @Override
    public void initView() {
        super.initView();
        setTitle("订单搜索");
    }
}
