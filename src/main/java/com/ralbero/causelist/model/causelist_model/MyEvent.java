/*
 * Holds a parsed JSON reply made of an int status, a message and a list of EventList records. Each
 * EventList carries sixteen case strings, a tag list and one nested Event with a date and a
 * comment. Gson fills these objects from JSON through the @SerializedName keys. The Parcelable
 * methods let the whole tree travel inside an Android Bundle or Intent. Writing goes top-down
 * (MyEvent writes its list with writeTypedList, each EventList writes its strings, tags and then
 * its Event), and each Parcel constructor must read back in exactly that order.
 */
package com.ralbero.causelist.model.causelist_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyEvent implements Parcelable {
    /**
     * Primitive, so a reply with no "status" key leaves it at 0 rather than null; callers cannot
     * tell a missing status from an explicit 0.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("my_events")
    private List<EventList> eventList=new ArrayList<>();

    /**
     * Gson uses this constructor, which is why the field initializers above run before binding.
     */
    public MyEvent() {
    }

    public MyEvent(int status, String message, List<EventList> eventList) {
        this.status = status;
        this.message = message;
        this.eventList = eventList;
    }

    /**
     * Reads in the same order writeToParcel wrote: int, string, typed list. Reordering either side
     * shifts every later value. createTypedArrayList builds each element through EventList.CREATOR
     * and returns null when a null list was written.
     */
    protected MyEvent(Parcel in) {
        status = in.readInt();
        message = in.readString();
        eventList = in.createTypedArrayList(EventList.CREATOR);
    }

    /**
     * Android looks this up by reflection under the exact name CREATOR when unparcelling, so it
     * must stay public, static and final.
     */
    public static final Creator<MyEvent> CREATOR = new Creator<MyEvent>() {
        @Override
        public MyEvent createFromParcel(Parcel in) {
            return new MyEvent(in);
        }

        @Override
        public MyEvent[] newArray(int size) {
            return new MyEvent[size];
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

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object.
     */
    public List<EventList> getEventList() {
        return eventList;
    }

    /**
     * Stores the caller's list reference without copying; later changes to that list show up here,
     * and null is accepted.
     */
    public void setEventList(List<EventList> my_events) {
        this.eventList = my_events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(message);
        parcel.writeTypedList(eventList);
    }

    /**
     * One event record. It is Parcelable so it can be written as an element of MyEvent's typed
     * list, and it holds its own nested Event.
     */
    public static class EventList implements Parcelable{
        @Expose
        @SerializedName("nid")
        private String nid;
        @Expose
        @SerializedName("title")
        private String title;
        /**
         * This JSON key contains a space, not a hyphen like the neighbouring keys, and must match
         * the server's key exactly or the field stays null.
         */
        @Expose
        @SerializedName("related case")
        private String relatedCase;
        @Expose
        @SerializedName("court-name")
        private String courtName;
        @Expose
        @SerializedName("case-date")
        private String caseDate;
        @Expose
        @SerializedName("court-no")
        private String courtNo;
        @Expose
        @SerializedName("item-no")
        private String itemNo;
        @Expose
        @SerializedName("judge-officer")
        private String judgeOfficer;
        @Expose
        @SerializedName("caseparty")
        private String caseparty;
        @Expose
        @SerializedName("againstparty")
        private String againstparty;
        @Expose
        @SerializedName("petitioner-advocate")
        private String petitionerAdvocate;
        @Expose
        @SerializedName("respondent-advocate")
        private String respondentAdvocate;
        @Expose
        @SerializedName("case-type")
        private String caseType;
        @Expose
        @SerializedName("case-no")
        private String caseNo;
        @Expose
        @SerializedName("year")
        private String year;
        @Expose
        @SerializedName("notes")
        private String notes;
        /**
         * Has no initializer, so a reply without "tags" leaves this null, unlike the lists in
         * MyEvent.
         */
        @Expose
        @SerializedName("tags")
        private List<String> tags;
        /**
         * Bound from the "events" key as a single object with "date" and "comment"; Gson cannot
         * bind a JSON array under that key to this field type and would fail the parse.
         */
        @Expose
        @SerializedName("events")
        private Event event;

        /**
         * Used by Gson; every field starts as null.
         */
        public EventList() {
        }

        public EventList(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year, String notes, List<String> tags, Event event) {
            this.nid = nid;
            this.title = title;
            this.relatedCase = relatedCase;
            this.courtName = courtName;
            this.caseDate = caseDate;
            this.courtNo = courtNo;
            this.itemNo = itemNo;
            this.judgeOfficer = judgeOfficer;
            this.caseparty = caseparty;
            this.againstparty = againstparty;
            this.petitionerAdvocate = petitionerAdvocate;
            this.respondentAdvocate = respondentAdvocate;
            this.caseType = caseType;
            this.caseNo = caseNo;
            this.year = year;
            this.notes = notes;
            this.tags = tags;
            this.event = event;
        }

        /**
         * Mirrors writeToParcel field for field: sixteen strings in declaration order, then the
         * tag list, then the Event. Any field added to one side must be added at the same position
         * on the other, because the parcel carries no field names.
         */
        protected EventList(Parcel in) {
            nid = in.readString();
            title = in.readString();
            relatedCase = in.readString();
            courtName = in.readString();
            caseDate = in.readString();
            courtNo = in.readString();
            itemNo = in.readString();
            judgeOfficer = in.readString();
            caseparty = in.readString();
            againstparty = in.readString();
            petitionerAdvocate = in.readString();
            respondentAdvocate = in.readString();
            caseType = in.readString();
            caseNo = in.readString();
            year = in.readString();
            notes = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so a null
            // tag list comes back as null.
            tags = in.createStringArrayList();
            // Event's class loader is passed so the class name written by writeParcelable can be
            // resolved; a null event written on the other side reads back as null.
            event = in.readParcelable(Event.class.getClassLoader());
        }

        /**
         * Used by MyEvent's Parcel constructor through createTypedArrayList to rebuild each
         * element.
         */
        public static final Creator<EventList> CREATOR = new Creator<EventList>() {
            @Override
            public EventList createFromParcel(Parcel in) {
                return new EventList(in);
            }

            @Override
            public EventList[] newArray(int size) {
                return new EventList[size];
            }
        };

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelatedCase() {
            return relatedCase;
        }

        public void setRelatedCase(String relatedCase) {
            this.relatedCase = relatedCase;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public String getCaseDate() {
            return caseDate;
        }

        public void setCaseDate(String caseDate) {
            this.caseDate = caseDate;
        }

        public String getCourtNo() {
            return courtNo;
        }

        public void setCourtNo(String courtNo) {
            this.courtNo = courtNo;
        }

        public String getItemNo() {
            return itemNo;
        }

        public void setItemNo(String itemNo) {
            this.itemNo = itemNo;
        }

        public String getJudgeOfficer() {
            return judgeOfficer;
        }

        public void setJudgeOfficer(String judgeOfficer) {
            this.judgeOfficer = judgeOfficer;
        }

        public String getCaseparty() {
            return caseparty;
        }

        public void setCaseparty(String caseparty) {
            this.caseparty = caseparty;
        }

        public String getAgainstparty() {
            return againstparty;
        }

        public void setAgainstparty(String againstparty) {
            this.againstparty = againstparty;
        }

        public String getPetitionerAdvocate() {
            return petitionerAdvocate;
        }

        public void setPetitionerAdvocate(String petitionerAdvocate) {
            this.petitionerAdvocate = petitionerAdvocate;
        }

        public String getRespondentAdvocate() {
            return respondentAdvocate;
        }

        public void setRespondentAdvocate(String respondentAdvocate) {
            this.respondentAdvocate = respondentAdvocate;
        }

        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public Event getEvent() {
            return event;
        }

        public void setEvent(Event event) {
            this.event = event;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(nid);
            parcel.writeString(title);
            parcel.writeString(relatedCase);
            parcel.writeString(courtName);
            parcel.writeString(caseDate);
            parcel.writeString(courtNo);
            parcel.writeString(itemNo);
            parcel.writeString(judgeOfficer);
            parcel.writeString(caseparty);
            parcel.writeString(againstparty);
            parcel.writeString(petitionerAdvocate);
            parcel.writeString(respondentAdvocate);
            parcel.writeString(caseType);
            parcel.writeString(caseNo);
            parcel.writeString(year);
            parcel.writeString(notes);
            parcel.writeStringList(tags);
            // writeParcelable writes the Event's class name ahead of its contents, which is why
            // the reading side needs a class loader.
            parcel.writeParcelable(event, i);
        }
    }

    /**
     * Date and comment pair nested in each EventList, both kept as the raw strings from JSON, with
     * no date parsing.
     */
    public static class Event implements Parcelable{
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("comment")
        private String comment;

        public Event() {
        }

        public Event(String date, String comment) {
            this.date = date;
            this.comment = comment;
        }

        /**
         * Reads date then comment, the order writeToParcel uses.
         */
        protected Event(Parcel in) {
            date = in.readString();
            comment = in.readString();
        }

        public static final Creator<Event> CREATOR = new Creator<Event>() {
            @Override
            public Event createFromParcel(Parcel in) {
                return new Event(in);
            }

            @Override
            public Event[] newArray(int size) {
                return new Event[size];
            }
        };

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(date);
            parcel.writeString(comment);
        }
    }
}
