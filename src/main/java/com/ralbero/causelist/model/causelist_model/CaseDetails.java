/*
 * Holds the client case reply as Gson parses it and carries it between components as a Parcel.
 * Gson builds objects through the no-arg constructors, so list fields keep their empty defaults
 * when a key is absent; the Parcel constructors instead rebuild every field from the stream. Each
 * class here pairs a protected Parcel constructor with writeToParcel, and both must handle the
 * same fields in the same order. Each nested class exposes a CREATOR, which the outer class uses
 * to rebuild its typed lists and nested objects.
 */
package com.ralbero.causelist.model.causelist_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "case/client/details": one subscribed case with its diary, references and history.
 * Parcelable, since the case detail tabs receive it through their arguments.
 */
public class CaseDetails implements Parcelable {
    /**
     * Written with writeParcelable, so a null caseDetail comes back as null after unparcelling.
     */
    @SerializedName("case_detail")
    @Expose
    private CaseDetail caseDetail;
    /**
     * The JSON key "subscription_nid" is stored under a different Java name; only the getter
     * exposes it.
     */
    @SerializedName("subscription_nid")
    @Expose
    private String subscriptionId;
    /**
     * Plain strings, so they go through writeStringList and createStringArrayList rather than the
     * typed-list calls.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tagsList = new ArrayList<>();
    @SerializedName("act_list")
    @Expose
    private List<ActList> actList = new ArrayList<>();
    @SerializedName("judgement_list")
    @Expose
    private List<JudgementList> judgementList = new ArrayList<>();
    @SerializedName("client_list")
    @Expose
    private List<ClientList> clientList = new ArrayList<>();
    /**
     * A single object even though the JSON key is the plural "events".
     */
    @SerializedName("events")
    @Expose
    private MyEvent.Event event;
    @SerializedName("attachments")
    @Expose
    private List<String> attachments = new ArrayList<>();

    /**
     * Used by Gson; it keeps the field initialisers, which the Parcel constructor overwrites.
     */
    public CaseDetails() {
    }

