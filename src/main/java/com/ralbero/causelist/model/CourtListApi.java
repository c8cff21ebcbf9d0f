/*
 * Gson model for the court list reply: a status, a message and courts that carry only a name.
 */
package com.ralbero.causelist.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourtListApi {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Empty by default, so a reply without "court_list" yields an empty list rather than null.
     */
    @SerializedName("court_list")
    @Expose
    private List<Court> courtList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Court> getCourtList() {
        return courtList;
    }

    public static class Court {
        @SerializedName("courtname")
        @Expose
        private String courtname;

        public String getCourtname() {
            return courtname;
        }
    }
}
