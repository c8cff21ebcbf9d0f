/*
 * Parses the month-wise judgement counts for one court and year. Gson fills status, message and a
 * list of month entries, each holding the month value, its display name and a count, all as
 * strings.
 */
package com.ralbero.causelist.model.judgement_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Month-wise count response for one court and year.
 */
public class JudgementsbymonthApi {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so a reply without a "judgementsbymonth" key still gives an empty list.
     */
    @SerializedName("judgementsbymonth")
    @Expose
    private List<Judgementsbymonth> judgementsbymonth = new ArrayList<>();

    public JudgementsbymonthApi() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Judgementsbymonth> getJudgementsbymonth() {
        return judgementsbymonth;
    }

    /**
     * One month and its count. month is the value sent back to judgement/listmonth; monthname is
     * the text shown.
     */
    public static class Judgementsbymonth {

        @SerializedName("month")
        @Expose
        private String month;
        @SerializedName("monthname")
        @Expose
        private String monthname;
        /**
         * Kept as a string, so summing counts across months needs Integer.parseInt on each; for
         * example, "3" and "5" give 8.
         */
        @SerializedName("count")
        @Expose
        private String count;

        public Judgementsbymonth() {
        }

        public String getMonth() {
            return month;
        }

        public String getMonthname() {
            return monthname;
        }

        public String getCount() {
            return count;
        }
    }
}
