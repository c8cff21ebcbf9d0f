/*
 * Holds a settings response: an int status, a message and one nested Settings object with nine
 * string values. Those values come from keys such as "cl_msg", "pushnotification" and
 * "show_profile". Gson fills both classes from JSON by their @SerializedName keys, and both
 * implement Parcelable so the result can travel in a Parcel. SettingsApi writes status, message,
 * then the Settings object with its class name, and reads them back in that same order, while
 * Settings writes its nine strings in field order.
 */
package com.ralbero.causelist.model.causelistsettings_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsApi implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Has no default value, so it stays null when the "settings" key is absent from the JSON.
     */
    @SerializedName("settings")
    @Expose
    private Settings settings;

    public SettingsApi() {
    }

    public SettingsApi(int status, String message, Settings settings) {
        this.status = status;
        this.message = message;
        this.settings = settings;
    }

    /**
     * readParcelable reads the class name that writeParcelable recorded and resolves it through
     * the Settings class loader to find Settings.CREATOR. A settings value that was written as
     * null comes back as null.
     */
    protected SettingsApi(Parcel in) {
        status = in.readInt();
        message = in.readString();
        settings = in.readParcelable(Settings.class.getClassLoader());
    }

    public static final Creator<SettingsApi> CREATOR = new Creator<SettingsApi>() {
        @Override
        public SettingsApi createFromParcel(Parcel in) {
            return new SettingsApi(in);
        }

        @Override
        public SettingsApi[] newArray(int size) {
            return new SettingsApi[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(message);
        // Unlike writeTypedList, writeParcelable records the class name before the contents, which
        // lets the constructor use readParcelable without naming a creator. The flags are passed
        // through unchanged.
        parcel.writeParcelable(settings, i);
    }

    /**
     * Every value, including the notification switches, is kept as a String exactly as the JSON
     * gives it, with no parsing into booleans.
     */
    public static class Settings implements Parcelable {

        /**
         * Separate from the outer message field, because each reads the "message" key at its own
         * level of the JSON.
         */
        @SerializedName("message")
        @Expose
        private String message;

        @SerializedName("cl_msg")
        @Expose
        private String clMsg;

        @SerializedName("nb_msg")
        @Expose
        private String nbMsg;

        @SerializedName("pushnotification")
        @Expose
        private String pushnotification;

        @SerializedName("cl_notification")
        @Expose
        private String clNotification;

        @SerializedName("nb_notification")
        @Expose
        private String nbNotification;

        @SerializedName("events_notification")
        @Expose
        private String eventsNotification;

        @SerializedName("forum_notification")
        @Expose
        private String forumNotification;

        @SerializedName("show_profile")
        @Expose
        private String showProfile;

        public Settings() {
        }

        /**
         * The argument order matches the field order and the Parcel layout.
         */
        public Settings(String message, String clMsg, String nbMsg, String pushnotification, String clNotification, String nbNotification, String eventsNotification, String forumNotification, String showProfile) {
            this.message = message;
            this.clMsg = clMsg;
            this.nbMsg = nbMsg;
            this.pushnotification = pushnotification;
            this.clNotification = clNotification;
            this.nbNotification = nbNotification;
            this.eventsNotification = eventsNotification;
            this.forumNotification = forumNotification;
            this.showProfile = showProfile;
        }

        /**
         * Reads nine strings in the order writeToParcel writes them. Adding a field means adding a
         * read here and a write there at the same position.
         */
        protected Settings(Parcel in) {
            message = in.readString();
            clMsg = in.readString();
            nbMsg = in.readString();
            pushnotification = in.readString();
            clNotification = in.readString();
            nbNotification = in.readString();
            eventsNotification = in.readString();
            forumNotification = in.readString();
            showProfile = in.readString();
        }

        /**
         * readParcelable on the outer class uses this creator once it has resolved the Settings
         * class name.
         */
        public static final Creator<Settings> CREATOR = new Creator<Settings>() {
            @Override
            public Settings createFromParcel(Parcel in) {
                return new Settings(in);
            }

            @Override
            public Settings[] newArray(int size) {
                return new Settings[size];
            }
        };

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getClMsg() {
            return clMsg;
        }

        public void setClMsg(String clMsg) {
            this.clMsg = clMsg;
        }

        public String getNbMsg() {
            return nbMsg;
        }

        public void setNbMsg(String nbMsg) {
            this.nbMsg = nbMsg;
        }

        public String getPushnotification() {
            return pushnotification;
        }

        public void setPushnotification(String pushnotification) {
            this.pushnotification = pushnotification;
        }

        public String getClNotification() {
            return clNotification;
        }

        public void setClNotification(String clNotification) {
            this.clNotification = clNotification;
        }

        public String getNbNotification() {
            return nbNotification;
        }

        public void setNbNotification(String nbNotification) {
            this.nbNotification = nbNotification;
        }

        public String getEventsNotification() {
            return eventsNotification;
        }

        public void setEventsNotification(String eventsNotification) {
            this.eventsNotification = eventsNotification;
        }

        public String getForumNotification() {
            return forumNotification;
        }

        public void setForumNotification(String forumNotification) {
            this.forumNotification = forumNotification;
        }

        public String getShowProfile() {
            return showProfile;
        }

        public void setShowProfile(String showProfile) {
            this.showProfile = showProfile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // A null field is written as a null string and read back as null, so keys absent from
            // the JSON stay null after the round trip.
            parcel.writeString(message);
            parcel.writeString(clMsg);
            parcel.writeString(nbMsg);
            parcel.writeString(pushnotification);
            parcel.writeString(clNotification);
            parcel.writeString(nbNotification);
            parcel.writeString(eventsNotification);
            parcel.writeString(forumNotification);
            parcel.writeString(showProfile);
        }
    }
}
