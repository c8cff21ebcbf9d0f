/*
 * Holds one page of judgement search results, as parsed from JSON by Gson, and lets the whole
 * result travel between Android components as a Parcel. The outer type carries the response
 * status, the check and message strings, a total count kept as text, the list of judgement entries
 * and a list of favourite strings. Each entry in the list is a nested JudgementList. Writing goes
 * through writeToParcel and reading goes through the Parcel constructor via CREATOR. Both sides
 * must keep the same field order, because a Parcel stores values in sequence and has no field
 * names.
 */
package com.ralbero.causelist.model.judgement_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JudgementListApi implements Parcelable {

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
     * Kept as text exactly as sent, so callers that need a number must parse it themselves and
     * handle null or non-numeric values.
     */
    @SerializedName("total_count")
    @Expose
    private String total_count;
    /**
     * Gson builds this object through the no-arg constructor and keeps field initializers for keys
     * it does not find. So a response without "judgement" leaves an empty list here rather than
     * null.
     */
    @SerializedName("judgement")
    @Expose
    private List<JudgementList> judgement = new ArrayList<>();
    /**
     * The Java name differs from the JSON key "favourite", and only the annotation links the two.
     * Renaming the field is harmless, but changing the string breaks parsing.
     */
    @SerializedName("favourite")
    @Expose
    private List<String> favorites = new ArrayList<>();

    /**
     * Android looks this field up by name to rebuild the object from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<JudgementListApi> CREATOR = new Creator<JudgementListApi>() {
        @Override
        public JudgementListApi createFromParcel(Parcel in) {
            return new JudgementListApi(in);
        }

        @Override
        public JudgementListApi[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the caller fills.
            return new JudgementListApi[size];
        }
    };

    /**
     * One judgement entry. Every value, including date and year, is stored as the string the
     * server sent, with no parsing or checking.
     */
    public static class JudgementList implements Parcelable {

        @SerializedName("judgement_nid")
        @Expose
        private String judgementId;
        @SerializedName("case_title")
        @Expose
        private String case_title;
        @SerializedName("petitioner")
        @Expose
        private String petitioner;
        @SerializedName("respondent")
        @Expose
        private String respondent;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("year")
        @Expose
        private String year;
        @SerializedName("judgement_pdf")
        @Expose
        private String judgement_pdf;
        @SerializedName("judgement_pdfurl")
        @Expose
        private String judgement_pdfurl;
        @SerializedName("judge")
        @Expose
        private String judge;
        @SerializedName("reportable")
        @Expose
        private String reportable;
        @SerializedName("casetype")
        @Expose
        private String casetype;
        @Expose
        private String courtName;

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public static final Creator<JudgementList> CREATOR = new Creator<JudgementList>() {
            @Override
            public JudgementList createFromParcel(Parcel in) {
                return new JudgementList(in);
            }

            @Override
            public JudgementList[] newArray(int size) {
                return new JudgementList[size];
            }
        };

        /**
         * Used by Gson when parsing. Every field stays null until parsing or a setter fills it.
         */
        public JudgementList() {
        }

        /**
         * Takes every field except courtName, which has to be set afterwards with setCourtName.
         */
        public JudgementList(String judgementId, String case_title, String petitioner, String respondent, String date, String year, String judgement_pdf, String judgement_pdfurl, String judge, String reportable, String casetype) {
            this.judgementId = judgementId;
            this.case_title = case_title;
            this.petitioner = petitioner;
            this.respondent = respondent;
            this.date = date;
            this.year = year;
            this.judgement_pdf = judgement_pdf;
            this.judgement_pdfurl = judgement_pdfurl;
            this.judge = judge;
            this.reportable = reportable;
            this.casetype = casetype;
        }

        /**
         * Reads eleven strings in exactly the order writeToParcel writes them. Adding, removing or
         * moving a field means changing both methods together, or every later value shifts into
         * the wrong field.
         */
        protected JudgementList(Parcel in) {
            judgementId = in.readString();
            case_title = in.readString();
            petitioner = in.readString();
            respondent = in.readString();
            date = in.readString();
            year = in.readString();
            judgement_pdf = in.readString();
            judgement_pdfurl = in.readString();
            judge = in.readString();
            reportable = in.readString();
            casetype = in.readString();
        }

        public String getJudgementId() {
            return judgementId;
        }

        public void setJudgementId(String judgementId) {
            this.judgementId = judgementId;
        }

        public String getCase_title() {
            return case_title;
        }

        public void setCase_title(String case_title) {
            this.case_title = case_title;
        }

        public String getPetitioner() {
            return petitioner;
        }

        public void setPetitioner(String petitioner) {
            this.petitioner = petitioner;
        }

        public String getRespondent() {
            return respondent;
        }

        public void setRespondent(String respondent) {
            this.respondent = respondent;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getJudgement_pdf() {
            return judgement_pdf;
        }

        public void setJudgement_pdf(String judgement_pdf) {
            this.judgement_pdf = judgement_pdf;
        }

        public String getJudgement_pdfurl() {
            return judgement_pdfurl;
        }

        public void setJudgement_pdfurl(String judgement_pdfurl) {
            this.judgement_pdfurl = judgement_pdfurl;
        }

        public String getJudge() {
            return judge;
        }

        public void setJudge(String judge) {
            this.judge = judge;
        }

        public String getReportable() {
            return reportable;
        }

        public void setReportable(String reportable) {
            this.reportable = reportable;
        }

        public String getCasetype() {
            return casetype;
        }

        public void setCasetype(String casetype) {
            this.casetype = casetype;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(judgementId);
            parcel.writeString(case_title);
            parcel.writeString(petitioner);
            parcel.writeString(respondent);
            parcel.writeString(date);
            parcel.writeString(year);
            parcel.writeString(judgement_pdf);
            parcel.writeString(judgement_pdfurl);
            parcel.writeString(judge);
            parcel.writeString(reportable);
            parcel.writeString(casetype);
        }
    }

    public JudgementListApi() {
    }

    /**
     * Stores the given lists themselves, not copies, so later changes to the caller's lists show
     * up here. Passing null replaces the empty default lists with null.
     */
    public JudgementListApi(int status, String check, String message, String total_count, List<JudgementList> judgement, List<String> favorites) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.total_count = total_count;
        this.judgement = judgement;
        this.favorites = favorites;

    }

    /**
     * Reads an int, three strings, the entry list and then the string list, mirroring
     * writeToParcel step for step. A list that was written as null comes back as null rather than
     * empty.
     */
    protected JudgementListApi(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        total_count = in.readString();
        // Rebuilds each entry through JudgementList.CREATOR, so the nested type's own read and
        // write order must also match.
        judgement = in.createTypedArrayList(JudgementList.CREATOR);
        favorites = in.createStringArrayList();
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

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<JudgementList> getJudgement() {
        return judgement;
    }

    public void setJudgement(List<JudgementList> judgement) {
        this.judgement = judgement;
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
        parcel.writeString(total_count);
        // Calls each entry's writeToParcel in turn. The Parcel constructor must read this back
        // with createTypedArrayList and the same CREATOR, at the same position.
        parcel.writeTypedList(judgement);
        parcel.writeStringList(favorites);
    }
}
