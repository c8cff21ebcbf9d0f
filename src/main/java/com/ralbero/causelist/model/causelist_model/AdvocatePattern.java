/*
 * Holds a Gson-parsed reply made of an integer status and a list of strings read from
 * advocate_list. The list starts empty, so a reply without that key still gives a non-null list.
 * It is neither Parcelable nor Serializable, so it cannot be put in an Intent extra as it stands.
 */
package com.ralbero.causelist.model.causelist_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdvocatePattern {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("advocate_list")
    @Expose
    private List<String> advocateList = new ArrayList<>();

    public AdvocatePattern() {
    }

    public AdvocatePattern(int status, List<String> advocateList) {
        this.status = status;
        this.advocateList = advocateList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getAdvocateList() {
        return advocateList;
    }

    public void setAdvocateList(List<String> advocateList) {
        this.advocateList = advocateList;
    }
}
