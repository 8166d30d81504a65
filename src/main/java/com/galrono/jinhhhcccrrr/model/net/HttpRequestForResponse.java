/*
 * Sends every server call along one path: each API method names an endpoint, its form fields and
 * an optional converter for the reply's data, and request wraps these in a handler that toasts
 * failures and forwards successes. Then send runs post on an io thread and delivers the parsed
 * NetMessage on the main thread. The order number passes through unchanged, so one callback can
 * tell its requests apart.
 */
package com.galrono.jinhhhcccrrr.model.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrono.jinhhhcccrrr.MyApplication;
import com.galrono.jinhhhcccrrr.model.entity.Balance;
import com.galrono.jinhhhcccrrr.model.entity.Coupon;
import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.util.Tools;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Server requests. Each answers cb.dataBack(data, order) on the main thread when the reply
 * succeeds, shows the reply's msg when it does not, and always ends in cb.finishBack().
 */
public class HttpRequestForResponse {
    // 服务器地址 (the shop server's replacement in stubs/shopserver)
    public static String BASE_URL = "http://localhost:8080/";

    private static final Gson gson = new Gson();

    // converts the reply's data text to what dataBack receives
    private interface Convert {
        /**
         * Gets NetMessage.getData, so an object or array arrives as JSON text and a string arrives
         * without its quotes.
         */
        Object to(String data);
    }

    public static void login(HttpCallBack cb, String phone, String password, int order) {
        request(cb, order, data -> gson.fromJson(data, UserInfo.class), "user/login",
                "phone", phone, "password", password);
    }

    // 短信登录: the server checks the code and answers the user
    public static void smsLogin(HttpCallBack cb, String phone, String code, int order) {
        request(cb, order, data -> gson.fromJson(data, UserInfo.class), "user/smsLogin",
                "phone", phone, "code", code);
    }

    // 用户协议的地址
    public static void getAgreement(HttpCallBack cb, int order) {
        // There are no fields and no converter, so dataBack gets the data text unchanged.
        request(cb, order, null, "user/agreement");
    }

    // type 1 短信登录, 2 忘记密码, 3 注册; the code goes to the phone only, and the server checks it
    public static void getCodeOrLogin(HttpCallBack cb, String phone, int type, int order) {
        // type is sent as decimal text, e.g. 3 becomes "3".
        request(cb, order, null, "user/code", "phone", phone, "type", String.valueOf(type));
    }

    public static void register(HttpCallBack cb, String phone, String code, String password, String inviteCode, String regionId, int order) {
        request(cb, order, null, "user/register", "phone", phone, "code", code, "password", password,
                "invite_code", inviteCode, "region_id", regionId);
    }

    public static void resetPassword(HttpCallBack cb, String phone, String code, String password, int order) {
        request(cb, order, null, "user/resetPassword", "phone", phone, "code", code, "password", password);
    }

    public static void getMyCouponList(HttpCallBack cb, String userId, int page, int size, int order) {
        // The anonymous TypeToken subclass keeps the List<Coupon> element type, so Gson builds
        // Coupon objects rather than maps.
        request(cb, order, data -> gson.fromJson(data, new TypeToken<List<Coupon>>() {
        }.getType()), "coupon/list", "user_id", userId, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    public static void deleteCoupon(HttpCallBack cb, String userId, String favourableId, int order) {
        request(cb, order, null, "coupon/delete", "user_id", userId, "favourable_id", favourableId);
    }

    public static void getMoney(HttpCallBack cb, String userId, int order) {
        request(cb, order, data -> gson.fromJson(data, Balance.class), "user/money", "user_id", userId);
    }

    // payType 1 支付宝, 2 微信 (data: the charge), 3 余额
    public static void orderPay(HttpCallBack cb, String userId, String orderId, int payType, int order) {
        // With no converter, a charge object reaches dataBack as its JSON text.
        request(cb, order, null, "order/pay", "user_id", userId, "order_id", orderId,
                "pay_type", String.valueOf(payType));
    }

    /**
     * A reply with success false only toasts its msg, and a transport or parse error only toasts a
     * fixed network message; dataBack is skipped in both cases, while finishBack runs on every
     * path.
     */
    private static void request(final HttpCallBack cb, final int order, final Convert convert, String path, String... params) {
        send(path, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage message) {
                if (message.getSuccess()) {
                    // For example, a screen that sends login with order 1 and getMoney with order
                    // 2 can switch on order here.
                    cb.dataBack(convert == null ? message.getData() : convert.to(message.getData()), order);
                } else {
                    Tools.ShowInfo(MyApplication.getContext(), message.getMsg());
                }
            }

            @Override
            public void onError(Throwable error) {
                Tools.ShowInfo(MyApplication.getContext(), "网络连接失败");
            }

            @Override
            public void onFinish() {
                cb.finishBack();
            }
        }, params);
    }

    /**
     * POSTs the form params (name, value, ...) to BASE_URL + path on an io thread and hands the
     * reply to handler on the main thread.
     */
    public static void send(final String path, final HttpResponseHandler handler, final String... params) {
        // fromCallable defers the post until subscribe, subscribeOn moves it to an io thread, and
        // observeOn brings the result or exception back to the main thread, where handlers may
        // touch views.
        Single.fromCallable(() -> NetMessage.parse(post(path, params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // onFinish follows onSuccess here and onError below, so it runs once per
                    // request.
                    handler.onSuccess(message);
                    handler.onFinish();
                }, error -> {
                    handler.onError(error);
                    handler.onFinish();
                });
    }

    /**
     * Blocks, so it is called only from send on an io thread; connect, write and read failures
     * throw IOException.
     */
    private static String post(String path, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Reads params as name, value pairs and skips an unpaired last name; ("phone", "138",
        // "type", "1") gives phone=138&type=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Values are URL-encoded as UTF-8, and a null value is sent as empty text.
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        try {
            // Allows 10000 ms to connect and again for each read; after that the failure reaches
            // onError.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // A status of 400 or more makes this throw, which also ends in onError.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            while ((n = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs whether the request succeeded or threw, so the connection is always released.
            conn.disconnect();
        }
    }
}
