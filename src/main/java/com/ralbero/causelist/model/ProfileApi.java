/*
 * Gson model for the profile reply: status, message and the user's profile. Both classes implement
 * Serializable so the parsed reply can be passed in an Intent or Bundle. After parsing, most
 * profile values can be changed in place through setters, while profile and account type have only
 * getters.
 */
package com.ralbero.causelist.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile must be Serializable too; otherwise Java serialization of this reply throws
 * NotSerializableException whenever userInfo is set.
 */
public class ProfileApi implements Serializable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_info")
    @Expose
    private Profile userInfo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Profile getUserInfo() {
        return userInfo;
    }

    public static class Profile implements Serializable {

        @SerializedName("fname")
        @Expose
        private String fname;
        /**
         * The JSON key "display_name" maps to a field named forumDisplayName, which is also what
         * the getter and setter are called.
         */
        @SerializedName("display_name")
        @Expose
        private String forumDisplayName;
        @SerializedName("mail")
        @Expose
        private String mail;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * Defaults to "", so getProfile returns an empty string, not null, when the reply omits
         * the key.
         */
        @SerializedName("profile")
        @Expose
        private String profile = "";
        /**
         * No setter exists for accountType or profile; they change only through parsing.
         */
        @SerializedName("account_type")
        @Expose
        private String accountType;
        @SerializedName("user_type")
        @Expose
        private String userType;
        /**
         * The list fields start empty, so their getters return empty lists when the keys are
         * absent; "practicing_court" maps to practiceInCourt.
         */
        @SerializedName("practicing_court")
        @Expose
        private List<String> practiceInCourt = new ArrayList<>();
        @SerializedName("practice_in_category")
        @Expose
        private List<String> practiceInCategory = new ArrayList<>();
        @SerializedName("interested_in")
        @Expose
        private List<String> interestedIn = new ArrayList<>();
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("show_profile")
        @Expose
        private String showProfile;
        @SerializedName("tag")
        @Expose
        private String tag;

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getForumDisplayName() {
            return forumDisplayName;
        }

        public void setForumDisplayName(String forumDisplayName) {
            this.forumDisplayName = forumDisplayName;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProfile() {
            return profile;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Returns the live list, so a caller's changes alter this profile directly.
         */
        public List<String> getPracticeInCourt() {
            return practiceInCourt;
        }

        /**
         * Replaces the list reference; passing null makes the getter return null afterwards.
         */
        public void setPracticeInCourt(List<String> practiceInCourt) {
            this.practiceInCourt = practiceInCourt;
        }

        public List<String> getPracticeInCategory() {
            return practiceInCategory;
        }

        public void setPracticeInCategory(List<String> practiceInCategory) {
            this.practiceInCategory = practiceInCategory;
        }

        public List<String> getInterestedIn() {
            return interestedIn;
        }

        public void setInterestedIn(List<String> interestedIn) {
            this.interestedIn = interestedIn;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getShowProfile() {
            return showProfile;
        }

        public void setShowProfile(String showProfile) {
            this.showProfile = showProfile;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
