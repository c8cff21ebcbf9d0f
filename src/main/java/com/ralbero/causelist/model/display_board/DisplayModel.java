/*
 * Holds a timestamped list of court case rows for the display board, shaped for the Firebase
 * Realtime Database mapper and, through the Gson annotations, for JSON. Each Cases row carries
 * court, item, stage and case id strings, plus two display-only flags that the Firebase
 * annotations keep out of the stored data.
 */
package com.ralbero.causelist.model.display_board;

import com.google.firebase.database.Exclude;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DisplayModel {

    private long time;
    /**
     * Starts empty, so getCases on an object whose cases were never set returns an empty list.
     */
    private List<Cases> cases = new ArrayList<>();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Cases> getCases() {
        return cases;
    }

    public void setCases(List<Cases> cases) {
        this.cases = cases;
    }

    public static class Cases {

        private String court_no;
        /**
         * Gson would use the field name anyway, so this annotation, like the one on case_id,
         * leaves the key unchanged.
         */
        @SerializedName("item_no")
        private String item_no;
        private String stage;
        @SerializedName("case_id")
        private String case_id;
        @Exclude
        private boolean isTitle = false;
        @Exclude
        private boolean isToday = false;

        public Cases() {
        }

        public Cases(String court_no, String item_no, String stage, String case_id, boolean isTitle, boolean isToday) {
            this.court_no = court_no;
            this.item_no = item_no;
            this.stage = stage;
            this.case_id = case_id;
            this.isTitle = isTitle;
            this.isToday = isToday;
        }

        public String getCourt_no() {
            return court_no;
        }

        public void setCourt_no(String court_no) {
            this.court_no = court_no;
        }

        public String getItem_no() {
            return item_no;
        }

        public void setItem_no(String item_no) {
            this.item_no = item_no;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getCase_id() {
            return case_id;
        }

        public void setCase_id(String case_id) {
            this.case_id = case_id;
        }

        @Exclude
        public boolean isTitle() {
            return isTitle;
        }

        @Exclude
        public void setTitle(boolean title) {
            isTitle = title;
        }

        @Exclude
        public boolean isToday() {
            return isToday;
        }

        @Exclude
        public void setToday(boolean today) {
            isToday = today;
        }

        /**
         * Rows are equal when their court_no strings match, whatever their item, stage or id. For
         * example, rows with court_no 5 and items 1 and 9 are equal, so contains, indexOf and
         * remove on a list of Cases match by court alone.
         */
        @Override
        public boolean equals(Object object) {
            boolean isEqual = false;
            if (object != null && object instanceof Cases) {
                // A null court_no in this object compares unequal. A null
                // court_no in the argument simply compares unequal.
                isEqual = this.court_no != null && this.court_no.equals(((Cases) object).court_no);
            }
            return isEqual;
        }
    }
}
