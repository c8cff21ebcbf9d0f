/*
 * Parses the forum category reply into three separate category lists, each entry an id and a name.
 */
package com.ralbero.causelist.model.forumfeed_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no field initializers, so any of the three lists is null when its key is missing from the
 * reply. Iterating such a list without a null check would throw.
 */
public class ForumCategoryList {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("category_list")
    @Expose
    private List<Category> categoryList;
    @SerializedName("own_category_list")
    @Expose
    private List<Category> ownCategoryList;
    @SerializedName("non_category_list")
    @Expose
    private List<Category> nonCategoryList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Category> getOwnCategoryList() {
        return ownCategoryList;
    }

    public List<Category> getNonCategoryList() {
        return nonCategoryList;
    }

    /**
     * One category; both id and name are strings, read through getters only.
     */
    public static class Category {
        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("category_name")
        @Expose
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
