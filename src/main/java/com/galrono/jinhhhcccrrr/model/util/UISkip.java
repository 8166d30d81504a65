/*
 * Starts each screen from the calling Activity and puts in the extras that screen reads; most
 * methods pass one string through skip, and the payment screen gets four extras.
 */
package com.galrono.jinhhhcccrrr.model.util;

import android.app.Activity;
import android.content.Intent;

import com.galrono.jinhhhcccrrr.model.entity.Order;
import com.galrono.jinhhhcccrrr.view.activity.GoodsSearchResultActivity;
import com.galrono.jinhhhcccrrr.view.activity.LoginActivity;
import com.galrono.jinhhhcccrrr.view.activity.MainActivity;
import com.galrono.jinhhhcccrrr.view.activity.MessageActivity;
import com.galrono.jinhhhcccrrr.view.activity.OrderSearchResultActivity;
import com.galrono.jinhhhcccrrr.view.activity.PaymentActivity;
import com.galrono.jinhhhcccrrr.view.activity.SearchActivity;
import com.galrono.jinhhhcccrrr.view.activity.WebViewDisplayActivity;

/**
 * Opens screens with the extras they read.
 */
public class UISkip {

    public static void skipToMainActivity(Activity activity, String from) {
        skip(activity, MainActivity.class, "from", from);
    }

    /**
     * This screen needs no extras, so a bare Intent is started.
     */
    public static void skipToLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void skipToSearchActivity(Activity activity, String from) {
        skip(activity, SearchActivity.class, "from", from);
    }

    public static void skipToWebViewDisplayActivity(Activity activity, String url) {
        // WebViewDisplayActivity gets the address under the key url.
        skip(activity, WebViewDisplayActivity.class, "url", url);
    }

    public static void skipToMessageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    public static void skipToGoodsSearchResultActivity(Activity activity, String keyword) {
        // GoodsSearchResultActivity shows this keyword extra as its text.
        skip(activity, GoodsSearchResultActivity.class, "keyword", keyword);
    }

    public static void skipToOrderSearchResultActivity(Activity activity, String keyword) {
        // Uses the same key, because OrderSearchResultActivity reuses its parent's initView.
        skip(activity, OrderSearchResultActivity.class, "keyword", keyword);
    }

    public static void skipToPaymentActivity(Activity activity, Order order, boolean success, int payType, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        // Order is Serializable, so this uses the Serializable overload of putExtra;
        // PaymentActivity casts it back.
        intent.putExtra("order", order);
        // PaymentActivity reads success with a false default, so a start without it shows the
        // failure text.
        intent.putExtra("success", success);
        intent.putExtra("payType", payType);
        intent.putExtra("charge", charge);
        activity.startActivity(intent);
    }

    /**
     * Starts cls with one string extra under key; a null value is put as a null extra.
     */
    private static void skip(Activity activity, Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }
}
