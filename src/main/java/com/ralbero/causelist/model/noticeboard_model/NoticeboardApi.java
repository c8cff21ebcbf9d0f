/*
 * Holds the parsed notice board reply. NoticeboardApi carries a list of Notice items and a list of
 * favourite ids; each Notice carries its own list of Attachment items. Notice and Attachment are
 * Parcelable: a Notice writes its attachments with writeTypedList and rebuilds them with
 * createTypedArrayList through Attachment.CREATOR, so parcelling one notice carries all its files
 * along. Apart from the Notice field constructor, values are set only by Gson or by the Parcel
 * constructors.
 */
package com.ralbero.causelist.model.noticeboard_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of court/noticeboard: the notices of one court and the ids of the user's favourite
 * notices.
 */
public class NoticeboardApi {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("notices")
    @Expose
    private List<Notice> notices = new ArrayList<>();
    /**
     * The Java field name differs from the JSON key favourite. The ids are Strings, the same type
     * as Notice.noticeId, so membership tests have to compare with equals.
     */
    @SerializedName("favourite")
    @Expose
    private List<String> favorites = new ArrayList<>();

    /**
     * Gson uses this no-argument constructor, which lets the empty-list initialisers run.
     */
    public NoticeboardApi() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    /**
     * One notice; created is in epoch seconds, read is 0 while the user has not opened it.
     */
    public static class Notice implements Parcelable {
        @SerializedName("notice_id")
        @Expose
        private String noticeId;
        @SerializedName("long_description")
        @Expose
        private String longDescription;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("short_description")
        @Expose
        private String shortDescription;
        /**
         * Kept as a String, so it has to be parsed to a number before any date arithmetic.
         */
        @SerializedName("created")
        @Expose
        private String created;
        /**
         * An int, so a reply without the read key parses as 0.
         */
        @SerializedName("read")
        @Expose
        private int read;
        @SerializedName("source")
        @Expose
        private String source;
        /**
         * Starts empty for Gson. The field constructor and the Parcel constructor can replace it
         * with null.
         */
        @SerializedName("attachments")
        @Expose
        private List<Attachment> attachments = new ArrayList<>();

        public Notice() {
        }

        /**
         * Stores the given attachments list itself, not a copy, so later changes by the caller
         * show through this notice.
         */
        public Notice(String noticeId, String longDescription, String title, String shortDescription, String created, int read, String source, List<Attachment> attachments) {
            this.noticeId = noticeId;
            this.longDescription = longDescription;
            this.title = title;
            this.shortDescription = shortDescription;
            this.created = created;
            this.read = read;
            this.source = source;
            this.attachments = attachments;
        }

        /**
         * Order must match writeToParcel.
         */
        protected Notice(Parcel in) {
            noticeId = in.readString();
            longDescription = in.readString();
            title = in.readString();
            shortDescription = in.readString();
            created = in.readString();
            read = in.readInt();
            source = in.readString();
            // createTypedArrayList returns null when writeTypedList was given null. Otherwise it
            // builds a new ArrayList, calling Attachment.CREATOR once per element.
            attachments = in.createTypedArrayList(Attachment.CREATOR);
        }

        /**
         * Android finds this public static final CREATOR by reflection when rebuilding a Notice
         * from a Parcel.
         */
        public static final Creator<Notice> CREATOR = new Creator<Notice>() {
            @Override
            public Notice createFromParcel(Parcel in) {
                return new Notice(in);
            }

            @Override
            public Notice[] newArray(int size) {
                return new Notice[size];
            }
        };

        public String getNoticeId() {
            return noticeId;
        }

        public String getLongDescription() {
            return longDescription;
        }

        public String getTitle() {
            return title;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getCreated() {
            return created;
        }

        public int getRead() {
            return read;
        }

        public String getSource() {
            return source;
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument i is not forwarded. writeTypedList writes each attachment through its
         * own writeToParcel with flags 0.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(noticeId);
            parcel.writeString(longDescription);
            parcel.writeString(title);
            parcel.writeString(shortDescription);
            parcel.writeString(created);
            parcel.writeInt(read);
            parcel.writeString(source);
            parcel.writeTypedList(attachments);
        }
    }

    /**
     * A file of a notice; format 1 is opened as is, any other format through a document viewer.
     */
    public static class Attachment implements Parcelable {
        @SerializedName("url")
        @Expose
        private String url;
        /**
         * An int, so a missing format key parses as 0.
         */
        @SerializedName("format")
        @Expose
        private int format;

        public Attachment() {
        }

        /**
         * Reads the url and then the format, matching writeToParcel. Swapping the two reads would
         * take the string slot as an int.
         */
        protected Attachment(Parcel in) {
            url = in.readString();
            format = in.readInt();
        }

        /**
         * Notice's createTypedArrayList passes this CREATOR in directly, so it must stay public
         * and static.
         */
        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel in) {
                return new Attachment(in);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public int getFormat() {
            return format;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(url);
            parcel.writeInt(format);
        }
    }
}
