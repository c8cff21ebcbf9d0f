// Stand-in for the PayUmoney SDK, which no registry here serves: the checkout screen it starts.
// There is no payment gateway here, so the checkout ends at once as cancelled by the user; it
// never reports a payment. Only code among the tests (same package) sets another result.
package com.payUMoney.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayUmoneyCheckoutActivity extends Activity {

    static int resultCode = RESULT_CANCELED;
    static Intent resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(resultCode, resultData);
        finish();
    }
}
