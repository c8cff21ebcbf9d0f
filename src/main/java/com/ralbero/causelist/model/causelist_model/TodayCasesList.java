/*
 * Holds the decoded response for a list of cases: an int status, a message, a list of Todaylist
 * case records and a list of strings under the "favourite" key. Gson fills the fields by matching
 * each @SerializedName key against the JSON. The same objects can also be passed between Android
 * components through a Parcel. The outer class writes its two scalars, then the case list through
 * each Todaylist's own writeToParcel, then the string list. Reading must follow that exact order,
 * because a Parcel carries only a sequence of values and no field names.
 */
package com.ralbero.causelist.model.causelist_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodayCasesList implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("todaylist")
    @Expose
    private List<Todaylist> todaylist = new ArrayList<>();


    /**
     * The JSON key is "favourite" while the field and its accessors say favorites. Renaming the
     * field is harmless, but changing the annotation value stops the key from matching.
     */
    @SerializedName("favourite")
    @Expose
    private List<String> favorites = new ArrayList<>();

    /**
     * Gson builds instances through this constructor, which is what lets the empty-list
     * initializers above take effect.
     */
    public TodayCasesList() {
    }

    /**
     * Stores the given lists as they are, so passing null replaces the empty defaults with null.
     */
    public TodayCasesList(int status, String message, List<Todaylist> todaylist, List<String> favorites) {
        this.status = status;
        this.message = message;
        this.todaylist = todaylist;
        this.favorites = favorites;
    }

    /**
     * Reads in the order writeToParcel writes: int, string, typed list, string list.
     * createTypedArrayList builds each element through Todaylist.CREATOR. A list that was written
     * as null comes back as null rather than empty.
     */
    protected TodayCasesList(Parcel in) {
        status = in.readInt();
        message = in.readString();
        todaylist = in.createTypedArrayList(Todaylist.CREATOR);
        favorites = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by name when unparceling a TodayCasesList; newArray lets
     * it allocate typed arrays of this class.
     */
    public static final Creator<TodayCasesList> CREATOR = new Creator<TodayCasesList>() {
        @Override
        public TodayCasesList createFromParcel(Parcel in) {
            return new TodayCasesList(in);
        }

        @Override
        public TodayCasesList[] newArray(int size) {
            return new TodayCasesList[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Todaylist> getTodaylist() {
        return todaylist;
    }

    public void setTodaylist(List<Todaylist> todaylist) {
        this.todaylist = todaylist;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<String> favorites) {
        this.favorites = favorites;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Changing or reordering any of these four writes needs the same change in the Parcel
        // constructor, or every later value is read into the wrong field.
        parcel.writeInt(status);
        parcel.writeString(message);
        // writeTypedList calls writeToParcel on each Todaylist without recording its class name,
        // which is why the reader must be handed Todaylist.CREATOR explicitly.
        parcel.writeTypedList(todaylist);
        parcel.writeStringList(favorites);
    }


    /**
     * One case entry from the list. Every field is a String except the tag list, and Gson maps
     * each one from the hyphenated or spaced JSON key named in its annotation.
     */
    public static class Todaylist implements Parcelable {

        @SerializedName("nid")
        @Expose
        private String nid;

        @SerializedName("title")
        @Expose
        private String title;

        /**
         * This JSON key contains a space and is matched exactly as written.
         */
        @SerializedName("related case")
        @Expose
        private String relatedCase;

        @SerializedName("court-name")
        @Expose
        private String courtName;

        @SerializedName("case-date")
        @Expose
        private String caseDate;

        @SerializedName("court-no")
        @Expose
        private String courtNo;

        @SerializedName("item-no")
        @Expose
        private String itemNo;

        @SerializedName("judge-officer")
        @Expose
        private String judgeOfficer;

        @SerializedName("caseparty")
        @Expose
        private String caseparty;


        @SerializedName("againstparty")
        @Expose
        private String againstparty;

        @SerializedName("petitioner-advocate")
        @Expose
        private String petitionerAdvocate;

        @SerializedName("respondent-advocate")
        @Expose
        private String respondentAdvocate;

        @SerializedName("case-type")
        @Expose
        private String caseType;

        @SerializedName("case-no")
        @Expose
        private String caseNo;

        @SerializedName("year")
        @Expose
        private String year;

        @SerializedName("notes")
        @Expose
        private String notes;


        /**
         * Defaults to empty, so a missing "tags" key yields an empty list. It is also the only
         * field that the sixteen-argument constructor does not set, so objects built that way keep
         * this empty list.
         */
        @SerializedName("tags")
        @Expose
        private List<String> tagsList = new ArrayList<>();


        public Todaylist() {
        }

        /**
         * There are sixteen string reads, and they must stay in the same order as the sixteen
         * writes in writeToParcel. tagsList is read last, after the strings, as it is written last.
         */
        protected Todaylist(Parcel in) {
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
            tagsList = in.createStringArrayList();
        }

        /**
         * Takes every string field in the same order as the Parcel layout. tagsList is left at its
         * empty default and can be filled later with setTagsList.
         */
        public Todaylist(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year, String notes) {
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
         * The outer class passes this creator to createTypedArrayList, since typed lists carry no
         * class name from which the element type could be found.
         */
        public static final Creator<Todaylist> CREATOR = new Creator<Todaylist>() {
            @Override
            public Todaylist createFromParcel(Parcel in) {
                return new Todaylist(in);
            }

            @Override
            public Todaylist[] newArray(int size) {
                return new Todaylist[size];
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

        public List<String> getTagsList() {
            return tagsList;
        }

        public void setTagsList(List<String> tagsList) {
            this.tagsList = tagsList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The order of these writes defines the Parcel layout. A new field must be added at
            // the same position both here and in the Parcel constructor.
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
            // Written last. A null list is written as a null marker and read back as null, not as
            // an empty list.
            parcel.writeStringList(tagsList);
        }
    }
}
