/*
 * Models the response that groups judgement counts by court, as parsed from JSON by Gson. The
 * response carries status, check and message plus a list of court-and-count entries. The outer
 * type is not Parcelable, but each nested Judgementbycourt entry is. Single entries or lists of
 * them can therefore go into a Bundle or Intent, but the whole response cannot be parcelled as it
 * stands.
 */
package com.ralbero.causelist.model.judgement_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JudgementbycourtApi {

    /**
     * Read from a JSON number into an int, so it stays 0 when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("check")
    @Expose
    private String check;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson creates the object through the no-arg constructor and keeps this initializer when the
     * key is missing, so an absent "judgementbycourt" leaves an empty list rather than null.
     */
    @SerializedName("judgementbycourt")
    @Expose
    private List<Judgementbycourt> judgementbycourt = new ArrayList<>();

    public JudgementbycourtApi() {
    }

    /**
     * Keeps the caller's list reference without copying it, and a null argument replaces the empty
     * default.
     */
    public JudgementbycourtApi(int status, String check, String message, List<Judgementbycourt> judgementbycourt) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.judgementbycourt = judgementbycourt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Judgementbycourt> getJudgementbycourt() {
        return judgementbycourt;
    }

    public void setJudgementbycourt(List<Judgementbycourt> judgementbycourt) {
        this.judgementbycourt = judgementbycourt;
    }

    /**
     * One court with its judgement count. Both values are kept as the strings the server sent, so
     * the count must be parsed before any arithmetic.
     */
    public static class Judgementbycourt implements Parcelable {

        /**
         * Android finds this by name when unparcelling an entry, so it must stay public, static,
         * final and named CREATOR.
         */
        public static final Creator<Judgementbycourt> CREATOR = new Creator<Judgementbycourt>() {
            @Override
            public Judgementbycourt createFromParcel(Parcel in) {
                return new Judgementbycourt(in);
            }

            @Override
            public Judgementbycourt[] newArray(int size) {
                return new Judgementbycourt[size];
            }
        };
        @SerializedName("courtname")
        @Expose
        private String courtname;
        @SerializedName("count")
        @Expose
        private String count;

        public Judgementbycourt() {
        }

        public Judgementbycourt(String courtname, String count) {
            this.courtname = courtname;
            this.count = count;
        }

        /**
         * Reads courtname and then count, matching the write order. Swapping either side would
         * silently exchange the two values.
         */
        protected Judgementbycourt(Parcel in) {
            courtname = in.readString();
            count = in.readString();
        }

        public String getCourtname() {
            return courtname;
        }

        public void setCourtname(String courtname) {
            this.courtname = courtname;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(courtname);
            parcel.writeString(count);
        }
    }

}
