/*
 * Holds the result of a payment check, read by Gson from JSON keys such as status, check,
 * payment_show, expire_time and account_type. It can travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order, because
 * the parcel carries values by position and not by name.
 */
package com.ralbero.causelist.model.payments_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPayment implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("check")
    @Expose
    private String check;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("payment_show")
    @Expose
    private int paymentShow;
    @SerializedName("expire_time")
    @Expose
    private String expireTime;
    @SerializedName("account_type")
    @Expose
    private String accountType;

    /**
     * 
     * @return
     *     The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The check
     */
    public String getCheck() {
        return check;
    }

    /**
     * 
     * @param check
     *     The check
     */
    public void setCheck(String check) {
        this.check = check;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The paymentShow
     */
    public int getPaymentShow() {
        return paymentShow;
    }

    /**
     * 
     * @param paymentShow
     *     The payment_show
     */
    public void setPaymentShow(int paymentShow) {
        this.paymentShow = paymentShow;
    }

    /**
     * 
     * @return
     *     The expireTime
     */
    public String getExpireTime() {
        return expireTime;
    }

    /**
     * 
     * @param expireTime
     *     The expire_time
     */
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 
     * @return
     *     The accountType
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * 
     * @param accountType
     *     The account_type
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the ints as Integer and tags each value with its type, so a null String
        // field survives the round trip as null.
        dest.writeValue(status);
        dest.writeValue(check);
        dest.writeValue(message);
        dest.writeValue(paymentShow);
        dest.writeValue(expireTime);
        dest.writeValue(accountType);
    }

    public static final Parcelable.Creator<CheckPayment> CREATOR = new Parcelable.Creator<CheckPayment>() {

        @Override
        public CheckPayment createFromParcel(Parcel in) {
            CheckPayment instance = new CheckPayment();
            // The reads mirror writeToParcel one for one. Reading out of order would cast an
            // Integer to String, or the reverse, and throw ClassCastException. The Integer casts
            // unbox safely because the ints are never written as null.
            instance.status = (Integer) in.readValue(int.class.getClassLoader());
            instance.check = (String) in.readValue(String.class.getClassLoader());
            instance.message = (String) in.readValue(String.class.getClassLoader());
            instance.paymentShow = (Integer) in.readValue(int.class.getClassLoader());
            instance.expireTime = (String) in.readValue(String.class.getClassLoader());
            instance.accountType = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public CheckPayment[] newArray(int size) {
            // Parcel uses this to build typed arrays of this class, with every slot starting null.
            return new CheckPayment[size];
        }
    };
}
