/*
 * Holds a case search response: a status code, a count and a list of matching cases. Each case is
 * described entirely by string fields such as court, dates, parties, advocates and case number.
 * Gson fills both levels from the JSON keys named in @SerializedName, several of which contain
 * hyphens or a space and so cannot match Java field names directly. Both CaseList and the nested
 * Searchcase are Parcelable, and the outer Parcel constructor rebuilds the list through
 * Searchcase.CREATOR, so the read and write sequences in both classes must stay aligned field for
 * field.
 */
package com.ralbero.causelist.model.causelist_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Status is kept as the raw integer from the reply, and no code here interprets its values.
 */
public class CaseList implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Taken as sent. Nothing here compares it with searchcase.size(), so the two can disagree and
     * nothing reconciles them.
     */
    @SerializedName("count")
    @Expose
    private int count;
    /**
     * Starts empty, so a reply without a searchcase key yields an empty list. The three-argument
     * constructor and the setter store the caller's list object itself.
     */
    @SerializedName("searchcase")
    @Expose
    private List<Searchcase> searchcase = new ArrayList<>();

    public CaseList() {
    }

    public CaseList(int status, int count, List<Searchcase> searchcase) {
        this.status = status;
        this.count = count;
        this.searchcase = searchcase;
    }

    /**
     * Reads status, then count, then the list, matching writeToParcel. The two ints must come
     * first because a Parcel is read positionally.
     */
    protected CaseList(Parcel in) {
        status = in.readInt();
        count = in.readInt();
        searchcase = in.createTypedArrayList(Searchcase.CREATOR);
    }

    public static final Creator<CaseList> CREATOR = new Creator<CaseList>() {
        @Override
        public CaseList createFromParcel(Parcel in) {
            return new CaseList(in);
        }

        @Override
        public CaseList[] newArray(int size) {
            return new CaseList[size];
        }
    };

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

    public List<Searchcase> getSearchcase() {
        return searchcase;
    }

    public void setSearchcase(List<Searchcase> searchcase) {
        this.searchcase = searchcase;
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes status and count before the list, the order the Parcel constructor expects.
        parcel.writeInt(status);
        parcel.writeInt(count);
        // writeTypedList calls each Searchcase's writeToParcel. A null list is written as a marker
        // and read back as null.
        parcel.writeTypedList(searchcase);
    }

    /**
     * One case row. Every field is a String, including year, case number and dates, so any numeric
     * or date handling has to parse them.
     */
    public static class Searchcase implements Parcelable{

        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * The JSON key contains a space, which is why the name is given explicitly. Gson matches
         * it character for character.
         */
        @SerializedName("related case")
        @Expose
        private String relatedCase;
        /**
         * Hyphenated keys like this one and those below cannot be Java identifiers, so each field
         * carries the exact key.
         */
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

        public Searchcase() {
        }

        /**
         * Takes all fifteen values in the order the fields are declared. Every parameter is a
         * String, so swapped arguments compile without error, and callers must get the positions
         * right.
         */
        public Searchcase(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year) {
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

        /**
         * Reads the fifteen strings in the same sequence writeToParcel writes them. A new field
         * must be added at the same position in both, or every later field shifts by one.
         */
        protected Searchcase(Parcel in) {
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
        }

        /**
         * The outer CaseList uses this to recreate each list element. newArray only allocates an
         * array of nulls of the given size.
         */
        public static final Creator<Searchcase> CREATOR = new Creator<Searchcase>() {
            @Override
            public Searchcase createFromParcel(Parcel in) {
                return new Searchcase(in);
            }

            @Override
            public Searchcase[] newArray(int size) {
                return new Searchcase[size];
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in declaration order, nid first and year last. For example, if courtNo and itemNo
         * were swapped here but not in the Parcel constructor, a round trip would return the court
         * number as itemNo.
         */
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
        }
    }
}
