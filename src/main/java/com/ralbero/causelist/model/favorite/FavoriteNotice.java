/*
 * Parses the favourite notices reply into status, message and a list of entries. Each entry holds
 * a notice's id, title, source, creation time, read marker, two descriptions and its attachments.
 * The attachments reuse the notice board model's Attachment type, so both replies parse
 * attachments the same way. All members are read through getters only.
 */
package com.ralbero.causelist.model.favorite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "favorites/list" for the type "noticeboard": the user's favourite notices, with the
 * same fields as a notice board entry.
 */
public class FavoriteNotice {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Empty by default, so a missing "favourite_list" yields an empty list.
     */
    @SerializedName("favourite_list")
    @Expose
    private List<FavouriteList> favouriteList = new ArrayList<>();

    public FavoriteNotice() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FavouriteList> getFavouriteList() {
        return favouriteList;
    }

    public static class FavouriteList {
        @SerializedName("notice_id")
        @Expose
        private String noticeId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("source")
        @Expose
        private String source;
        /**
         * Creation time in epoch seconds.
         */
        @SerializedName("created")
        @Expose
        private String created;
        /**
         * Kept as an int, unlike the string fields around it; a missing key leaves 0.
         */
        @SerializedName("read")
        @Expose
        private int read;
        @SerializedName("long_description")
        @Expose
        private String longDescription;
        @SerializedName("short_description")
        @Expose
        private String shortDescription;
        /**
         * Each element is parsed with the NoticeboardApi.Attachment type. The list starts empty,
         * so a notice without attachments still iterates without a null check.
         */
        @SerializedName("attachments")
        @Expose
        private List<NoticeboardApi.Attachment> attachments = new ArrayList<>();

        public FavouriteList() {
        }

        public String getNoticeId() {
            return noticeId;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getCreated() {
            return created;
        }

        public int getRead() {
            return read;
        }

        public String getLongDescription() {
            return longDescription;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public List<NoticeboardApi.Attachment> getAttachments() {
            return attachments;
        }
    }
}
