/*
 * Gson model for the category list reply: a status, a message and the categories, each with an id
 * and a name. @Expose matters only if the Gson instance is set to skip unexposed fields.
 */
package com.ralbero.causelist.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoriesApi {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list, so getCategoryList returns an empty list, not null, when the reply
     * has no "category_list" key.
     */
    @SerializedName("category_list")
    @Expose
    private List<CategoryList> categoryList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public static class CategoryList {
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
