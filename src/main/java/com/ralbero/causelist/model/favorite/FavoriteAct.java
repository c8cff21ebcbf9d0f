/*
 * Parses the favourite act sections reply: Gson fills status, message and a list of FavouriteList
 * entries. Each entry is a fixed set of five strings naming an act and one of its sections.
 */
package com.ralbero.causelist.model.favorite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "favorites/list" for the type "acts": the user's favourite act sections.
 */
public class FavoriteAct {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts empty, so a reply without "favourite_list" gives an empty list, not null.
     */
    @SerializedName("favourite_list")
    @Expose
    private List<FavouriteList> favouriteList = new ArrayList<>();

    public FavoriteAct() {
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

    /**
     * One favourite section. It has only getters, so entries stay as Gson filled them; section_no
     * is kept as a string like the ids.
     */
    public static class FavouriteList {
        @SerializedName("act_id")
        @Expose
        private String actId;
        @SerializedName("section_id")
        @Expose
        private String sectionId;
        @SerializedName("act_name")
        @Expose
        private String actName;
        @SerializedName("section_no")
        @Expose
        private String sectionNo;
        @SerializedName("section_name")
        @Expose
        private String sectionName;

        public FavouriteList() {
        }

        public String getActId() {
            return actId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getActName() {
            return actName;
        }

        public String getSectionNo() {
            return sectionNo;
        }

        public String getSectionName() {
            return sectionName;
        }
    }
}
