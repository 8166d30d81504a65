/*
 * Shows whether a payment succeeded and the order id, both read from the extras that
 * UISkip.skipToPaymentActivity puts.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.Order;

/**
 * 支付结果
 */
public class PaymentActivity extends BaseViewActivity {

    private TextView tvResult;
    private TextView tvOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_payment);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("支付结果");
        // Found in initView because BaseActivity runs it before initData, which writes to these
        // views.
        tvResult = findViewById(R.id.tv_pay_result);
        tvOrder = findViewById(R.id.tv_order_id);
    }

    @Override
    public void initData() {
        // Defaults to false, so a missing extra reads as a failed payment.
        boolean success = getIntent().getBooleanExtra("success", false);
        // Comes back as the Serializable Order that UISkip put in.
        Order order = (Order) getIntent().getSerializableExtra("order");
        tvResult.setText(success ? "支付成功" : "支付失败");
        tvOrder.setText("订单号：" + order.getId());
    }

    @Override
    public void initListener() {

    }
}
