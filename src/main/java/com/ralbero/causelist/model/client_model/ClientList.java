/*
 * Parses the client list reply and lets each Client move between screens as a Parcel. Gson fills
 * the outer status, message and list, and fills each client's five strings plus its case count.
 * The Parcel constructor reads back exactly the six values writeToParcel writes, in the same
 * order. Only name, email and mobile have setters, so an edited Client keeps its id, about text
 * and case count.
 */
package com.ralbero.causelist.model.client_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "clients/list": the user's clients.
 */
public class ClientList {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so a reply missing "client_list" still gives a usable empty list. There is no
     * setter, so the list is replaced only during deserialization.
     */
    @SerializedName("client_list")
    @Expose
    private List<Client> clientsList = new ArrayList<>();

    public ClientList() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Client> getClientsList() {
        return clientsList;
    }

    /**
     * One client. Parcelable, since it travels between the client screens and the edit dialog.
     */
    public static class Client implements Parcelable {
        @SerializedName("client_id")
        @Expose
        private String clientId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("about")
        @Expose
        private String about;
        /**
         * An int rather than a string like the other client fields; a reply without "case_count"
         * leaves it at 0.
         */
        @SerializedName("case_count")
        @Expose
        private int caseCount;

        public Client() {
        }

        /**
         * Takes no case count, so a Client built here has caseCount 0 and writes 0 into its
         * parcel.
         */
        public Client(String clientId, String name, String email, String mobile, String about) {
            this.clientId = clientId;
            this.name = name;
            this.email = email;
            this.mobile = mobile;
            this.about = about;
        }

        /**
         * Reads clientId, name, email, mobile and about, then caseCount as an int. This must
         * mirror writeToParcel, or values shift into the wrong fields.
         */
        protected Client(Parcel in) {
            clientId = in.readString();
            name = in.readString();
            email = in.readString();
            mobile = in.readString();
            about = in.readString();
            caseCount = in.readInt();
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild a Client from a
         * Parcel.
         */
        public static final Creator<Client> CREATOR = new Creator<Client>() {
            @Override
            public Client createFromParcel(Parcel in) {
                return new Client(in);
            }

            @Override
            public Client[] newArray(int size) {
                return new Client[size];
            }
        };

        public String getClientId() {
            return clientId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAbout() {
            return about;
        }

        public int getCaseCount() {
            return caseCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(clientId);
            parcel.writeString(name);
            parcel.writeString(email);
            parcel.writeString(mobile);
            parcel.writeString(about);
            parcel.writeInt(caseCount);
        }
    }
}
