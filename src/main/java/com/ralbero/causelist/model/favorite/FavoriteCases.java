/*
 * Models the server reply that lists favourite cases and lets it be passed between Android
 * components. Gson fills the outer object's status, check and message values and the
 * favourite_list array from the JSON keys named by @SerializedName, and each array element becomes
 * a FavouriteList of sixteen strings describing one listed case. Both classes implement
 * Parcelable: writeToParcel writes the fields in a fixed order and the Parcel constructor reads
 * them back in that same order, with the outer class handing each list element to the nested
 * CREATOR. A new field must be added at the same position in the write method and the read
 * constructor.
 */
package com.ralbero.causelist.model.favorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCases implements Parcelable {

    /**
     * Held as a primitive int, so an object whose status was never assigned reads 0 rather than
     * null.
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
     * The empty-list default is overwritten by both constructors, so this can still end up null if
     * the all-args constructor is given null or a parcel carried a null list.
     */
    @SerializedName("favourite_list")
    @Expose
    private List<FavouriteList> favouriteList = new ArrayList<>();

    /**
     * Stores the given list reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public FavoriteCases(int status, String check, String message, List<FavouriteList> favouriteList) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.favouriteList = favouriteList;
    }

    /**
     * Reads must follow the exact order of writeToParcel (int, string, string, typed list);
     * reading out of order would shift every later value into the wrong field.
     */
    protected FavoriteCases(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        // Builds each element through FavouriteList.CREATOR; if the writer wrote a null list,
        // Android returns null here instead of an empty list.
        favouriteList = in.createTypedArrayList(FavouriteList.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and newArray serves
     * code that needs a typed array of them.
     */
    public static final Creator<FavoriteCases> CREATOR = new Creator<FavoriteCases>() {
        @Override
        public FavoriteCases createFromParcel(Parcel in) {
            return new FavoriteCases(in);
        }

        @Override
        public FavoriteCases[] newArray(int size) {
            return new FavoriteCases[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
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
        // writeTypedList calls each element's own writeToParcel in list order, which the
        // createTypedArrayList call in the Parcel constructor depends on.
        parcel.writeTypedList(favouriteList);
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
     * Returns the live list rather than a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<FavouriteList> getFavouriteList() {
        return favouriteList;
    }

    public void setFavouriteList(List<FavouriteList> favouriteList) {
        this.favouriteList = favouriteList;
    }

    /**
     * One favourite case entry; every value, including the date and the court, item and case
     * numbers, is kept as raw text with no parsing or checks.
     */
    public static class FavouriteList implements Parcelable {

        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * This JSON key contains a space and most keys below use hyphens, which no Java identifier
         * can hold; the annotation carries the exact server key, so it must match character for
         * character.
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
         * Reads sixteen strings in the same order as writeToParcel; because every field is a
         * String, swapping two lines here would silently swap values rather than fail.
         */
        protected FavouriteList(Parcel in) {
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
         * Used by the outer class's createTypedArrayList to rebuild each list entry.
         */
        public static final Creator<FavouriteList> CREATOR = new Creator<FavouriteList>() {
            @Override
            public FavouriteList createFromParcel(Parcel in) {
                return new FavouriteList(in);
            }

            @Override
            public FavouriteList[] newArray(int size) {
                return new FavouriteList[size];
            }
        };

        /**
         * Parameter order follows the field declaration order, which is also the parcel order.
         */
        public FavouriteList(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year, String notes) {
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



        /**
         * The accessors below read and replace fields directly with no validation, so any value,
         * including null, is accepted and returned as stored.
         */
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
         * notes is the last value in both parcel sequences, so a field appended after it must also
         * be read after notes in the Parcel constructor.
         */
        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

    }


}
