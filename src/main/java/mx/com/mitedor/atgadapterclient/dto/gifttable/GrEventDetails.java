/*
 * Holds the full details of one event: identifiers, store data, two people's names and IDs, a
 * date, an error flag, and lists of GrAddress and GrDepartment, where each department in turn
 * holds GrSku items. Gson fills it from the grEventDetails object of GetEventDetailsResponseDto.
 * Unlike GrDepartment it is not Parcelable, so passing it between Android components relies on
 * Serializable alone.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GrEventDetails implements Serializable {
    /*---------------------------Atributes---------------------------*/

    @SerializedName("eventNo")
    private String eventNo = null;

    @SerializedName("storeBrand")
    private String storeBrand = null;

    /**
     * The department and address lists are null, not empty, when their keys are missing, so loops
     * over them need a null check first.
     */
    @SerializedName("grDepartments")
    private List<GrDepartment> grDepartments = null;

    @SerializedName("grAddresses")
    private List<GrAddress> grAddresses = null;

    @SerializedName("store")
    private String store = null;

    @SerializedName("femaleNameId")
    private String femaleNameId = null;

    /**
     * error is a Boolean that may be null; unboxing it directly in a condition throws
     * NullPointerException, so Boolean.TRUE.equals(getError()) handles all three states.
     */
    @SerializedName("error")
    private Boolean error = null;

    @SerializedName("maleNameId")
    private String maleNameId = null;

    @SerializedName("type")
    private String type = null;

    @SerializedName("date")
    private String date = null;

    /**
     * Each person's name comes split into first and last parts, plus a separate NameId; nothing
     * here joins them or fills one from another.
     */
    @SerializedName("femaleFirstName")
    private String femaleFirstName = null;

    @SerializedName("femaleLastName")
    private String femaleLastName = null;

    @SerializedName("maleFirstName")
    private String maleFirstName = null;

    @SerializedName("maleLastName")
    private String maleLastName = null;

    /*---------------------------Methods---------------------------*/

    @SerializedName("date")
    public String getDate() {
        return date;
    }

    /**
     * getError only returns the decoded value; nothing in this class derives it from the other
     * fields.
     */
    @SerializedName("error")
    public Boolean getError() {
        return error;
    }

    @SerializedName("eventNo")
    public String getEventNo() {
        return eventNo;
    }

    @SerializedName("femaleFirstName")
    public String getFemaleFirstName() {
        return femaleFirstName;
    }

    @SerializedName("femaleLastName")
    public String getFemaleLastName() {
        return femaleLastName;
    }

    @SerializedName("femaleNameId")
    public String getFemaleNameId() {
        return femaleNameId;
    }

    /**
     * The list getters hand back the stored list itself, so changes a caller makes to it show up
     * in this object.
     */
    @SerializedName("grAddresses")
    public List<GrAddress> getGrAddresses() {
        return grAddresses;
    }

    @SerializedName("grDepartments")
    public List<GrDepartment> getGrDepartments() {
        return grDepartments;
    }

    @SerializedName("maleFirstName")
    public String getMaleFirstName() {
        return maleFirstName;
    }

    @SerializedName("maleLastName")
    public String getMaleLastName() {
        return maleLastName;
    }

    @SerializedName("maleNameId")
    public String getMaleNameId() {
        return maleNameId;
    }

    @SerializedName("store")
    public String getStore() {
        return store;
    }

    @SerializedName("storeBrand")
    public String getStoreBrand() {
        return storeBrand;
    }

    @SerializedName("type")
    public String getType() {
        return type;
    }

    @SerializedName("date")
    public void setDate(String date) {
        this.date = date;
    }

    @SerializedName("error")
    public void setError(Boolean error) {
        this.error = error;
    }

    @SerializedName("eventNo")
    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    @SerializedName("femaleFirstName")
    public void setFemaleFirstName(String femaleFirstName) {
        this.femaleFirstName = femaleFirstName;
    }

    @SerializedName("femaleLastName")
    public void setFemaleLastName(String femaleLastName) {
        this.femaleLastName = femaleLastName;
    }

    @SerializedName("femaleNameId")
    public void setFemaleNameId(String femaleNameId) {
        this.femaleNameId = femaleNameId;
    }

    /**
     * The list setters keep the caller's list reference rather than a copy, so later changes to
     * that list also reach this object.
     */
    @SerializedName("grAddresses")
    public void setGrAddresses(List<GrAddress> grAddresses) {
        this.grAddresses = grAddresses;
    }

    @SerializedName("grDepartments")
    public void setGrDepartments(List<GrDepartment> grDepartments) {
        this.grDepartments = grDepartments;
    }

    @SerializedName("maleFirstName")
    public void setMaleFirstName(String maleFirstName) {
        this.maleFirstName = maleFirstName;
    }

    @SerializedName("maleLastName")
    public void setMaleLastName(String maleLastName) {
        this.maleLastName = maleLastName;
    }

    @SerializedName("maleNameId")
    public void setMaleNameId(String maleNameId) {
        this.maleNameId = maleNameId;
    }

    @SerializedName("store")
    public void setStore(String store) {
        this.store = store;
    }

    @SerializedName("storeBrand")
    public void setStoreBrand(String storeBrand) {
        this.storeBrand = storeBrand;
    }

    /**
     * type and date are plain text with no parsing or allowed-value check here.
     */
    @SerializedName("type")
    public void setType(String type) {
        this.type = type;
    }

}
