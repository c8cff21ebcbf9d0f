/*
 * Holds a parsed payment reply. Gson fills the status, the message, a long expiry_time, a list of
 * Product offers and a list of History entries. Each History entry nests one Product, so the same
 * Product type serves both the offer list and past entries. Every member is a getter, so instances
 * cannot be changed after parsing.
 */
package com.ralbero.causelist.model.payments_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Payment {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A long, so a missing key parses as 0. This class does not fix the unit.
     */
    @SerializedName("expiry_time")
    @Expose
    private long expiryTime;
    /**
     * Both lists start empty, so an omitted key yields an empty list. An explicit JSON null yields
     * null.
     */
    @SerializedName("product_list")
    @Expose
    private List<Product> productList = new ArrayList<>();
    @SerializedName("history_list")
    @Expose
    private List<History> historyList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public List<History> getHistoryList() {
        return historyList;
    }

    public static class Product {

        @SerializedName("product_nid")
        @Expose
        private String productNid;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * price and duration are Strings, so any arithmetic needs parsing first, and a non-numeric
         * value fails at that point rather than during Gson parsing.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("duration")
        @Expose
        private String duration;

        public String getProductNid() {
            return productNid;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public String getDuration() {
            return duration;
        }
    }

    public static class History {

        @SerializedName("history_nid")
        @Expose
        private String historyNid;
        @SerializedName("txn_id")
        @Expose
        private String txnId;
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * Unlike the top-level int status, this entry's status is a String and has to be compared
         * with equals.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Despite the plural name this holds a single Product object, so Gson rejects a JSON array
         * at this key.
         */
        @SerializedName("products")
        @Expose
        private Product products;

        public String getHistoryNid() {
            return historyNid;
        }

        public String getTxnId() {
            return txnId;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Product getProducts() {
            return products;
        }
    }
}