    /**
     * Reads in writeToParcel's exact order: caseDetail, subscriptionId, tags, acts, judgements,
     * clients, event, attachments. Swapping two reads would put one field's data into another or
     * misread the rest of the parcel.
     */
    protected CaseDetails(Parcel in) {
        // The class loader lets the parcel find CaseDetail's CREATOR by the class name written
        // with it.
        caseDetail = in.readParcelable(CaseDetail.class.getClassLoader());
        subscriptionId = in.readString();
        tagsList = in.createStringArrayList();
        // Each typed list is rebuilt with its element class's CREATOR; a list written as null
        // comes back null, not empty.
        actList = in.createTypedArrayList(ActList.CREATOR);
        judgementList = in.createTypedArrayList(JudgementList.CREATOR);
        clientList = in.createTypedArrayList(ClientList.CREATOR);
        // Read with the event class's own loader, in the same slot where writeToParcel writes it.
        event = in.readParcelable(MyEvent.Event.class.getClassLoader());
        attachments = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by the name CREATOR when it recreates the object from a
     * parcel.
     */
    public static final Creator<CaseDetails> CREATOR = new Creator<CaseDetails>() {
        @Override
        public CaseDetails createFromParcel(Parcel in) {
            return new CaseDetails(in);
        }

        @Override
        public CaseDetails[] newArray(int size) {
            // newArray only allocates; the slots stay null until the caller fills them.
            return new CaseDetails[size];
        }
    };

    public CaseDetail getCaseDetail() {
        return caseDetail;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public List<String> getTagsList() {
        return tagsList;
    }

    public List<ActList> getActList() {
        return actList;
    }

    public List<JudgementList> getJudgementList() {
        return judgementList;
    }

    public List<ClientList> getClientList() {
        return clientList;
    }

    /**
     * The case's event (date and comment), or null when none is set.
     */
    public MyEvent.Event getEvent() {
        return event;
    }

    /**
     * URLs of the files attached to the case.
     */
    public List<String> getAttachments() {
        return attachments;
    }

    /**
     * 0 because no field here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags in i are passed only to the nested writeParcelable calls; the string and
     * typed-list writes take none.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable writes the class name before the object, which the matching
        // readParcelable needs to pick the CREATOR.
        parcel.writeParcelable(caseDetail, i);
        parcel.writeString(subscriptionId);
        parcel.writeStringList(tagsList);
        parcel.writeTypedList(actList);
        parcel.writeTypedList(judgementList);
        parcel.writeTypedList(clientList);
        parcel.writeParcelable(event, i);
        parcel.writeStringList(attachments);
    }

    /**
     * The case record itself, with its notes and dated history.
     */
    public static class CaseDetail implements Parcelable {
        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("case-type")
        @Expose
        private String caseType;
        @SerializedName("caseparty")
        @Expose
        private String caseparty;
        @SerializedName("againstparty")
        @Expose
        private String againstparty;
        @SerializedName("petitioner-advocate")
        @Expose
        private String petitionerAdvocate;
        @SerializedName("respondent-advocate")
        @Expose
        private String respondentAdvocate;
        @SerializedName("court-name")
        @Expose
        private String courtName;
        @SerializedName("court-no")
        @Expose
        private String courtNo;
        @SerializedName("judge-officer")
        @Expose
        private String judgeOfficer;
        @SerializedName("notes")
        @Expose
        private String notes;
        /**
         * Empty by default; entries keep the order of the JSON array, since nothing here sorts
         * them.
         */
        @SerializedName("date_history")
        @Expose
        private List<DateHistory> dateHistory = new ArrayList<>();
        @SerializedName("history_disclaimer_message")
        @Expose
        private String historyDisclaimerMessage;
        /**
         * A second, separate disclaimer key; both messages are carried exactly as received.
         */
        @SerializedName("history_disclaimer_message1")
        @Expose
        private String historyDisclaimerMessage1;

        /**
         * Used by Gson, so dateHistory starts as an empty list.
         */
        public CaseDetail() {
        }

        /**
         * Reads 14 values in writeToParcel's order, with dateHistory twelfth, between notes and
         * the first disclaimer.
         */
        protected CaseDetail(Parcel in) {
            nid = in.readString();
            title = in.readString();
            caseType = in.readString();
            caseparty = in.readString();
            againstparty = in.readString();
            petitionerAdvocate = in.readString();
            respondentAdvocate = in.readString();
            courtName = in.readString();
            courtNo = in.readString();
            judgeOfficer = in.readString();
            notes = in.readString();
            // Uses DateHistory.CREATOR, matching writeTypedList in writeToParcel.
            dateHistory = in.createTypedArrayList(DateHistory.CREATOR);
            historyDisclaimerMessage = in.readString();
            historyDisclaimerMessage1 = in.readString();
        }

        public static final Creator<CaseDetail> CREATOR = new Creator<CaseDetail>() {
            @Override
            public CaseDetail createFromParcel(Parcel in) {
                return new CaseDetail(in);
            }

            @Override
            public CaseDetail[] newArray(int size) {
                return new CaseDetail[size];
            }
        };

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getCaseType() {
            return caseType;
        }

        public String getCaseparty() {
            return caseparty;
        }

        public String getAgainstparty() {
            return againstparty;
        }

        public String getPetitionerAdvocate() {
            return petitionerAdvocate;
        }

        public String getRespondentAdvocate() {
            return respondentAdvocate;
        }

        public String getCourtName() {
            return courtName;
        }

        public String getCourtNo() {
            return courtNo;
        }

        public String getJudgeOfficer() {
            return judgeOfficer;
        }

        public String getNotes() {
            return notes;
        }

        public List<DateHistory> getDateHistory() {
            return dateHistory;
        }

        public String getHistoryDisclaimerMessage() {
            return historyDisclaimerMessage;
        }

        public String getHistoryDisclaimerMessage1() {
            return historyDisclaimerMessage1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Eleven strings, then the history list, then two strings; a new field must go in the same
         * position in the constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(nid);
            parcel.writeString(title);
            parcel.writeString(caseType);
            parcel.writeString(caseparty);
            parcel.writeString(againstparty);
            parcel.writeString(petitionerAdvocate);
            parcel.writeString(respondentAdvocate);
            parcel.writeString(courtName);
            parcel.writeString(courtNo);
            parcel.writeString(judgeOfficer);
            parcel.writeString(notes);
            // writeTypedList writes each element's fields inline without a class name, so the
            // reader must name the element type through its CREATOR.
            parcel.writeTypedList(dateHistory);
            parcel.writeString(historyDisclaimerMessage);
            parcel.writeString(historyDisclaimerMessage1);
        }
    }

    /**
     * One hearing in the case history.
     */
    public static class DateHistory implements Parcelable {
        /**
         * Kept as the server's string; nothing here parses or checks its format.
         */
        @SerializedName("business_date")
        @Expose
        private String businessDate;
        @SerializedName("stage")
        @Expose
        private String stage;

        public DateHistory() {
        }

        /**
         * businessDate first, then stage, as in writeToParcel.
         */
        protected DateHistory(Parcel in) {
            businessDate = in.readString();
            stage = in.readString();
        }

        /**
         * Used by CaseDetail to rebuild its dateHistory list.
         */
        public static final Creator<DateHistory> CREATOR = new Creator<DateHistory>() {
            @Override
            public DateHistory createFromParcel(Parcel in) {
                return new DateHistory(in);
            }

            @Override
            public DateHistory[] newArray(int size) {
                return new DateHistory[size];
            }
        };

        public String getBusinessDate() {
            return businessDate;
        }

        public String getStage() {
            return stage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(businessDate);
            parcel.writeString(stage);
        }
    }

    /**
     * An act mapped to the case; section_id is "-" when no particular section is mapped.
     */
    public static class ActList implements Parcelable {
        /**
         * All five values are strings, section number included.
         */
        @SerializedName("act_id")
        @Expose
        private String actId;
        @SerializedName("act_name")
        @Expose
        private String actName;
        @SerializedName("section_id")
        @Expose
        private String sectionId;
        @SerializedName("section_no")
        @Expose
        private String sectionNo;
        @SerializedName("section_name")
        @Expose
        private String sectionName;

        public ActList() {
        }

        /**
         * Five strings in declaration order, mirrored by writeToParcel below.
         */
        protected ActList(Parcel in) {
            actId = in.readString();
            actName = in.readString();
            sectionId = in.readString();
            sectionNo = in.readString();
            sectionName = in.readString();
        }

        /**
         * Used by the outer class's constructor to rebuild actList.
         */
        public static final Creator<ActList> CREATOR = new Creator<ActList>() {
            @Override
            public ActList createFromParcel(Parcel in) {
                return new ActList(in);
            }

            @Override
            public ActList[] newArray(int size) {
                return new ActList[size];
            }
        };

        public String getActId() {
            return actId;
        }

        public String getActName() {
            return actName;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getSectionNo() {
            return sectionNo;
        }

        public String getSectionName() {
            return sectionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(actId);
            parcel.writeString(actName);
            parcel.writeString(sectionId);
            parcel.writeString(sectionNo);
            parcel.writeString(sectionName);
        }
    }

    /**
     * A judgement related to the case.
     */
    public static class JudgementList implements Parcelable {
        /**
         * "judgement_nid" maps to judgementId and "judge" to judgeName; the remaining keys follow
         * their field names.
         */
        @SerializedName("judgement_nid")
        @Expose
        private String judgementId;
        @SerializedName("case_title")
        @Expose
        private String caseTitle;
        @SerializedName("judge")
        @Expose
        private String judgeName;
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * The value is kept as a string; nothing here opens or checks it.
         */
        @SerializedName("judgement_pdf")
        @Expose
        private String judgementPdf;
        @SerializedName("court_name")
        @Expose
        private String courtName;

        public JudgementList() {
        }

        /**
         * Six strings in the same order as writeToParcel.
         */
        protected JudgementList(Parcel in) {
            judgementId = in.readString();
            caseTitle = in.readString();
            judgeName = in.readString();
            date = in.readString();
            judgementPdf = in.readString();
            courtName = in.readString();
        }

        /**
         * Used by the outer class's constructor to rebuild judgementList.
         */
        public static final Creator<JudgementList> CREATOR = new Creator<JudgementList>() {
            @Override
            public JudgementList createFromParcel(Parcel in) {
                return new JudgementList(in);
            }

            @Override
            public JudgementList[] newArray(int size) {
                return new JudgementList[size];
            }
        };

        public String getJudgementId() {
            return judgementId;
        }

        public String getCaseTitle() {
            return caseTitle;
        }

        public String getJudgeName() {
            return judgeName;
        }

        public String getDate() {
            return date;
        }

        public String getJudgementPdf() {
            return judgementPdf;
        }

        public String getCourtName() {
            return courtName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(judgementId);
            parcel.writeString(caseTitle);
            parcel.writeString(judgeName);
            parcel.writeString(date);
            parcel.writeString(judgementPdf);
            parcel.writeString(courtName);
        }
    }

    /**
     * A client subscribed to the case.
     */
    public static class ClientList implements Parcelable {
        /**
         * "client_id" maps to clientId; the other keys match their field names.
         */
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

        public ClientList() {
        }

        /**
         * Five strings, in the order writeToParcel writes them.
         */
        protected ClientList(Parcel in) {
            clientId = in.readString();
            name = in.readString();
            email = in.readString();
            mobile = in.readString();
            about = in.readString();
        }

        /**
         * Used by the outer class's constructor to rebuild clientList.
         */
        public static final Creator<ClientList> CREATOR = new Creator<ClientList>() {
            @Override
            public ClientList createFromParcel(Parcel in) {
                return new ClientList(in);
            }

            @Override
            public ClientList[] newArray(int size) {
                return new ClientList[size];
            }
        };

        public String getClientId() {
            return clientId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAbout() {
            return about;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A field added here must also be read at the same position in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(clientId);
            parcel.writeString(name);
            parcel.writeString(email);
            parcel.writeString(mobile);
            parcel.writeString(about);
        }
    }
}
