/*
 * Shows the user's coupons in a pull-to-refresh list, fetched ten per page, and lets the user
 * delete a coupon or pick one. A pull-down resets to page one and a pull-up asks for the next
 * page. Replies come back through dataBack, keyed by the order value each request was sent with: 1
 * for the list and 2 for a delete. A long press opens a confirm dialog, and its sure callback
 * sends the delete. When opened with from set to "order", picking a coupon that meets the amount
 * check returns it to the caller as the activity result.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.Coupon;
import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.net.HttpRequestForResponse;
import com.galrono.jinhhhcccrrr.view.adapter.DiscountAdapter;
import com.galrono.jinhhhcccrrr.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class DiscountCouponActivity extends BaseViewActivity implements DiscountAdapter.AdapterClickListener{

    @BindView(R.id.list_discount_coupon)
    PullToRefreshListView refreshListView;
    private ListView lvDiscount;
    /**
     * Page number of the next list request, starting at 1 and reset to 1 on every pull-down or
     * after a delete.
     */
    private int page = 1;
    private List<Coupon> couponList;
    private DiscountAdapter adapter;
    private UserInfo userInfo;
    private CommonDialog commonDialog;
    /**
     * Coupon chosen by the last long press; sure reads it, so it must be set by longClick before
     * the dialog is confirmed.
     */
    private Coupon deleteCoupon;

    private String from;

    /**
     * Order amount from the caller, or 0 when absent, which makes every coupon with a positive
     * threshold fail in selectClick.
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_discout_coupon);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("优惠券");
        from = getIntent().getStringExtra("from");
        money = getIntent().getDoubleExtra("money", 0);
        lvDiscount = refreshListView.getRefreshableView();
        couponList = new ArrayList<>();
        adapter = new DiscountAdapter(getContext(), couponList);
    }

    @Override
    public void initData() {
        userInfo = getUserInfo();
        lvDiscount.setAdapter(adapter);
        commonDialog = new CommonDialog(getContext());
    }

    @Override
    public void initListener() {
        adapter.setAdapterClickListener(this);
        commonDialog.setDialogClickListener(this);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setAdapter(adapter);
        // Shows the refresh spinner and starts the first page-one load directly, since no user
        // pull has happened yet.
        refreshListView.setRefreshing();
        onPullDownToRefresh(refreshListView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        upLoadData();
        super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page ++;
        upLoadData();
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order){
            case 1:
                // Page one replaces the list and later pages are appended, so after pages 1 and 2
                // return ten coupons each the list holds 20.
                List<Coupon> list = (List<Coupon>) data;
                if (page == 1){
                    couponList.clear();
                }
                couponList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // A delete succeeded, so the whole list is reloaded from page one to drop the
                // removed coupon.
                showInfo("删除成功");
                refreshListView.setRefreshing();
                onPullDownToRefresh(refreshListView);
                break;
        }
        super.dataBack(data, order);
    }

    @Override
    public void finishBack() {
        // Stops the spinner when a request finishes, however its result turned out.
        refreshListView.onRefreshComplete();
        super.finishBack();
    }

    private void upLoadData(){
        // Asks for ten coupons of the current page; the trailing 1 is the order value that
        // dataBack uses to spot the list reply.
        HttpRequestForResponse.getMyCouponList(this, userInfo.getId(), page, 10, 1);
    }

    @Override
    public void longClick(Coupon coupon) {
        deleteCoupon = coupon;
        commonDialog.setAlert("是否删除该优惠券");
        commonDialog.show();
    }

    @Override
    public void selectClick(Coupon coupon) {
        // The coupon applies only when money is at least the coupon's max_amount; a text that
        // cannot parse as a number throws NumberFormatException here.
        if(money < Double.parseDouble(coupon.getMax_amount())){
            showInfo("不满足使用条件");
            return;
        }

        // Outside the order flow the pick has no effect beyond the check above.
        if (!TextUtils.isEmpty(from) && from.equals("order")){
            Intent intent = new Intent();
            intent.putExtra("coupon", coupon);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void sure() {
        commonDialog.dismiss();
        // Order value 2 routes the reply to the delete branch of dataBack.
        HttpRequestForResponse.deleteCoupon(this, userInfo.getId(), deleteCoupon.getFavourableid(), 2);
        super.sure();
    }

    @Override
    public void cancel() {
        commonDialog.dismiss();
        super.cancel();
    }
}
