/*
 * Holds a parsed search reply: an int status, a count and a list of Case records bound from the
 * "searchcase" key by Gson. Unlike the other model classes here it does not implement Parcelable,
 * so it cannot be put into a Bundle or Intent as it stands. Each Case carries fifteen strings from
 * the JSON plus a local isSubscribed flag. That flag starts false and changes only through
 * setSubscribed.
 */
package com.ralbero.causelist.model.causelist_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchCase {
    /**
     * A missing "status" key leaves this primitive at 0.
     */
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * A missing "count" key gives 0. The value is kept as sent and is not checked against the list
     * size.
     */
    @Expose
    @SerializedName("count")
    private int count;
    /**
     * Empty by default, so a reply without "searchcase" gives an empty list. Gson binds by this
     * field and its annotation, not by the getCaseList and setCaseList names, so the accessor
     * names can change freely.
     */
    @Expose
    @SerializedName("searchcase")
    private List<Case> casesList=new ArrayList<>();

    /**
     * Gson constructs through this, keeping the empty-list default.
     */
    public SearchCase() {
    }

    /**
     * Stores the list reference as given, without copying, and accepts null.
     */
    public SearchCase(int status, int count, List<Case> casesList) {
        this.status = status;
        this.count = count;
        this.casesList = casesList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, so callers that edit it change this object.
     */
    public List<Case> getCaseList() {
        return casesList;
    }

    public void setCaseList(List<Case> caseList) {
        this.casesList = caseList;
    }

    /**
     * Search result row. It has no "notes" field, so a "notes" key in the reply is ignored.
     */
    public static class Case {
        @Expose
        @SerializedName("nid")
        private String nid;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * This key contains a space and must match the server's key exactly.
         */
        @Expose
        @SerializedName("related case")
        private String relatedCase;
        @Expose
        @SerializedName("court-name")
        private String courtName;
        @Expose
        @SerializedName("case-date")
        private String caseDate;
        @Expose
        @SerializedName("court-no")
        private String courtNo;
        @Expose
        @SerializedName("item-no")
        private String itemNo;
        @Expose
        @SerializedName("judge-officer")
        private String judgeOfficer;
        @Expose
        @SerializedName("caseparty")
        private String caseparty;
        @Expose
        @SerializedName("againstparty")
        private String againstparty;
        @Expose
        @SerializedName("petitioner-advocate")
        private String petitionerAdvocate;
        @Expose
        @SerializedName("respondent-advocate")
        private String respondentAdvocate;
        @Expose
        @SerializedName("case-type")
        private String caseType;
        @Expose
        @SerializedName("case-no")
        private String caseNo;
        @Expose
        @SerializedName("year")
        private String year;

        private boolean isSubscribed=false;

        public Case() {
        }

        /**
         * Does not take the flag, so a Case built here starts unsubscribed until setSubscribed is
         * called.
         */
        public Case(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year) {
            this.nid = nid;
            this.title = title;
            this.relatedCase = relatedCase;
            this.courtName = courtName;
            this.caseDate = caseDate;
            this.courtNo = courtNo;
            this.itemNo = itemNo;
            this.judgeOfficer = judgeOfficer;
            this.caseparty = caseparty;
            this.againstparty = againstparty;
            this.petitionerAdvocate = petitionerAdvocate;
            this.respondentAdvocate = respondentAdvocate;
            this.caseType = caseType;
            this.caseNo = caseNo;
            this.year = year;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelatedCase() {
            return relatedCase;
        }

        public void setRelatedCase(String relatedCase) {
            this.relatedCase = relatedCase;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public String getCaseDate() {
            return caseDate;
        }

        public void setCaseDate(String caseDate) {
            this.caseDate = caseDate;
        }

        public String getCourtNo() {
            return courtNo;
        }

        public void setCourtNo(String courtNo) {
            this.courtNo = courtNo;
        }

        public String getItemNo() {
            return itemNo;
        }

        public void setItemNo(String itemNo) {
            this.itemNo = itemNo;
        }

        public String getJudgeOfficer() {
            return judgeOfficer;
        }

        public void setJudgeOfficer(String judgeOfficer) {
            this.judgeOfficer = judgeOfficer;
        }

        public String getCaseparty() {
            return caseparty;
        }

        public void setCaseparty(String caseparty) {
            this.caseparty = caseparty;
        }

        public String getAgainstparty() {
            return againstparty;
        }

        public void setAgainstparty(String againstparty) {
            this.againstparty = againstparty;
        }

        public String getPetitionerAdvocate() {
            return petitionerAdvocate;
        }

        public void setPetitionerAdvocate(String petitionerAdvocate) {
            this.petitionerAdvocate = petitionerAdvocate;
        }

        public String getRespondentAdvocate() {
            return respondentAdvocate;
        }

        public void setRespondentAdvocate(String respondentAdvocate) {
            this.respondentAdvocate = respondentAdvocate;
        }

        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Named with the boolean "is" prefix to pair with setSubscribed, not after the field.
         */
        public boolean isSubscribed() {
            return isSubscribed;
        }

        public void setSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }
    }
}
