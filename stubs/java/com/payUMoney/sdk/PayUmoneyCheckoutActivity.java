// Stand-in for the PayUmoney SDK, which no registry here serves: the checkout screen it starts.
// There is no payment gateway here, so the checkout ends at once as cancelled by the user; it
// never reports a payment.
package com.payUMoney.sdk;

import android.app.Activity;
import android.os.Bundle;

public class PayUmoneyCheckoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
