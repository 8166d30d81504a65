package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.galrono.jinhhhcccrrr.model.entity.Order;
import com.galrono.jinhhhcccrrr.view.activity.FirmOrderActivity;
import com.galrono.jinhhhcccrrr.view.activity.MainActivity;
import com.galrono.jinhhhcccrrr.view.activity.PaymentActivity;
import com.google.gson.Gson;
import com.pingplusplus.android.PayStandInActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class FirmOrderActivityTest extends AppTest {

    private FirmOrderActivity firmOrder() {
        logIn();
        Order order = new Gson().fromJson("{\"id\":\"1001\",\"amount\":\"88.00\"}", Order.class);
        return open(FirmOrderActivity.class, new Intent().putExtra("order", order));
    }

    @Test
    public void balancePayOnceThenShort() {
        FirmOrderActivity screen = firmOrder();
        waitFor(() -> "账户余额：100.00".equals(text(screen, R.id.rb_amount)));
        clickForToast(screen, R.id.btn_pay, "请选择支付方式");
        click(screen, R.id.rb_amount);
        click(screen, R.id.btn_pay);
        waitForToast("支付成功");
        assertEquals("order", nextScreen(screen, MainActivity.class).getStringExtra("from"));
        assertTrue(screen.isFinishing());

        FirmOrderActivity again = firmOrder();
        // 100.00 - 88.00 leaves 12.00, less than the 88.00 order, so the second balance payment
        // must be refused.
        waitFor(() -> "账户余额：12.00".equals(text(again, R.id.rb_amount)));
        click(again, R.id.rb_amount);
        click(again, R.id.btn_pay);
        waitForToast("余额不足");
        assertFalse(again.isFinishing());
    }

    @Test
    public void alipayUnpaidShowsFailure() {
        FirmOrderActivity screen = firmOrder();
        click(screen, R.id.rb_alipy);
        click(screen, R.id.btn_pay);
        nextScreen(screen, PayStandInActivity.class);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started.requestCode);
        PayStandInActivity pay = Robolectric.buildActivity(PayStandInActivity.class, started.intent).setup().get();
        shadowOf(screen).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent result = nextScreen(screen, PaymentActivity.class);
        assertFalse(result.getBooleanExtra("success", true));
        // The charge handed on names the alipay channel chosen above.
        assertTrue(result.getStringExtra("charge").contains("alipay"));
    }
}
