/*
 * Holds the reply that starts a payment. Besides status and message it carries a transaction nid,
 * a transaction id and one TransactionDetails object. TransactionDetails groups the mobile, fname
 * and mail strings, the success and failure URLs, the five udf strings, the key, the merchant id
 * and the hash. All of these are Strings kept exactly as received and exposed only through
 * getters, and nothing here builds or checks them.
 */
package com.ralbero.causelist.model.payments_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInitiate {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("transaction_nid")
    @Expose
    private String transactionNid;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    /**
     * Null when the reply has no transaction_details object, and getTransactionDetails() then
     * returns null.
     */
    @SerializedName("transaction_details")
    @Expose
    private TransactionDetails transactionDetails;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTransactionNid() {
        return transactionNid;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    public static class TransactionDetails {

        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("fname")
        @Expose
        private String fname;
        @SerializedName("mail")
        @Expose
        private String mail;
        /**
         * Plain Strings that are never parsed as URLs here, so a malformed value only shows up
         * where it is used.
         */
        @SerializedName("success_url")
        @Expose
        private String successUrl;
        @SerializedName("failure_url")
        @Expose
        private String failureUrl;
        /**
         * The five udf values are independent Strings; any one of them may be null if its key is
         * missing.
         */
        @SerializedName("udf1")
        @Expose
        private String udf1;
        @SerializedName("udf2")
        @Expose
        private String udf2;
        @SerializedName("udf3")
        @Expose
        private String udf3;
        @SerializedName("udf4")
        @Expose
        private String udf4;
        @SerializedName("udf5")
        @Expose
        private String udf5;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("merchant_id")
        @Expose
        private String merchantId;
        /**
         * Stored as received and never recomputed or compared in this class.
         */
        @SerializedName("hash")
        @Expose
        private String hash;

        public String getMobile() {
            return mobile;
        }

        public String getFname() {
            return fname;
        }

        public String getMail() {
            return mail;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getFailureUrl() {
            return failureUrl;
        }

        public String getUdf1() {
            return udf1;
        }

        public String getUdf2() {
            return udf2;
        }

        public String getUdf3() {
            return udf3;
        }

        public String getUdf4() {
            return udf4;
        }

        public String getUdf5() {
            return udf5;
        }

        public String getKey() {
            return key;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getHash() {
            return hash;
        }
    }
}
