/*
 * Serializable data holder for one delivery address of an account: recipient names, street and
 * locality parts, phone numbers, coordinates, a default flag, and event links given as
 * EventInfoGrAddress entries. Most accessors are plain, but setState, getState and getCountry
 * share one rewrite keyed on the city. When city contains "guatemalaciudad", they set prefix to
 * "GT0", strip "GT0" from state and force country to "Guatemala". Because the getters repeat this
 * rewrite, it takes effect whether city was set before or after state. The copy constructor builds
 * a field-by-field copy and marks it as a store when the source nickname contains a fixed text.
 */
package mx.com.mitedor.atgadapterclient.dto.account.address;

import java.io.Serializable;
import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class DeliveryAddress  extends AtgAdapterDto implements Serializable {
    /**
     * prefix has no setter: it stays null until the city rewrite in setState, getState or
     * getCountry sets it to "GT0", and the copy constructor does not carry it over.
     */
    private String latitude,longitude,prefix;
    /**
     * Starts as false, but setDefaultAddress accepts null, so getDefaultAddress can return null.
     */
    private Boolean isDefaultAddress=false;
    /**
     * Both constructors set this to "ADDRESS"; the copy constructor switches it to "STORE" for
     * matching nicknames, and setType can overwrite it with any value.
     */
    private String type;

    /**
     * Only type is initialised; every other reference field starts null and isCheked starts false.
     */
    public DeliveryAddress() {
        this.type="ADDRESS";
    }

    /**
     * Separates shipping from billing use; it is held in addressType and printed by toString
     * through the enum constant name.
     */
    public enum AddressType{SHIPPING_ADDRESS,BILLING_ADDRESS}

    private String repositoryId;

    private String addressId;

    private String nickName;

    private String firstName;

    private String middleName;

    private String paternalLastname;

    private String maternalLastname;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddressId() {
        return addressId;
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public String getBuilding() {
        return building;
    }

    public String getBusinessPhoneCode() {
        return businessPhoneCode;
    }

    public String getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public String getCelebrateName() {
        return celebrateName;
    }

    public String getCellularPhoneNumber() {
        return cellularPhoneNumber;
    }

    public String getCity() {
        return city;
    }

    /**
     * Reading the country can change state. If city contains "guatemalaciudad", prefix, state and
     * country are rewritten before the return, which overrides any value given to setCountry. On
     * that branch state must be non-null, since replace is called on it. Example: city
     * "guatemalaciudad" and state "GT0abc" leave state "abc", prefix "GT0" and country
     * "Guatemala".
     */
    public String getCountry() {
        if(city!=null){
            if(city.contains("guatemalaciudad")){
                this.prefix="GT0";
                this.state=state.replace("GT0","");
                this.country="Guatemala";
            }
        }
        return country;
    }

    public Boolean getDefaultAddress() {
        return isDefaultAddress;
    }

    /**
     * Returns the stored value with every "guatemala" substring removed and leaves the field
     * unchanged. The match is case-sensitive, so "Guatemala" is kept. Example: "guatemalazona1" is
     * returned as "zona1".
     */
    public String getDelegationMunicipality() {
        if(delegationMunicipality!=null && delegationMunicipality.contains("guatemala")){
            return delegationMunicipality.replace("guatemala","");
        }
      return delegationMunicipality;
    }

    public String getDelegationMunicipalityId() {
        return delegationMunicipalityId;
    }

    public Boolean getEventAssociated() {
        return isEventAssociated;
    }

    /**
     * Turns a null count into 0, so callers never get null here; the field itself stays null, and
     * toString prints null.
     */
    public Integer getEventCount() {
        if(eventCount!=null){
            return eventCount;
        }
        else {
            return 0;
        }
    }

    /**
     * Returns the stored list reference, so callers that modify it change this address and any
     * copy made from it by the copy constructor.
     */
    public ArrayList<EventInfoGrAddress> getEventInfoGrAddress() {
        return eventInfoGrAddress;
    }

    public EventInfoGrAddress getEventInfoGrAddressSelected() {
        return eventInfoGrAddressSelected;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getInteriorNumber() {
        return interiorNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaternalLastname() {
        return maternalLastname;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    /**
     * Uses the same stripping as getDelegationMunicipality: each "guatemala" occurrence is removed
     * only from the returned value. toString and the copy constructor still see the raw field.
     */
    public String getNeighbourhood() {

        if(neighbourhood!=null && neighbourhood.contains("guatemala")){
            return neighbourhood.replace("guatemala","");
        }
        return neighbourhood;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOtherNeighbourhood() {
        return otherNeighbourhood;
    }

    public String getParticularPhoneCode() {
        return particularPhoneCode;
    }

    public String getParticularPhoneNumber() {
        return particularPhoneNumber;
    }

    public String getPaternalLastname() {
        return paternalLastname;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Returns null until the city rewrite has run through setState, getState or getCountry, even
     * when city already names the Guatemala city.
     */
    public String getPrefix() {
        return prefix;
    }

    public String getProfileAddress() {
        return profileAddress;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    /**
     * Repeats the rewrite from getCountry, so a state set before the city still loses "GT0" once
     * city is known. Each call runs the rewrite again: country is reset to "Guatemala" and any
     * "GT0" still in state is removed.
     */
    public String getState() {
        if(city!=null){
            if (city.contains("guatemalaciudad")) {
                this.prefix = "GT0";
                this.state = state.replace("GT0", "");
                this.country = "Guatemala";
            }
        }
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public String getType() {
        return type;
    }

    public boolean isCheked() {
        return isCheked;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessPhoneCode(String businessPhoneCode) {
        this.businessPhoneCode = businessPhoneCode;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setCelebrateName(String celebrateName) {
        this.celebrateName = celebrateName;
    }

    public void setCellularPhoneNumber(String cellularPhoneNumber) {
        this.cellularPhoneNumber = cellularPhoneNumber;
    }

    public void setCheked(boolean cheked) {
        isCheked = cheked;
    }

    /**
     * Changing city does not itself rewrite state or country; that happens on the next setState,
     * getState or getCountry call.
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * A value set here is replaced by "Guatemala" whenever the city rewrite runs in setState,
     * getState or getCountry.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setDefaultAddress(Boolean defaultAddress) {
        isDefaultAddress = defaultAddress;
    }

    public void setDelegationMunicipality(String delegationMunicipality) {
        this.delegationMunicipality = delegationMunicipality;
    }

    public void setDelegationMunicipalityId(String delegationMunicipalityId) {
        this.delegationMunicipalityId = delegationMunicipalityId;
    }

    public void setEventAssociated(Boolean eventAssociated) {
        isEventAssociated = eventAssociated;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventInfoGrAddress(ArrayList<EventInfoGrAddress> eventInfoGrAddress) {
        this.eventInfoGrAddress = eventInfoGrAddress;
    }

    public void setEventInfoGrAddressSelected(EventInfoGrAddress eventInfoGrAddressSelected) {
        this.eventInfoGrAddressSelected = eventInfoGrAddressSelected;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaternalLastname(String maternalLastname) {
        this.maternalLastname = maternalLastname;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOtherNeighbourhood(String otherNeighbourhood) {
        this.otherNeighbourhood = otherNeighbourhood;
    }

    public void setParticularPhoneCode(String particularPhoneCode) {
        this.particularPhoneCode = particularPhoneCode;
    }

    public void setParticularPhoneNumber(String particularPhoneNumber) {
        this.particularPhoneNumber = particularPhoneNumber;
    }

    public void setPaternalLastname(String paternalLastname) {
        this.paternalLastname = paternalLastname;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProfileAddress(String profileAddress) {
        this.profileAddress = profileAddress;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    /**
     * Order matters: the rewrite runs here only if city was set first; otherwise state is stored
     * as given and the getters apply the rewrite later. On the Guatemala branch a null state
     * throws, because replace is called on it; on the other branch null is stored.
     */
    public void setState(String state) {
          if(city!=null && city.contains("guatemalaciudad")){
            this.prefix="GT0";
            this.state=state.replace("GT0","");
            this.country="Guatemala";
         }
          else {
              this.state=state;
          }
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String address1;

    private String address2;

    private String address3;

    private String exteriorNumber;

    private String interiorNumber;

    private String building;

    private String postalCode;

    private String country;

    private String stateId;

    private String state;

    private String city;

    private String delegationMunicipalityId;

    private String delegationMunicipality;

    private String neighborhoodId;

    private String neighbourhood;

    private String otherNeighbourhood;

    private String cellularPhoneNumber;

    private String businessPhoneNumber;

    private String businessPhoneCode;

    private String particularPhoneCode;

    private String particularPhoneNumber;

    private AddressType addressType;

    private Boolean isEventAssociated;

    private Integer eventCount;

    private String eventMessage;

    /**
     * The copy constructor shares this list reference with the source rather than copying its
     * elements, so changes made through one object show in the other.
     */
    private ArrayList<EventInfoGrAddress> eventInfoGrAddress;

    private String profileAddress;

    /**
     * Transient, so Java serialization skips it and a deserialized object reads false.
     */
    transient boolean isCheked;

    /**
     * Also transient, so it is null after deserialization; the copy constructor still carries it
     * over and toString still prints it.
     */
    transient String celebrateName;

    /**
     * Left out of toString, although the copy constructor carries it over.
     */
    private EventInfoGrAddress eventInfoGrAddressSelected;

    /**
     * Prints raw field values rather than the adjusted getter results, so a null eventCount shows
     * as null and "guatemala" stays in neighbourhood. latitude, longitude, prefix and
     * eventInfoGrAddressSelected are left out.
     */
    @Override
    public String toString() {
        return "DeliveryAddress{" +
                "repositoryId='" + repositoryId + '\'' +
                ", addressId='" + addressId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", paternalLastname='" + paternalLastname + '\'' +
                ", maternalLastname='" + maternalLastname + '\'' +
                ", isEventAssociated=" + isEventAssociated +
                ", eventCount=" + eventCount +
                ", eventMessage='" + eventMessage + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", address3='" + address3 + '\'' +
                ", exteriorNumber='" + exteriorNumber + '\'' +
                ", interiorNumber='" + interiorNumber + '\'' +
                ", building='" + building + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", country='" + country + '\'' +
                ", stateId='" + stateId + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", delegationMunicipalityId='" + delegationMunicipalityId + '\'' +
                ", delegationMunicipality='" + delegationMunicipality + '\'' +
                ", neighborhoodId='" + neighborhoodId + '\'' +
                ", neighbourhood='" + neighbourhood + '\'' +
                ", otherNeighbourhood='" + otherNeighbourhood + '\'' +
                ", cellularPhoneNumber='" + cellularPhoneNumber + '\'' +
                ", businessPhoneNumber='" + businessPhoneNumber + '\'' +
                ", businessPhoneCode='" + businessPhoneCode + '\'' +
                ", particularPhoneCode='" + particularPhoneCode + '\'' +
                ", particularPhoneNumber='" + particularPhoneNumber + '\'' +
                ", isDefaultAddress=" + isDefaultAddress +
                ", addressType=" + addressType +
                ", eventInfoGrAddress=" + eventInfoGrAddress +
                ", profileAddress='" + profileAddress + '\'' +
                ", isCheked=" + isCheked +
                ", type=" + type +
                ", celebrateName='" + celebrateName + '\'' +
                '}';
    }

    /**
     * Copies each field by direct access, so no getter adjustment or state rewrite runs, and
     * prefix is not copied. Object fields such as the event list and the selected entry are
     * shared, not cloned. delivery and its nickName must be non-null, since nickName.contains is
     * called.
     */
    public DeliveryAddress(DeliveryAddress delivery){
        this.type="ADDRESS";
        this.repositoryId=delivery.repositoryId;
        this.addressId=delivery.addressId;
        this.nickName=delivery.nickName;
        this.firstName=delivery.firstName;
        this.middleName=delivery.middleName;
        this.paternalLastname=delivery.paternalLastname;
        this.maternalLastname=delivery.maternalLastname;
        this.isEventAssociated=delivery.isEventAssociated;
        this.eventCount=delivery.eventCount;
        this.eventMessage=delivery.eventMessage;
        this.address1=delivery.address1;
        this.address2=delivery.address2;
        this.address3=delivery.address3;
        this.exteriorNumber=delivery.exteriorNumber;
        this.interiorNumber=delivery.interiorNumber;
        this.building=delivery.building;
        this.postalCode=delivery.postalCode;
        this.country=delivery.country;
        this.stateId=delivery.stateId;
        this.state=delivery.state;
        this.city=delivery.city;
        this.delegationMunicipalityId=delivery.delegationMunicipalityId;
        this.delegationMunicipality=delivery.delegationMunicipality;
        this.neighborhoodId=delivery.neighborhoodId;
        this.neighbourhood=delivery.neighbourhood;
        this.otherNeighbourhood=delivery.otherNeighbourhood;
        this.cellularPhoneNumber=delivery.cellularPhoneNumber;
        this.businessPhoneNumber=delivery.businessPhoneNumber;
        this.businessPhoneCode=delivery.businessPhoneCode;
        this.particularPhoneCode=delivery.particularPhoneCode;
        this.particularPhoneNumber=delivery.particularPhoneNumber;
        this.isDefaultAddress=delivery.isDefaultAddress;
        this.addressType=delivery.addressType;
        this.eventInfoGrAddress=delivery.eventInfoGrAddress;
        this.profileAddress=delivery.profileAddress;
        this.isCheked=delivery.isCheked;
        this.celebrateName=delivery.celebrateName;
        this.eventInfoGrAddressSelected=delivery.eventInfoGrAddressSelected;
        this.latitude=delivery.latitude;
        this.longitude=delivery.longitude;
        // A nickname containing this fixed text marks the copy as a store. The match is
        // case-sensitive, and the source's own type is never read.
        if (delivery.nickName.contains("Liverpool")){
            this.type="STORE";
        }
    }
}
