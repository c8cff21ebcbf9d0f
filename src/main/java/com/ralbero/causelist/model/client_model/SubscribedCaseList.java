/*
 * Parses the subscribed-cases reply: Gson fills the status, message, count, the list of Subscribed
 * cases and the favourite nids from their JSON keys. Each case carries its own tag list and a
 * selected flag that only the app sets. The outer object has no setters, so after parsing it
 * changes only through the lists its getters return.
 */
package com.ralbero.causelist.model.client_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "subscribelist": every case the user is subscribed to, with the user's favourite case
 * nids.
 */
public class SubscribedCaseList {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("subscribed_list")
    @Expose
    private List<Subscribed> subscribed = new ArrayList<>();
    /**
     * Filled from the JSON key spelled "favourite"; an absent key leaves the list empty rather
     * than null.
     */
    @SerializedName("favourite")
    @Expose
    private List<String> favorites = new ArrayList<>();

    public SubscribedCaseList() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public List<Subscribed> getSubscribed() {
        return subscribed;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    /**
     * One subscribed case. selected is a local flag for the case picker and is not sent by the
     * server.
     */
    public static class Subscribed {
        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("caseparty")
        @Expose
        private String caseparty;
        @SerializedName("againstparty")
        @Expose
        private String againstparty;
        /**
         * These JSON keys contain hyphens ("court-name", "judge-officer"), which Java field names
         * cannot, so the explicit names are what make the mapping work.
         */
        @SerializedName("court-name")
        @Expose
        private String courtName;
        @SerializedName("judge-officer")
        @Expose
        private String judgeOfficer;
        /**
         * Starts empty, so a case sent without "tags" still has an iterable tag list.
         */
        @SerializedName("tags")
        @Expose
        private List<String> tagsList = new ArrayList<>();
        /**
         * Being transient, this field is skipped by Gson on both reading and writing, so each
         * parsed case starts unselected (false). Only setSelected changes it.
         */
        private transient boolean selected;

        public Subscribed() {
        }

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getCaseparty() {
            return caseparty;
        }

        public String getAgainstparty() {
            return againstparty;
        }

        public String getCourtName() {
            return courtName;
        }

        public String getJudgeOfficer() {
            return judgeOfficer;
        }

        public List<String> getTagsList() {
            return tagsList;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
