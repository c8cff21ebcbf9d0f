/*
 * Models the response that groups judgement counts by year, parsed from JSON by Gson and passed
 * between Android components as a Parcel. The response holds status, check, message and a list of
 * year-and-count entries, each a nested Judgementsbyyear. writeToParcel writes the list with
 * writeTypedList, which calls each entry's own writeToParcel. The Parcel constructor reads the
 * list back through the entry CREATOR. For both the outer and the nested type, the read order must
 * equal the write order.
 */
package com.ralbero.causelist.model.judgement_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JudgementsbyyearApi implements Parcelable {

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
     * Gson keeps this initializer when the key is missing, because it builds the object through
     * the no-arg constructor. An absent "judgementsbyyear" therefore gives an empty list, not
     * null.
     */
    @SerializedName("judgementsbyyear")
    @Expose
    private List<Judgementsbyyear> judgementsbyyear = new ArrayList<>();

    /**
     * Must stay public, static, final and named CREATOR so Android can find it when rebuilding
     * this type from a Parcel.
     */
    public static final Creator<JudgementsbyyearApi> CREATOR = new Creator<JudgementsbyyearApi>() {
        @Override
        public JudgementsbyyearApi createFromParcel(Parcel in) {
            return new JudgementsbyyearApi(in);
        }

        @Override
        public JudgementsbyyearApi[] newArray(int size) {
            return new JudgementsbyyearApi[size];
        }
    };

    public JudgementsbyyearApi() {
    }

    /**
     * Stores the caller's list reference as is, and a null argument replaces the empty default.
     */
    public JudgementsbyyearApi(int status, String check, String message, List<Judgementsbyyear> judgementsbyyear) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.judgementsbyyear = judgementsbyyear;
    }

    /**
     * Reads an int, two strings and then the entry list, in the same order writeToParcel writes
     * them. A list that was written as null comes back as null.
     */
    protected JudgementsbyyearApi(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        judgementsbyyear = in.createTypedArrayList(Judgementsbyyear.CREATOR);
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
     * Returns the stored list itself, so changes made through it change this response.
     */
    public List<Judgementsbyyear> getJudgementsbyyear() {
        return judgementsbyyear;
    }

    public void setJudgementsbyyear(List<Judgementsbyyear> judgementsbyyear) {
        this.judgementsbyyear = judgementsbyyear;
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
        parcel.writeInt(status);
        parcel.writeString(check);
        parcel.writeString(message);
        parcel.writeTypedList(judgementsbyyear);
    }

    /**
     * One year with its judgement count, both kept as strings. For example, year "2019" with count
     * "12" parcels as those two strings in that order and reads back unchanged.
     */
    public static class Judgementsbyyear implements Parcelable {

        @SerializedName("year")
        @Expose
        private String year;
        @SerializedName("count")
        @Expose
        private String count;

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each entry.
         */
        public static final Creator<Judgementsbyyear> CREATOR = new Creator<Judgementsbyyear>() {
            @Override
            public Judgementsbyyear createFromParcel(Parcel in) {
                return new Judgementsbyyear(in);
            }

            @Override
            public Judgementsbyyear[] newArray(int size) {
                return new Judgementsbyyear[size];
            }
        };

        public Judgementsbyyear() {
        }

        public Judgementsbyyear(String year, String count) {
            this.year = year;
            this.count = count;
        }

        /**
         * Reads year and then count, matching writeToParcel. Swapping either side would exchange
         * the two values without any error.
         */
        protected Judgementsbyyear(Parcel in) {
            year = in.readString();
            count = in.readString();
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(year);
            parcel.writeString(count);
        }
    }
}
