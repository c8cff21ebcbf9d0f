/*
 * Holds a parsed section-list response: a status code, check and message strings, a list of
 * sections and a list of favourite strings. Gson fills the fields from the JSON keys named in
 * @SerializedName. The Parcelable pair of writeToParcel and the Parcel constructor lets the whole
 * response, nested sections included, pass between Android components. The nested
 * BareActSectionList describes one section and is parcelled through its own CREATOR, which the
 * outer class relies on to rebuild the list.
 */
package com.ralbero.causelist.model.bareacts_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BareActSectionApi implements Parcelable {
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
     * Starts as an empty list, so a response without a section_list key yields an empty list
     * rather than null. This works because Gson calls the no-arg constructor and leaves absent
     * keys untouched.
     */
    @SerializedName("section_list")
    @Expose
    private List<BareActSectionList> sectionList = new ArrayList<>();

    /**
     * Has the same empty default as sectionList. The favourite strings are kept as a separate
     * list, and nothing here links them to entries in sectionList.
     */
    @SerializedName("favourite")
    @Expose
    private List<String> favorites = new ArrayList<>();

    public BareActSectionApi() {
    }

    /**
     * Stores the given lists themselves, not copies, so later changes the caller makes to them
     * show through the getters.
     */
    public BareActSectionApi(int status, String check, String message, List<BareActSectionList> sectionList, List<String> favorites) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.sectionList = sectionList;
        this.favorites = favorites;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel is positional:
     * status, check, message, sections, favourites. A list written as null comes back as null.
     */
    protected BareActSectionApi(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        // Each section is rebuilt through BareActSectionList.CREATOR, so that creator must stay in
        // step with BareActSectionList.writeToParcel.
        sectionList = in.createTypedArrayList(BareActSectionList.CREATOR);
        favorites = in.createStringArrayList();
    }

    public static final Creator<BareActSectionApi> CREATOR = new Creator<BareActSectionApi>() {
        @Override
        public BareActSectionApi createFromParcel(Parcel in) {
            return new BareActSectionApi(in);
        }

        @Override
        public BareActSectionApi[] newArray(int size) {
            return new BareActSectionApi[size];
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

    public List<BareActSectionList> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<BareActSectionList> sectionList) {
        this.sectionList = sectionList;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<String> favorites) {
        this.favorites = favorites;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(check);
        parcel.writeString(message);
        parcel.writeTypedList(sectionList);
        parcel.writeStringList(favorites);
    }


    /**
     * One section entry. Order, name, section number and section id are kept as the strings sent,
     * and href as an int.
     */
    public static class BareActSectionList implements Parcelable {

        @SerializedName("order")
        @Expose
        private String order;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("section_no")
        @Expose
        private String sectionNo;

        @SerializedName("section_id")
        @Expose
        private String sectionId;

        @SerializedName("href")
        @Expose
        private int href;

        /**
         * Field order here must mirror writeToParcel below: four strings, then the int href.
         * Swapping two writes would, for example, put the section name into order after a round
         * trip.
         */
        protected BareActSectionList(Parcel in) {
            order = in.readString();
            name = in.readString();
            sectionNo = in.readString();
            sectionId = in.readString();
            href = in.readInt();
        }

        public BareActSectionList() {
        }

        public BareActSectionList(String order, String name, String sectionNo, String sectionId, int href) {
            this.order = order;
            this.name = name;
            this.sectionNo = sectionNo;
            this.sectionId = sectionId;
            this.href = href;
        }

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

        public String getSectionNo() {
            return sectionNo;
        }

        public void setSectionNo(String sectionNo) {
            this.sectionNo = sectionNo;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public int getHref() {
            return href;
        }

        public void setHref(int href) {
            this.href = href;
        }

        public static final Creator<BareActSectionList> CREATOR = new Creator<BareActSectionList>() {
            @Override
            public BareActSectionList createFromParcel(Parcel in) {
                return new BareActSectionList(in);
            }

            @Override
            public BareActSectionList[] newArray(int size) {
                return new BareActSectionList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(order);
            parcel.writeString(name);
            parcel.writeString(sectionNo);
            parcel.writeString(sectionId);
            parcel.writeInt(href);
        }
    }
}
