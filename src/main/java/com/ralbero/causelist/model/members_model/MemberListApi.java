/*
 * Holds the parsed reply for a list of forum members. Gson fills status, message and the user_list
 * array, and each element becomes a MemberList row with an id, a display name, the three field
 * strings, the about text and the profile string. The code has only getters and no parsing logic
 * of its own, and none of the types are parcelable.
 */
package com.ralbero.causelist.model.members_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "search/forum/member": one page of forum members, or the members matching a
 * display-name search.
 */
public class MemberListApi {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Starts empty, so an omitted user_list gives an empty list rather than null. An explicit JSON
     * null still yields null.
     */
    @SerializedName("user_list")
    @Expose
    private List<MemberList> userList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MemberList> getUserList() {
        return userList;
    }

    /**
     * One member row of the list.
     */
    public static class MemberList {

        /**
         * The only identifier in a row, kept as a String exactly as sent.
         */
        @SerializedName("uid")
        @Expose
        private String uid;

        @SerializedName("forum_display_name")
        @Expose
        private String forumDisplayName;

        @SerializedName("field1")
        @Expose
        private String field1;

        @SerializedName("field2")
        @Expose
        private String field2;

        @SerializedName("field3")
        @Expose
        private String field3;

        @SerializedName("about")
        @Expose
        private String about;

        @SerializedName("profile")
        @Expose
        private String profile;

        public String getUid() {
            return uid;
        }

        public String getForumDisplayName() {
            return forumDisplayName;
        }

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public String getField3() {
            return field3;
        }

        public String getAbout() {
            return about;
        }

        public String getProfile() {
            return profile;
        }
    }
}
