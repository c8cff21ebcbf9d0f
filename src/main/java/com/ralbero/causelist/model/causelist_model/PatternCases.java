/*
 * Holds a parsed JSON reply with an int status, a "check" string, a message, count and limit
 * numbers, a list of SubscribedList case records and a list of favourite strings. Gson binds the
 * JSON keys to fields through @SerializedName. The Parcelable implementation lets the object pass
 * between Android components: writeToParcel flattens the scalar fields, then each SubscribedList
 * through writeTypedList, then the favourites, and the Parcel constructors rebuild them in the
 * same order. Count and limit are kept as received; nothing here checks them against the list
 * size.
 */
package com.ralbero.causelist.model.causelist_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PatternCases implements Parcelable {

    /**
     * A missing "status" key leaves this primitive at 0.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("check")
    private String check;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Primitive, so a missing "count" reads as 0. It is stored as sent and never compared with
     * subscribedList.size() here.
     */
    @Expose
    @SerializedName("count")
    private int count;
    /**
     * Same rule as count: a reply without "limit" gives 0, and no code here enforces it against
     * the list.
     */
    @Expose
    @SerializedName("limit")
    private int limit;
    /**
     * Starts empty so a reply with no "subscribed_list" key gives an empty list instead of null,
     * since Gson keeps initializer values for keys it does not find.
     */
    @Expose
    @SerializedName("subscribed_list")
    private List<SubscribedList> subscribedList=new ArrayList<>();
    /**
     * The field name differs from its JSON key "favourite", so renaming the field is harmless but
     * editing the annotation breaks the binding. It starts empty for the same reason as
     * subscribedList.
     */
    @Expose
    @SerializedName("favourite")
    private List<String> favorites=new ArrayList<>();

    /**
     * Gson's entry point; it lets the list initializers above take effect.
     */
    public PatternCases() {
    }

    /**
     * Stores both lists as given, so passing null here replaces the empty defaults with null.
     */
    public PatternCases(int status, String check, String message, int count, int limit, List<SubscribedList> subscribedList, List<String> favorites) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.count = count;
        this.limit = limit;
        this.subscribedList = subscribedList;
        this.favorites = favorites;
    }

    /**
     * Reads in the order writeToParcel wrote: int, string, string, int, int, typed list, string
     * list. Both list readers return null for a list that was written as null.
     */
    protected PatternCases(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        count = in.readInt();
        limit = in.readInt();
        subscribedList = in.createTypedArrayList(SubscribedList.CREATOR);
        favorites = in.createStringArrayList();
    }

    /**
     * Android finds this by its exact name to rebuild a PatternCases from a parcel; newArray
     * serves typed-array reads.
     */
    public static final Creator<PatternCases> CREATOR = new Creator<PatternCases>() {
        @Override
        public PatternCases createFromParcel(Parcel in) {
            return new PatternCases(in);
        }

        @Override
        public PatternCases[] newArray(int size) {
            return new PatternCases[size];
        }
    };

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns the live list, so edits by the caller change this object.
     */
    public List<SubscribedList> getSubscribedList() {
        return subscribedList;
    }

    public void setSubscribedList(List<SubscribedList> subscribedList) {
        this.subscribedList = subscribedList;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<String> favorites) {
        this.favorites = favorites;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(check);
        parcel.writeString(message);
        parcel.writeInt(count);
        parcel.writeInt(limit);
        parcel.writeTypedList(subscribedList);
        parcel.writeStringList(favorites);
    }

    /**
     * One subscribed case record made only of sixteen strings, with no tag list or nested event,
     * unlike MyEvent.EventList. Its JSON keys are the same as that class's string keys.
     */
    public static class SubscribedList implements Parcelable {

        @Expose
        @SerializedName("nid")
        private String nid;

         @Expose
        @SerializedName("title")
        private String title;

        /**
         * The key has a space in it and must match the server's key exactly.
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

        @Expose
        @SerializedName("notes")
        private String notes;

        /**
         * Used by Gson; all fields start as null.
         */
        public SubscribedList() {
        }

        public SubscribedList(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year, String notes) {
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
            this.notes = notes;
        }

        /**
         * Reads sixteen strings in declaration order, matching writeToParcel one for one. Any new
         * field has to be added at the same position on both sides, since the parcel carries no
         * names.
         */
        protected SubscribedList(Parcel in) {
            nid = in.readString();
            title = in.readString();
            relatedCase = in.readString();
            courtName = in.readString();
            caseDate = in.readString();
            courtNo = in.readString();
            itemNo = in.readString();
            judgeOfficer = in.readString();
            caseparty = in.readString();
            againstparty = in.readString();
            petitionerAdvocate = in.readString();
            respondentAdvocate = in.readString();
            caseType = in.readString();
            caseNo = in.readString();
            year = in.readString();
            notes = in.readString();
        }

        /**
         * PatternCases' Parcel constructor calls this through createTypedArrayList to build each
         * element.
         */
        public static final Creator<SubscribedList> CREATOR = new Creator<SubscribedList>() {
            @Override
            public SubscribedList createFromParcel(Parcel in) {
                return new SubscribedList(in);
            }

            @Override
            public SubscribedList[] newArray(int size) {
                return new SubscribedList[size];
            }
        };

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

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(nid);
            parcel.writeString(title);
            parcel.writeString(relatedCase);
            parcel.writeString(courtName);
            parcel.writeString(caseDate);
            parcel.writeString(courtNo);
            parcel.writeString(itemNo);
            parcel.writeString(judgeOfficer);
            parcel.writeString(caseparty);
            parcel.writeString(againstparty);
            parcel.writeString(petitionerAdvocate);
            parcel.writeString(respondentAdvocate);
            parcel.writeString(caseType);
            parcel.writeString(caseNo);
            parcel.writeString(year);
            parcel.writeString(notes);
        }
    }
}
