/*
 * Maps a display-board court-list response from JSON via Gson and lets it travel between Android
 * components as a Parcelable. The outer object holds a status, two strings, a list of DBCourtList
 * entries and an enable_firebase integer, and each entry holds a court name and two integers.
 * writeToParcel and the Parcel constructor in both classes must keep the same field order, since
 * the Parcel stores values by position only.
 */
package com.ralbero.causelist.model.display_board;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayCourtApi implements Parcelable {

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
     * Unlike the client model, this list starts as null. A response without the DBCourtList key
     * leaves getDBCourtList returning null, so callers must check before iterating.
     */
    @SerializedName("DBCourtList")
    @Expose
    private List<DBCourtList> dBCourtList = null;
    /**
     * A plain int, so an absent key reads as 0.
     */
    @SerializedName("enable_firebase")
    @Expose
    private int enableFirebase;

    public DisplayCourtApi() {
    }

    public DisplayCourtApi(int status, String check, String message, List<DBCourtList> dBCourtList, int enableFirebase) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.dBCourtList = dBCourtList;
        this.enableFirebase = enableFirebase;
    }

    /**
     * Reads the int, the two strings, the typed list and the final int in the order writeToParcel
     * writes them. A null list round-trips as null.
     */
    protected DisplayCourtApi(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        dBCourtList = in.createTypedArrayList(DBCourtList.CREATOR);
        enableFirebase = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field when rebuilding the object from a Parcel.
     */
    public static final Creator<DisplayCourtApi> CREATOR = new Creator<DisplayCourtApi>() {
        @Override
        public DisplayCourtApi createFromParcel(Parcel in) {
            return new DisplayCourtApi(in);
        }

        @Override
        public DisplayCourtApi[] newArray(int size) {
            return new DisplayCourtApi[size];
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

    public List<DBCourtList> getDBCourtList() {
        return dBCourtList;
    }

    public void setDBCourtList(List<DBCourtList> dBCourtList) {
        this.dBCourtList = dBCourtList;
    }

    public int getEnableFirebase() {
        return enableFirebase;
    }

    public void setEnableFirebase(int enableFirebase) {
        this.enableFirebase = enableFirebase;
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
        parcel.writeTypedList(dBCourtList);
        // Written last, after the variable-length list, so the reader reaches it only once every
        // court entry has been read.
        parcel.writeInt(enableFirebase);
    }

    /**
     * One court row. The logic and order values pass through unchanged, with no interpretation in
     * this class.
     */
    public static class DBCourtList implements Parcelable {
        @SerializedName("courtName")
        @Expose
        private String courtName;
        @SerializedName("logic")
        @Expose
        private int logic;
        @SerializedName("order")
        @Expose
        private int order;

        public DBCourtList() {
        }

        public DBCourtList(String courtName, int logic, int order) {
            this.courtName = courtName;
            this.logic = logic;
            this.order = order;
        }

        /**
         * Reads the name and then the two ints, matching writeToParcel below.
         */
        protected DBCourtList(Parcel in) {
            courtName = in.readString();
            logic = in.readInt();
            order = in.readInt();
        }

        public static final Creator<DBCourtList> CREATOR = new Creator<DBCourtList>() {
            @Override
            public DBCourtList createFromParcel(Parcel in) {
                return new DBCourtList(in);
            }

            @Override
            public DBCourtList[] newArray(int size) {
                return new DBCourtList[size];
            }
        };

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public int getLogic() {
            return logic;
        }

        public void setLogic(int logic) {
            this.logic = logic;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(courtName);
            parcel.writeInt(logic);
            parcel.writeInt(order);
        }
    }
}
