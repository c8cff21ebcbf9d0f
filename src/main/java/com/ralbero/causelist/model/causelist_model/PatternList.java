/*
 * Holds the parsed reply that lists saved patterns: Gson fills the status, message and list fields
 * from their JSON keys, and each Pattern entry can be flattened into an Android Parcel and rebuilt
 * from it. The Parcel constructor and writeToParcel must handle the three strings in one shared
 * order. CREATOR is the hook Android uses to reach that constructor when it unparcels a Pattern.
 */
package com.ralbero.causelist.model.causelist_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved advocate patterns (Vakalat Nama list). A Pattern is passed to the pattern cases
 * screen as an intent extra, so it is Parcelable.
 */
public class PatternList {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list, so a reply without "pattern_list" still yields an iterable list.
     * The setter and the three-argument constructor replace it with whatever list they are given,
     * null included.
     */
    @SerializedName("pattern_list")
    @Expose
    private List<Pattern> patternList = new ArrayList<>();

    public PatternList() {
    }

    /**
     * Builds a reply by hand; the list is stored as given, not copied, so later changes to it show
     * through getPatternList.
     */
    public PatternList(int status, String message, List<Pattern> patternList) {
        this.status = status;
        this.message = message;
        this.patternList = patternList;
    }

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

    public List<Pattern> getPatternList() {
        return patternList;
    }

    public void setPatternList(List<Pattern> patternList) {
        this.patternList = patternList;
    }

    /**
     * One saved pattern. Parcel order: nid, patternName, courtName.
     */
    public static class Pattern implements Parcelable {

        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("pattern_name")
        @Expose
        private String patternName;
        @SerializedName("court_name")
        @Expose
        private String courtName;

        public Pattern() {
        }

        public Pattern(String nid, String patternName, String courtName) {
            this.nid = nid;
            this.patternName = patternName;
            this.courtName = courtName;
        }

        /**
         * Reads the strings in the same order writeToParcel wrote them. Since all three are
         * strings, swapping two reads would fail silently, putting, say, the court name into
         * patternName.
         */
        protected Pattern(Parcel in) {
            nid = in.readString();
            patternName = in.readString();
            courtName = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR when it rebuilds a Pattern from a Parcel,
         * so it must stay public, static and named so.
         */
        public static final Creator<Pattern> CREATOR = new Creator<Pattern>() {
            @Override
            public Pattern createFromParcel(Parcel in) {
                return new Pattern(in);
            }

            @Override
            public Pattern[] newArray(int size) {
                return new Pattern[size];
            }
        };

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getPatternName() {
            return patternName;
        }

        public void setPatternName(String patternName) {
            this.patternName = patternName;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        @Override
        public int describeContents() {
            // Zero says the parcel carries no file descriptors, only the three strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(nid);
            parcel.writeString(patternName);
            parcel.writeString(courtName);
        }
    }
}
