/*
 * Models the server reply that lists favourite judgements and lets it be passed between Android
 * components. It has the same outer shape as the favourite-cases reply (status, check, message and
 * a favourite_list array), but each entry is this file's own FavouriteList with twelve strings for
 * one judgement, including a PDF name and a PDF URL. Gson maps JSON keys through @SerializedName,
 * and Parcelable support writes and reads fields in one fixed order shared by writeToParcel and
 * the Parcel constructor.
 */
package com.ralbero.causelist.model.favorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavoriteJudgement implements Parcelable {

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
     * The empty-list default is replaced by whatever either constructor assigns, so it can become
     * null after a null argument or a parcel holding a null list.
     */
    @SerializedName("favourite_list")
    @Expose
    private List<FavouriteList> favouriteList = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public FavoriteJudgement(int status, String check, String message, List<FavouriteList> favouriteList) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.favouriteList = favouriteList;
    }

    /**
     * Reads in the exact order writeToParcel writes: int, two strings, then the typed list.
     */
    protected FavoriteJudgement(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        // FavouriteList here resolves to this class's nested type, not the same-named nested class
        // in FavoriteCases, so entries are rebuilt with judgement fields.
        favouriteList = in.createTypedArrayList(FavouriteList.CREATOR);
    }

    /**
     * Static CREATOR required by Android to rebuild instances from a Parcel.
     */
    public static final Creator<FavoriteJudgement> CREATOR = new Creator<FavoriteJudgement>() {
        @Override
        public FavoriteJudgement createFromParcel(Parcel in) {
            return new FavoriteJudgement(in);
        }

        @Override
        public FavoriteJudgement[] newArray(int size) {
            return new FavoriteJudgement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(check);
        parcel.writeString(message);
        // Each entry writes itself via its own writeToParcel; a null list is written as a marker
        // that reads back as null.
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
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<FavouriteList> getFavouriteList() {
        return favouriteList;
    }

    public void setFavouriteList(List<FavouriteList> favouriteList) {
        this.favouriteList = favouriteList;
    }

    /**
     * One favourite judgement; dates, year and the reportable flag are kept as raw strings with no
     * conversion.
     */
    public static class FavouriteList implements Parcelable {

        /**
         * The JSON key judgement_nid maps to judgementId; the other fields keep the JSON-style
         * names, and their accessors follow those names, as in getCase_title.
         */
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
        /**
         * The PDF name and the PDF URL are stored as two separate values; nothing in this class
         * combines them.
         */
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
        @SerializedName("court_name")
        @Expose
        private String courtName;

        /**
         * Reads twelve strings in the order writeToParcel writes them; all share one type, so a
         * misordered line would shift values without any error.
         */
        protected FavouriteList(Parcel in) {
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
            courtName = in.readString();
        }

        /**
         * Parameter order matches both the field order and the parcel order.
         */
        public FavouriteList(String judgementId, String case_title, String petitioner, String respondent, String date, String year, String judgement_pdf, String judgement_pdfurl, String judge, String reportable, String casetype, String courtName) {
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
            this.courtName = courtName;
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each entry.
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
            parcel.writeString(courtName);
        }

        /**
         * The accessors below get and set fields directly with no checks; null is stored and
         * returned as given.
         */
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
         * courtName is the last value in both parcel sequences, so any new field must be appended
         * after it in both places.
         */
        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }
    }



}
