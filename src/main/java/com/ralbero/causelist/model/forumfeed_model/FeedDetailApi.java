/*
 * Parses the comment list of a forum topic and lets each comment, with its nested commenter
 * details, travel between screens as a Parcel. Gson fills status, message and the comments, and
 * each Comment nests one UserDetails. Because UserDetails is itself Parcelable, writeToParcel can
 * embed it with writeParcelable and the Parcel constructor can rebuild it with readParcelable.
 * Like counts stay strings while like status and comment status are ints. Setters exist only for
 * the comment text and the two like fields.
 */
package com.ralbero.causelist.model.forumfeed_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "topic_comment_list": the comments on one forum topic.
 */
public class FeedDetailApi {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Empty by default, so a reply without a "comments" key gives an empty list rather than null.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * One comment, passed to the comment screen for editing. commentstatus 1 marks the viewer's
     * own comment; created is in epoch seconds. Parcel order: commentId, comment,
     * forumDisplayName, userDetails, likecount, likestatus, created, commentstatus.
     */
    public static class Comment implements Parcelable {

        @SerializedName("comment_id")
        @Expose
        private String commentId;

        @SerializedName("comment")
        @Expose
        private String comment;

        @SerializedName("forum_display_name")
        @Expose
        private String forumDisplayName;

        /**
         * A nested JSON object parsed into UserDetails; with no initializer it stays null when the
         * key is absent.
         */
        @SerializedName("user_details")
        @Expose
        private UserDetails userDetails;

        /**
         * Held as a string while likestatus is an int. A caller that bumps it after a like must
         * parse it and store the new text through setLikecount, for example "4" to "5".
         */
        @SerializedName("likecount")
        @Expose
        private String likecount;

        @SerializedName("likestatus")
        @Expose
        private int likestatus;

        @SerializedName("created")
        @Expose
        private String created;

        @SerializedName("commentstatus")
        @Expose
        private int commentstatus;

        public Comment() {
        }

        /**
         * Reads back the eight values in writeToParcel's order, with userDetails fourth, between
         * the display name and the like count. It is read with the UserDetails class loader so
         * that class's CREATOR can be found.
         */
        protected Comment(Parcel in) {
            commentId = in.readString();
            comment = in.readString();
            forumDisplayName = in.readString();
            userDetails = in.readParcelable(UserDetails.class.getClassLoader());
            likecount = in.readString();
            likestatus = in.readInt();
            created = in.readString();
            commentstatus = in.readInt();
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild a Comment from a
         * Parcel.
         */
        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };

        public String getCommentId() {
            return commentId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getForumDisplayName() {
            return forumDisplayName;
        }

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public int getLikestatus() {
            return likestatus;
        }

        public void setLikestatus(int likestatus) {
            this.likestatus = likestatus;
        }

        public String getCreated() {
            return created;
        }

        public int getCommentstatus() {
            return commentstatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(commentId);
            parcel.writeString(comment);
            parcel.writeString(forumDisplayName);
            // Writes the nested details inline with the same flags. The matching readParcelable in
            // the constructor must stay in the same position, or every later read shifts.
            parcel.writeParcelable(userDetails, i);
            parcel.writeString(likecount);
            parcel.writeInt(likestatus);
            parcel.writeString(created);
            parcel.writeInt(commentstatus);
        }
    }

    /**
     * The commenter's profile lines and photo URL ("" for none).
     */
    public static class UserDetails implements Parcelable {

        @SerializedName("field1")
        @Expose
        private String field1;

        @SerializedName("field2")
        @Expose
        private String field2;

        @SerializedName("field3")
        @Expose
        private String field3;

        @SerializedName("profile")
        @Expose
        private String profile;

        public UserDetails() {
        }

        /**
         * Reads the three profile lines and then the photo URL, the order writeToParcel uses.
         */
        protected UserDetails(Parcel in) {
            field1 = in.readString();
            field2 = in.readString();
            field3 = in.readString();
            profile = in.readString();
        }

        /**
         * Reached both when Android unparcels a UserDetails directly and through readParcelable
         * inside Comment's Parcel constructor.
         */
        public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
            @Override
            public UserDetails createFromParcel(Parcel in) {
                return new UserDetails(in);
            }

            @Override
            public UserDetails[] newArray(int size) {
                return new UserDetails[size];
            }
        };

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public String getField3() {
            return field3;
        }

        public String getProfile() {
            return profile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Any change to this order must be matched in the Parcel constructor, since all four
            // values are strings and a mismatch would not fail.
            parcel.writeString(field1);
            parcel.writeString(field2);
            parcel.writeString(field3);
            parcel.writeString(profile);
        }
    }
}
