/*
 * Carries the tag suggestion reply: Gson maps "status" to an int and the "tags" array to a list of
 * strings.
 */
package com.ralbero.causelist.model.causelist_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag suggestions for the typed text.
 */
public class TagList {

    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Empty by default, so a reply that omits "tags" gives an empty suggestion list rather than
     * null.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tagsList = new ArrayList<>();

    public TagList() {
    }

    public TagList(int status, List<String> tagsList) {
        this.status = status;
        this.tagsList = tagsList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }
}
