// Stand-in for the Ping++ payment SDK: no payment service here, PayStandInActivity answers at once.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;
    // 测试用: when set (e.g. "success"), the stand-in answers this pay_result instead of "fail"
    public static String testResult;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PayStandInActivity.class), REQUEST_CODE_PAYMENT);
    }
}
