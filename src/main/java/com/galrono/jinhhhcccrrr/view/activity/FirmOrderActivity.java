/*
 * Shows a confirmation screen for an order passed in the intent, lets the user pick one of three
 * payment methods and submits the payment. initData asks for the account balance to label the
 * balance option, and the pay button sends the order with the chosen payType; dataBack handles
 * both replies by their tag. A balance payment completes on the server reply itself. The two other
 * methods get a charge string that goes to Pingpp, whose outcome returns through onActivityResult
 * and a dialog that opens the payment result screen.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.Balance;
import com.galrono.jinhhhcccrrr.model.entity.Order;
import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.net.HttpRequestForResponse;
import com.galrono.jinhhhcccrrr.model.util.EventBusUtil;
import com.galrono.jinhhhcccrrr.model.util.UISkip;
import com.pingplusplus.android.Pingpp;

public class FirmOrderActivity extends BaseViewActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb_amount)
    RadioButton rbAmount;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeiXin;
    @BindView(R.id.rb_alipy)
    RadioButton rbAlipy;
    @BindView(R.id.btn_pay)
    Button btPay;

    private UserInfo userInfo;
    private Order order;
    /**
     * 0 until a radio button is checked, then 1 for rbAlipy, 2 for rbWeiXin and 3 for rbAmount;
     * the pay button refuses 0.
     */
    private int payType;
    /**
     * Charge string from the pay reply, kept so the payment result screen can be opened with it
     * after Pingpp returns.
     */
    private String recharge;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_firm_order);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        setTitle("确认订单");

        userInfo = getUserInfo();
        // The Order must arrive as a serializable extra under "order" before the pay button is
        // used, since onClick reads order.getId().
        order = (Order) getIntent().getSerializableExtra("order");
    }

    @Override
    public void initData() {
        // The trailing 1 matches case 1 in dataBack, where the returned balance becomes the
        // rbAmount label.
        HttpRequestForResponse.getMoney(this, userInfo.getId(), 1);
    }

    @Override
    public void initListener() {
        btPay.setOnClickListener(this);

        rbAlipy.setOnCheckedChangeListener(this);
        rbAmount.setOnCheckedChangeListener(this);
        rbWeiXin.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (payType == 0) {
                    showInfo("请选择支付方式");
                    return;
                }
                // The trailing 2 matches case 2 in dataBack, which handles the pay reply.
                HttpRequestForResponse.orderPay(this, userInfo.getId(), order.getId(), payType, 2);

                break;
        }
        super.onClick(v);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                Balance balance = (Balance) data;
                rbAmount.setText("账户余额：" + balance.getMoney());
                break;
            case 2:
                // With the balance method (3) the server reply already means paid, so it posts
                // event 1004 and returns to the main screen; otherwise data is taken as a Pingpp
                // charge string.
                if (payType == 3) {
                    showInfo("支付成功");
                    new EventBusUtil<>().post(1004, true);
                    UISkip.skipToMainActivity(getActivity(), "order");
                    finish();
                } else {
                    recharge = (String) data;
                    pay(recharge);
                }
                break;
        }
        super.dataBack(data, order);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check, never an uncheck, changes payType, so it holds the value of the last
        // checked button.
        if (buttonView == rbAlipy && isChecked) {
            payType = 1;
        } else if (buttonView == rbWeiXin && isChecked) {
            payType = 2;
        } else if (buttonView == rbAmount && isChecked) {
            payType = 3;
        }
    }


    private void pay(String charge) {
        Pingpp.createPayment(getActivity(), charge);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the Pingpp request shows the dialog, and its pay_result
        // extra decides the text.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");

                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                showMsg(result, errorMsg, extraMsg);
            }
        }
    }

    public void showMsg(String result, String errorMsg, String extraMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the dialog closes only through OK, which is the step that opens the
        // result screen.
        builder.setCancelable(false);
        builder.setTitle("提示");
        if (result.equals("success")) {
            builder.setMessage("支付成功");
        } else {
            builder.setMessage("支付失败");
        }

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both branches open the payment screen and finish this one; only the success flag
                // passed along differs.
                if (result.equals("success")) {
                    UISkip.skipToPaymentActivity(getActivity(), order, true, payType, recharge);
                    finish();
                } else {
                    UISkip.skipToPaymentActivity(getActivity(), order, false, payType, recharge);
                    finish();
                }
            }
        });
        builder.create().show();
    }


}
