/*
 * Parses one page of forum topics and lets each topic travel between screens as a Parcel. Gson
 * fills status, message, the paging numbers and the topic list. Each topic keeps its latest reply
 * as a generic map rather than a typed object, so parcelling writes it with writeMap and reads it
 * back into a fresh LinkedTreeMap. The Parcel constructor and writeToParcel must agree on one
 * field order, and getCommentDetails only retypes the stored map.
 */
package com.ralbero.causelist.model.forumfeed_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "topic_list": one page of forum topics. limit is the page size, count the total
 * number of topics for the chosen feed.
 */
public class ForumFeedApi {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * With limit 10 and count 25, the pages hold 10, 10 and 5 topics, so comparing the number of
     * topics loaded so far with count tells whether another page exists.
     */
    @SerializedName("limit")
    @Expose
    private int limit;

    @SerializedName("count")
    @Expose
    private int count;

    /**
     * Empty by default, so a page without "topic_list" is an empty list rather than null.
     */
    @SerializedName("topic_list")
    @Expose
    private List<TopicList> topicList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public List<TopicList> getTopicList() {
        return topicList;
    }

    /**
     * One topic, passed to the detail and edit screens and back. topicstatus 1 marks the viewer's
     * own topic. Parcel order: topicId, topic, categoryId, topicstatus, likestatus, likecount,
     * replycount, field1, field2, commentStatus, commentDetails.
     */
    public static class TopicList implements Parcelable {

        @SerializedName("topic_id")
        @Expose
        private String topicId;

        @SerializedName("topic")
        @Expose
        private String topic;

        @SerializedName("category_id")
        @Expose
        private String categoryId;

        @SerializedName("topicstatus")
        @Expose
        private int topicstatus;

        @SerializedName("likestatus")
        @Expose
        private int likestatus;

        /**
         * likecount and replycount arrive as strings while the status fields are ints, so any
         * arithmetic on them needs parsing first, and an updated like count goes back through
         * setLikecount as text.
         */
        @SerializedName("likecount")
        @Expose
        private String likecount;

        @SerializedName("replycount")
        @Expose
        private String replycount;

        @SerializedName("field1")
        @Expose
        private String field1;

        @SerializedName("field2")
        @Expose
        private String field2;

        /**
         * An int, parcelled with writeInt directly before the map.
         */
        @SerializedName("comment_status")
        @Expose
        private int commentStatus;

        /**
         * The latest reply as a map of plain strings keyed as in CommentDetails, so its values are
         * declared Object for Gson.
         */
        @SerializedName("comment_details")
        @Expose
        private LinkedTreeMap<String, Object> commentDetails;

        public TopicList() {
        }

        /**
         * Reads the ten scalar values in writeToParcel's order, then the map. The map is read into
         * a new LinkedTreeMap, so commentDetails is never null once a topic is unparcelled.
         */
        protected TopicList(Parcel in) {
            topicId = in.readString();
            topic = in.readString();
            categoryId = in.readString();
            topicstatus = in.readInt();
            likestatus = in.readInt();
            likecount = in.readString();
            replycount = in.readString();
            field1 = in.readString();
            field2 = in.readString();
            commentStatus = in.readInt();
            commentDetails = new LinkedTreeMap<>();
            // writeMap and readMap carry each entry through Parcel's generic value encoding, so
            // the map survives the round trip only while its values are types that encoding
            // supports, such as strings, numbers and nested maps.
            in.readMap(commentDetails, TopicList.class.getClassLoader());
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild a TopicList from a
         * Parcel.
         */
        public static final Creator<TopicList> CREATOR = new Creator<TopicList>() {
            @Override
            public TopicList createFromParcel(Parcel in) {
                return new TopicList(in);
            }

            @Override
            public TopicList[] newArray(int size) {
                return new TopicList[size];
            }
        };

        public String getTopicId() {
            return topicId;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public int getTopicstatus() {
            return topicstatus;
        }

        public int getLikestatus() {
            return likestatus;
        }

        public void setLikestatus(int likestatus) {
            this.likestatus = likestatus;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getReplycount() {
            return replycount;
        }

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        /**
         * The raw cast changes only the declared type: the same map object is returned, no entry
         * is converted, and the unchecked warning is suppressed.
         */
        @SuppressWarnings("unchecked")
        public LinkedTreeMap<String, CommentDetails> getCommentDetails() {
            return (LinkedTreeMap) commentDetails;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(topicId);
            parcel.writeString(topic);
            parcel.writeString(categoryId);
            parcel.writeInt(topicstatus);
            parcel.writeInt(likestatus);
            parcel.writeString(likecount);
            parcel.writeString(replycount);
            parcel.writeString(field1);
            parcel.writeString(field2);
            parcel.writeInt(commentStatus);
            // Written last, matching the constructor, which reads the map after commentStatus.
            parcel.writeMap(commentDetails);
        }
    }

    /**
     * The keys of a topic's "comment_details" map: the latest reply and who wrote it.
     */
    public static class CommentDetails {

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
    }
}
