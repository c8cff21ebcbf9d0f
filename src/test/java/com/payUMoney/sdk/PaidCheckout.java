package com.payUMoney.sdk;

import android.app.Activity;
import android.content.Intent;

/** Test code's hold on the billing stand-in: its checkouts end paid until unpaid() is called. */
public final class PaidCheckout {

    public static void pay(String paymentId) {
        PayUmoneyCheckoutActivity.resultCode = Activity.RESULT_OK;
        PayUmoneyCheckoutActivity.resultData = new Intent().putExtra("paymentId", paymentId);
    }

    public static void unpaid() {
        PayUmoneyCheckoutActivity.resultCode = Activity.RESULT_CANCELED;
        PayUmoneyCheckoutActivity.resultData = null;
    }
}
