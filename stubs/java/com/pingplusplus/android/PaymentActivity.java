// Stand-in for the Ping++ payment SDK: PaymentActivity.
// No payment service can be had here, so nothing is ever paid: the screen closes at once with
// RESULT_OK and pay_result "fail", with error_msg and extra_msg saying why. It has no way to answer
// "success"; only a test can give a screen a paid result, by its own code.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "payment_unavailable");
        result.putExtra("extra_msg", "no payment service here; nothing was paid");
        setResult(RESULT_OK, result);
        finish();
    }
}
