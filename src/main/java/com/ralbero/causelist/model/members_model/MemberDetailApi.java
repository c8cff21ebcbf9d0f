/*
 * Holds the parsed JSON reply for a single member's profile. Gson fills MemberDetailApi, which
 * nests one UserDetails; its recent_activity array becomes RecentActivity items, and each of those
 * may carry one CommentDetails. Apart from the two like setters on RecentActivity every member is
 * a getter, so after parsing only the like count and like status can change. RecentActivity and
 * CommentDetails implement Parcelable, so one activity can be written to a Parcel together with
 * its nested comment and rebuilt. The outer reply and UserDetails are not parcelable.
 */
package com.ralbero.causelist.model.members_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "search/forum/member/details": one member's profile with the topics of their recent
 * forum activity.
 */
public class MemberDetailApi {

    /**
     * An int, so a reply without the status key leaves it at 0 rather than failing.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the reply has no user_details object, and getUserDetails() then returns
     * null.
     */
    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    /**
     * The member's profile. user_type "1" is a lawyer. The category and interest lists hold
     * category ids ("1".."N"); the court list holds court names.
     */
    public static class UserDetails {

        /**
         * Kept as a String, so a check against a type code has to use equals, not ==.
         */
        @SerializedName("user_type")
        @Expose
        private String userType;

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

        /**
         * The four lists start as empty ArrayLists and Gson runs the default constructor. A reply
         * that omits a key therefore leaves an empty list, while an explicit JSON null replaces
         * the list with null.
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

        /**
         * Each element is parsed into a RecentActivity, including its nested comment_details
         * object when present.
         */
        @SerializedName("recent_activity")
        @Expose
        private List<RecentActivity> recentActivity = new ArrayList<>();

        public String getUserType() {
            return userType;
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

        /**
         * The list getters return the field itself, not a copy, so a caller that edits the list
         * edits this object.
         */
        public List<String> getPracticeInCourt() {
            return practiceInCourt;
        }

        public List<String> getPracticeInCategory() {
            return practiceInCategory;
        }

        public List<String> getInterestedIn() {
            return interestedIn;
        }

        public List<RecentActivity> getRecentActivity() {
            return recentActivity;
        }
    }

    /**
     * A topic the member took part in, passed to the topic detail screen and back. Parcel order:
     * topicId, topic, categoryId, field1, field2, likecount, likestatus, replycount, commentStatus,
     * commentDetails.
     */
    public static class RecentActivity implements Parcelable {

        @SerializedName("topic_id")
        @Expose
        private String topicId;

        @SerializedName("topic")
        @Expose
        private String topic;

        @SerializedName("category_id")
        @Expose
        private String categoryId;

        @SerializedName("field1")
        @Expose
        private String field1;

        @SerializedName("field2")
        @Expose
        private String field2;

        /**
         * The like count arrives as a String while the like status is an int, so an updated count
         * has to be turned back into text before it is passed to setLikecount.
         */
        @SerializedName("likecount")
        @Expose
        private String likecount;

        @SerializedName("likestatus")
        @Expose
        private int likestatus;

        @SerializedName("replycount")
        @Expose
        private String replycount;

        @SerializedName("comment_status")
        @Expose
        private int commentStatus;

        /**
         * May be null. writeParcelable and readParcelable carry that null through a Parcel
         * unchanged.
         */
        @SerializedName("comment_details")
        @Expose
        private CommentDetails commentDetails;

        /**
         * Gson uses this no-argument constructor. The Parcel constructor below is reached only
         * through CREATOR.
         */
        public RecentActivity() {
        }

        /**
         * Values are read by position in exactly the order writeToParcel writes them. Swapping two
         * lines, or adding a field on only one side, shifts every later read and yields wrong
         * values.
         */
        protected RecentActivity(Parcel in) {
            topicId = in.readString();
            topic = in.readString();
            categoryId = in.readString();
            field1 = in.readString();
            field2 = in.readString();
            likecount = in.readString();
            likestatus = in.readInt();
            replycount = in.readString();
            commentStatus = in.readInt();
            // writeParcelable stores the class name ahead of the data, so the reader needs a class
            // loader that can resolve CommentDetails. It returns null when null was written.
            commentDetails = in.readParcelable(CommentDetails.class.getClassLoader());
        }

        /**
         * Android looks up this public static final field named CREATOR by reflection when
         * rebuilding a RecentActivity. Renaming it or dropping static breaks reading.
         */
        public static final Creator<RecentActivity> CREATOR = new Creator<RecentActivity>() {
            @Override
            public RecentActivity createFromParcel(Parcel in) {
                return new RecentActivity(in);
            }

            @Override
            public RecentActivity[] newArray(int size) {
                return new RecentActivity[size];
            }
        };

        public String getTopicId() {
            return topicId;
        }

        public String getTopic() {
            return topic;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public String getLikecount() {
            return likecount;
        }

        /**
         * This setter and setLikestatus are the only mutators. Because writeToParcel reads the
         * current fields, a parcelled copy carries any updated like values.
         */
        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public int getLikestatus() {
            return likestatus;
        }

        public void setLikestatus(int likestatus) {
            this.likestatus = likestatus;
        }

        public String getReplycount() {
            return replycount;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        public CommentDetails getCommentDetails() {
            return commentDetails;
        }

        /**
         * Returning 0 declares that the parcelled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument i is forwarded to the nested CommentDetails, so both objects are
         * written with the same flags.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(topicId);
            parcel.writeString(topic);
            parcel.writeString(categoryId);
            parcel.writeString(field1);
            parcel.writeString(field2);
            parcel.writeString(likecount);
            parcel.writeInt(likestatus);
            parcel.writeString(replycount);
            parcel.writeInt(commentStatus);
            parcel.writeParcelable(commentDetails, i);
        }
    }

    /**
     * The latest reply on a topic and who wrote it; only filled when comment_status is 1.
     */
    public static class CommentDetails implements Parcelable {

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

        @SerializedName("comment")
        @Expose
        private String comment;

        @SerializedName("profile")
        @Expose
        private String profile;

        public CommentDetails() {
        }

        /**
         * Reads the six strings in the order writeToParcel writes them. A null string round-trips
         * as null.
         */
        protected CommentDetails(Parcel in) {
            forumDisplayName = in.readString();
            field1 = in.readString();
            field2 = in.readString();
            field3 = in.readString();
            comment = in.readString();
            profile = in.readString();
        }

        /**
         * RecentActivity's readParcelable call reaches this CREATOR through the class name stored
         * in the Parcel.
         */
        public static final Creator<CommentDetails> CREATOR = new Creator<CommentDetails>() {
            @Override
            public CommentDetails createFromParcel(Parcel in) {
                return new CommentDetails(in);
            }

            @Override
            public CommentDetails[] newArray(int size) {
                return new CommentDetails[size];
            }
        };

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

        public String getComment() {
            return comment;
        }

        public String getProfile() {
            return profile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only strings are written, so the flags argument i has no effect here.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(forumDisplayName);
            parcel.writeString(field1);
            parcel.writeString(field2);
            parcel.writeString(field3);
            parcel.writeString(comment);
            parcel.writeString(profile);
        }
    }
}
