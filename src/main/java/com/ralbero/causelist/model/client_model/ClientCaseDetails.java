/*
 * Holds a client's case-subscription response, filled from JSON through Gson field mappings and
 * passed between Android components as a Parcelable. The top-level object carries a status code,
 * two strings and two lists: subscription entries and favourite strings. Each SubscribeList entry
 * wraps one nested CaseDetails record, so flattening goes three levels deep. writeToParcel writes
 * the outer fields and then the typed list, and each element writes its own strings and then its
 * CaseDetails. In every class the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, because a Parcel carries no field names.
 */
package com.ralbero.causelist.model.client_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClientCaseDetails implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("check")
    @Expose
    private String check;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list so that getSubscribeList returns an empty list rather than null when
     * Gson builds the object through the no-argument constructor and the JSON has no
     * subscribe_list key.
     */
    @SerializedName("subscribe_list")
    @Expose
    private List<SubscribeList> subscribeList = new ArrayList<>();
    /**
     * The Java name differs from the JSON key favourite. Renaming the field is harmless, but
     * changing the annotation would stop the list from being filled.
     */
    @SerializedName("favourite")
    @Expose
    private List<String> favorites = new ArrayList<>();

    /**
     * Used by Gson and by callers that fill the object through setters; the two list fields keep
     * their empty defaults.
     */
    public ClientCaseDetails() {
    }

    /**
     * Stores the given lists by reference. Passing null replaces the empty defaults with null, and
     * later changes to the caller's lists show through the getters.
     */
    public ClientCaseDetails(int status, String check, String message, List<SubscribeList> subscribeList, List<String> favorites) {
        this.status = status;
        this.check = check;
        this.message = message;
        this.subscribeList = subscribeList;
        this.favorites = favorites;
    }

    /**
     * Reads an int, two strings, the typed list and the string list in that order, matching
     * writeToParcel. A new field must be added at the same position in both places, or every later
     * read shifts.
     */
    protected ClientCaseDetails(Parcel in) {
        status = in.readInt();
        check = in.readString();
        message = in.readString();
        // A list written as null comes back as null here, not as an empty list.
        subscribeList = in.createTypedArrayList(SubscribeList.CREATOR);
        favorites = in.createStringArrayList();
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ClientCaseDetails> CREATOR = new Creator<ClientCaseDetails>() {
        @Override
        public ClientCaseDetails createFromParcel(Parcel in) {
            return new ClientCaseDetails(in);
        }

        @Override
        public ClientCaseDetails[] newArray(int size) {
            return new ClientCaseDetails[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the internal list itself, so adding or removing through the result changes this
     * object.
     */
    public List<SubscribeList> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(List<SubscribeList> subscribeList) {
        this.subscribeList = subscribeList;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<String> favorites) {
        this.favorites = favorites;
    }

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used at this level.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(check);
        parcel.writeString(message);
        // writeTypedList writes the element count and then each element's fields without a class
        // name. That is why the reader passes SubscribeList.CREATOR instead of a class loader.
        parcel.writeTypedList(subscribeList);
        parcel.writeStringList(favorites);
    }

    /**
     * One subscription row: three identifier strings, a created string and the CaseDetails it
     * carries, all kept as raw text.
     */
    public static class SubscribeList implements Parcelable{
        @SerializedName("client_subscription_nid")
        @Expose
        private String clientSubscriptionNid;
        @SerializedName("client_id")
        @Expose
        private String clientId;
        @SerializedName("case_nid")
        @Expose
        private String caseNid;
        @SerializedName("created")
        @Expose
        private String created;
        /**
         * May be null. writeParcelable then writes a null marker, and the Parcel constructor reads
         * it back as null.
         */
        @SerializedName("case_details")
        @Expose
        private CaseDetails caseDetails;

        public SubscribeList() {
        }

        public SubscribeList(String clientSubscriptionNid, String clientId, String caseNid, String created, CaseDetails caseDetails) {
            this.clientSubscriptionNid = clientSubscriptionNid;
            this.clientId = clientId;
            this.caseNid = caseNid;
            this.created = created;
            this.caseDetails = caseDetails;
        }

        /**
         * Reads the four strings in write order, then the nested object.
         */
        protected SubscribeList(Parcel in) {
            clientSubscriptionNid = in.readString();
            clientId = in.readString();
            caseNid = in.readString();
            created = in.readString();
            // Unlike the typed list in the outer class, writeParcelable stores the class name.
            // Reading it back therefore needs a class loader that can find CaseDetails and its
            // CREATOR.
            caseDetails = in.readParcelable(CaseDetails.class.getClassLoader());
        }

        public static final Creator<SubscribeList> CREATOR = new Creator<SubscribeList>() {
            @Override
            public SubscribeList createFromParcel(Parcel in) {
                return new SubscribeList(in);
            }

            @Override
            public SubscribeList[] newArray(int size) {
                return new SubscribeList[size];
            }
        };

        public String getClientSubscriptionNid() {
            return clientSubscriptionNid;
        }

        public void setClientSubscriptionNid(String clientSubscriptionNid) {
            this.clientSubscriptionNid = clientSubscriptionNid;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getCaseNid() {
            return caseNid;
        }

        public void setCaseNid(String caseNid) {
            this.caseNid = caseNid;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public CaseDetails getCaseDetails() {
            return caseDetails;
        }

        public void setCaseDetails(CaseDetails caseDetails) {
            this.caseDetails = caseDetails;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(clientSubscriptionNid);
            parcel.writeString(clientId);
            parcel.writeString(caseNid);
            parcel.writeString(created);
            // Passes the incoming flags on to the nested CaseDetails.
            parcel.writeParcelable(caseDetails, i);
        }
    }

    /**
     * Fifteen nullable string fields for one case. Dates, numbers and years are not parsed, so
     * callers get the raw text from the JSON.
     */
    public static class CaseDetails implements Parcelable {
        @SerializedName("nid")
        @Expose
        private String nid;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Several keys here contain a space or hyphens, which no Java name can hold. These
         * annotations are therefore the only link between each key and its field.
         */
        @SerializedName("related case")
        @Expose
        private String relatedCase;
        @SerializedName("court-name")
        @Expose
        private String courtName;
        @SerializedName("case-date")
        @Expose
        private String caseDate;
        @SerializedName("court-no")
        @Expose
        private String courtNo;
        @SerializedName("item-no")
        @Expose
        private String itemNo;
        @SerializedName("judge-officer")
        @Expose
        private String judgeOfficer;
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
        @SerializedName("case-type")
        @Expose
        private String caseType;
        @SerializedName("case-no")
        @Expose
        private String caseNo;
        @SerializedName("year")
        @Expose
        private String year;

        public CaseDetails() {
        }

        public CaseDetails(String nid, String title, String relatedCase, String courtName, String caseDate, String courtNo, String itemNo, String judgeOfficer, String caseparty, String againstparty, String petitionerAdvocate, String respondentAdvocate, String caseType, String caseNo, String year) {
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
        }

        /**
         * Reads the fifteen strings in the order writeToParcel writes them. Swapping two lines
         * would silently exchange those values rather than fail, since every field is a string.
         */
        protected CaseDetails(Parcel in) {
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
        }

        public static final Creator<CaseDetails> CREATOR = new Creator<CaseDetails>() {
            @Override
            public CaseDetails createFromParcel(Parcel in) {
                return new CaseDetails(in);
            }

            @Override
            public CaseDetails[] newArray(int size) {
                return new CaseDetails[size];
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
        }
    }
}
