package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;
import java.util.List;

import util.u5.c;

/**
 * Full record of one event: names, store, addresses, and departments with their SKUs. All fields
 * start null, and setters keep whatever is passed, including null.
 */
public class GrEventDetails implements Serializable {
    /*---------------------------Atributes---------------------------*/

    @c("eventNo")
    private String eventNo = null;

    @c("storeBrand")
    private String storeBrand = null;

    /**
     * Null until set and never replaced by an empty list, so check for null before iterating.
     */
    @c("grDepartments")
    private List<GrDepartment> grDepartments = null;

    @c("grAddresses")
    private List<GrAddress> grAddresses = null;

    @c("store")
    private String store = null;

    /**
     * Held apart from femaleFirstName and femaleLastName. Nothing here keeps the three consistent.
     */
    @c("femaleNameId")
    private String femaleNameId = null;

    /**
     * Boxed, so it has three states: true, false, or null when absent. Boolean.TRUE.equals treats
     * null as false. Unboxing null throws NullPointerException.
     */
    @c("error")
    private Boolean error = null;

    @c("maleNameId")
    private String maleNameId = null;

    @c("type")
    private String type = null;

    /**
     * Text as received. It is not parsed or checked here.
     */
    @c("date")
    private String date = null;

    @c("femaleFirstName")
    private String femaleFirstName = null;

    @c("femaleLastName")
    private String femaleLastName = null;

    @c("maleFirstName")
    private String maleFirstName = null;

    @c("maleLastName")
    private String maleLastName = null;

    /*---------------------------Methods---------------------------*/

    @c("date")
    public String getDate() {
        return date;
    }

    @c("error")
    public Boolean getError() {
        return error;
    }

    @c("eventNo")
    public String getEventNo() {
        return eventNo;
    }

    @c("femaleFirstName")
    public String getFemaleFirstName() {
        return femaleFirstName;
    }

    @c("femaleLastName")
    public String getFemaleLastName() {
        return femaleLastName;
    }

    @c("femaleNameId")
    public String getFemaleNameId() {
        return femaleNameId;
    }

    /**
     * Returns the stored list itself, not a copy. Edits through it change this object.
     */
    @c("grAddresses")
    public List<GrAddress> getGrAddresses() {
        return grAddresses;
    }

    @c("grDepartments")
    public List<GrDepartment> getGrDepartments() {
        return grDepartments;
    }

    @c("maleFirstName")
    public String getMaleFirstName() {
        return maleFirstName;
    }

    @c("maleLastName")
    public String getMaleLastName() {
        return maleLastName;
    }

    @c("maleNameId")
    public String getMaleNameId() {
        return maleNameId;
    }

    @c("store")
    public String getStore() {
        return store;
    }

    @c("storeBrand")
    public String getStoreBrand() {
        return storeBrand;
    }

    @c("type")
    public String getType() {
        return type;
    }

    @c("date")
    public void setDate(String date) {
        this.date = date;
    }

    @c("error")
    public void setError(Boolean error) {
        this.error = error;
    }

    @c("eventNo")
    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    @c("femaleFirstName")
    public void setFemaleFirstName(String femaleFirstName) {
        this.femaleFirstName = femaleFirstName;
    }

    @c("femaleLastName")
    public void setFemaleLastName(String femaleLastName) {
        this.femaleLastName = femaleLastName;
    }

    @c("femaleNameId")
    public void setFemaleNameId(String femaleNameId) {
        this.femaleNameId = femaleNameId;
    }

    @c("grAddresses")
    public void setGrAddresses(List<GrAddress> grAddresses) {
        this.grAddresses = grAddresses;
    }

    @c("grDepartments")
    public void setGrDepartments(List<GrDepartment> grDepartments) {
        this.grDepartments = grDepartments;
    }

    @c("maleFirstName")
    public void setMaleFirstName(String maleFirstName) {
        this.maleFirstName = maleFirstName;
    }

    @c("maleLastName")
    public void setMaleLastName(String maleLastName) {
        this.maleLastName = maleLastName;
    }

    @c("maleNameId")
    public void setMaleNameId(String maleNameId) {
        this.maleNameId = maleNameId;
    }

    @c("store")
    public void setStore(String store) {
        this.store = store;
    }

    @c("storeBrand")
    public void setStoreBrand(String storeBrand) {
        this.storeBrand = storeBrand;
    }

    @c("type")
    public void setType(String type) {
        this.type = type;
    }

}
