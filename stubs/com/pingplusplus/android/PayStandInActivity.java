// Stand-in for the Ping++ payment screen: no layout, answers unpaid at once (or Pingpp.testResult).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", Pingpp.testResult != null ? Pingpp.testResult : "fail");
        data.putExtra("error_msg", Pingpp.testResult != null ? "" : "no payment service");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
