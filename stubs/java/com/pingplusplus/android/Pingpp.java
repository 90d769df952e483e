// Stand-in for the Ping++ payment SDK: Pingpp.
// The request code under which PaymentActivity answers.
package com.pingplusplus.android;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    private Pingpp() {
    }
}
