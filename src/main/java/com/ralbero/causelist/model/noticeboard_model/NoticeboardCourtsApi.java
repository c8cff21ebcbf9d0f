/*
 * Holds the parsed list of courts that have a notice board. Gson fills NoticeboardCourtsApi with a
 * court_list array of NoticeBoardCourtList items, each holding a court name and an int unread
 * count. NoticeBoardCourtList implements Parcelable by writing the name and then the count, so a
 * single court can be written to a Parcel and rebuilt through CREATOR. The outer reply is not
 * parcelable and is read only through its getters.
 */
package com.ralbero.causelist.model.noticeboard_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of noticeboard/courtlist: the courts with a notice board and the user's unread count for
 * each.
 */
public class NoticeboardCourtsApi {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so an omitted court_list gives an empty list. An explicit JSON null replaces
     * it with null.
     */
    @SerializedName("court_list")
    @Expose
    private List<NoticeBoardCourtList> noticeBoardCourtList = new ArrayList<>();

    public NoticeboardCourtsApi() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NoticeBoardCourtList> getNoticeBoardCourtList() {
        return noticeBoardCourtList;
    }

    /**
     * One court; passed to NoticeBoardActivity as the "noticeBoardCourt" extra.
     */
    public static class NoticeBoardCourtList implements Parcelable {
        @SerializedName("court_name")
        @Expose
        private String courtName;
        /**
         * An int, so a reply without unread_count parses as 0.
         */
        @SerializedName("unread_count")
        @Expose
        private int unreadCount;

        public NoticeBoardCourtList() {
        }

        /**
         * Order must match writeToParcel: the name, then the count.
         */
        protected NoticeBoardCourtList(Parcel in) {
            courtName = in.readString();
            unreadCount = in.readInt();
        }

        /**
         * Android locates this public static final CREATOR by reflection when unparcelling a
         * court.
         */
        public static final Creator<NoticeBoardCourtList> CREATOR = new Creator<NoticeBoardCourtList>() {
            @Override
            public NoticeBoardCourtList createFromParcel(Parcel in) {
                return new NoticeBoardCourtList(in);
            }

            @Override
            public NoticeBoardCourtList[] newArray(int size) {
                return new NoticeBoardCourtList[size];
            }
        };

        public String getCourtName() {
            return courtName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only a string and an int, so the flags argument i is not used.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(courtName);
            parcel.writeInt(unreadCount);
        }
    }
}
