/*
 * Holds a parsed act-list response: status, check and message, plus a list of acts, each with an
 * order, a name and an act id, all as strings. Gson maps the JSON keys given in @SerializedName
 * onto the fields. The class and its nested BareActsList are Parcelable, so the response can be
 * handed between Android components intact. The outer Parcel constructor rebuilds the nested list
 * through BareActsList.CREATOR, so the write and read orders of both classes must stay matched.
 */
package com.ralbero.causelist.model.bareacts_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BareActsListApi implements Parcelable {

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
     * Defaults to an empty list, so a response lacking act_list still gives a non-null list. The
     * list-taking constructor and the setter replace it with the caller's own list object, not a
     * copy.
     */
    @SerializedName("act_list")
    @Expose
    private List<BareActsList> actList = new ArrayList<>();

    public BareActsListApi() {
    }

    public BareActsListApi(int status, String check, String message, List<BareActsList> actList) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.actList = actList;
    }

    /**
     * Reads back in the write order status, check, message, actList. A null actList written by
     * writeTypedList is restored as null.
     */
    protected BareActsListApi(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        actList = in.createTypedArrayList(BareActsList.CREATOR);
    }

    public static final Creator<BareActsListApi> CREATOR = new Creator<BareActsListApi>() {
        @Override
        public BareActsListApi createFromParcel(Parcel in) {
            return new BareActsListApi(in);
        }

        @Override
        public BareActsListApi[] newArray(int size) {
            return new BareActsListApi[size];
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

    public List<BareActsList> getActList() {
        return actList;
    }

    public void setActList(List<BareActsList> actList) {
        this.actList = actList;
    }

    @Override
    public int describeContents() {
        // Zero flags: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(check);
        parcel.writeString(message);
        parcel.writeTypedList(actList);
    }

    /**
     * One act entry. Gson builds it through the no-arg constructor, and the Parcel constructor and
     * writeToParcel both handle the fields in the order order, name, actId.
     */
    public static class BareActsList implements Parcelable {
        @SerializedName("order")
        @Expose
        private String order;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("act_id")
        @Expose
        private String actId;

        public BareActsList() {
        }

        public BareActsList(String order, String name, String actId) {
            this.order = order;
            this.name = name;
            this.actId = actId;
        }

        protected BareActsList(Parcel in) {
            order = in.readString();
            name = in.readString();
            actId = in.readString();
        }

        /**
         * The outer class's createTypedArrayList uses this to rebuild each element. newArray only
         * allocates an empty array of the given size.
         */
        public static final Creator<BareActsList> CREATOR = new Creator<BareActsList>() {
            @Override
            public BareActsList createFromParcel(Parcel in) {
                return new BareActsList(in);
            }

            @Override
            public BareActsList[] newArray(int size) {
                return new BareActsList[size];
            }
        };

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(order);
            parcel.writeString(name);
            parcel.writeString(actId);
        }
    }

}
