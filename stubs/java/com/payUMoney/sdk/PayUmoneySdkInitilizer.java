// Stand-in for the PayUmoney SDK, which no registry here serves: only the members this app calls.
// Billing is not available here: a checkout never takes a payment and always ends cancelled.
package com.payUMoney.sdk;

import android.app.Activity;
import android.content.Intent;

public class PayUmoneySdkInitilizer {

    /** Request code the checkout result comes back with in onActivityResult. */
    static final int PAYU_REQUEST_CODE = 1001;

    /**
     * Starts the checkout activity, which at once finishes with RESULT_CANCELED, as if the user
     * had backed out of the payment page. The parameters are not used.
     */
    public static void startPaymentActivityForResult(Activity activity, PaymentParam paymentParam) {
        activity.startActivityForResult(new Intent(activity, PayUmoneyCheckoutActivity.class),
                PAYU_REQUEST_CODE);
    }

    public static class PaymentParam {

        private PaymentParam() {
        }

        public void setMerchantHash(String hash) {
        }

        public static class Builder {

            public Builder setAmount(double amount) {
                return this;
            }

            public Builder setTnxId(String tnxId) {
                return this;
            }

            public Builder setPhone(String phone) {
                return this;
            }

            public Builder setProductName(String productName) {
                return this;
            }

            public Builder setFirstName(String firstName) {
                return this;
            }

            public Builder setEmail(String email) {
                return this;
            }

            public Builder setsUrl(String surl) {
                return this;
            }

            public Builder setfUrl(String furl) {
                return this;
            }

            public Builder setUdf1(String udf1) {
                return this;
            }

            public Builder setUdf2(String udf2) {
                return this;
            }

            public Builder setUdf3(String udf3) {
                return this;
            }

            public Builder setUdf4(String udf4) {
                return this;
            }

            public Builder setUdf5(String udf5) {
                return this;
            }

            public Builder setIsDebug(boolean isDebug) {
                return this;
            }

            public Builder setKey(String key) {
                return this;
            }

            public Builder setMerchantId(String merchantId) {
                return this;
            }

            public PaymentParam build() {
                return new PaymentParam();
            }
        }
    }
}
