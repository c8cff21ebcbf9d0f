/*
 * Holds a parsed promo code history reply. Gson fills status, message and a history array, and
 * each item carries a promocode, description, activated and duration string. All values are
 * exposed only through getters, so a parsed reply does not change.
 */
package com.ralbero.causelist.model.promo_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PromoHistory {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so an omitted history key yields an empty list. An explicit JSON null yields
     * null.
     */
    @SerializedName("history")
    @Expose
    private List<History> history = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<History> getHistory() {
        return history;
    }

    public static class History {

        @SerializedName("promocode")
        @Expose
        private String promocode;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Kept as a String, so any date or flag in it has to be parsed by the caller.
         */
        @SerializedName("activated")
        @Expose
        private String activated;
        @SerializedName("duration")
        @Expose
        private String duration;

        public String getPromocode() {
            return promocode;
        }

        public String getDescription() {
            return description;
        }

        public String getActivated() {
            return activated;
        }

        public String getDuration() {
            return duration;
        }
    }
}
