/*
 * Holds gift-message and event data for a bag item: an entitlement flag, the message, event
 * details, owner and celebrity names, and a full address with contact fields, all mapped from JSON
 * by their SerializedName keys. Only the flag, message and event fields have setters; the rest can
 * only be read once deserialized. Parceling carries a subset: writeToParcel and the parcel
 * constructor handle six values in one fixed order, so the remaining fields come back null on a
 * copy rebuilt from a parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftMessageOptions implements Parcelable {

	/**
	 * Boxed Boolean, so a missing JSON key stays null rather than false; callers unboxing
	 * getEntitledForGiftMessage need a null check.
	 */
	@SerializedName("isEntitledForGiftMessage")
	private Boolean isEntitledForGiftMessage;
	@SerializedName("eventNumber")
	private String eventNumber;
	@SerializedName("giftMessage")
	private String giftMessage;
	@SerializedName("celebrated")
	private String celebrated;
	@SerializedName("eventName")
	private String eventName;
	@SerializedName("eventType")
	private String eventType;

	@SerializedName("eventRecipientIndex")
	private String eventRecipientIndex;
	@SerializedName("ownerName")
	private String ownerName;
	@SerializedName("celebrity1Name")
	private String celebrity1Name;
	@SerializedName("celebrity2Name")
	private String celebrity2Name;
	@SerializedName("eventDeliveryMode")
	private String eventDeliveryMode;

	@SerializedName("lastName")
	private String lastName;
	@SerializedName("country")
	private String country;
	@SerializedName("address1")
	private String address1;
	@SerializedName("address2")
	private String address2;
	@SerializedName("address3")
	private String address3;
	@SerializedName("city")
	private String city;
	@SerializedName("nickName")
	private String nickName;
	@SerializedName("postalCode")
	private String postalCode;
	@SerializedName("firstName")
	private String firstName;
	@SerializedName("interiorNumber")
	private String interiorNumber;
	@SerializedName("phoneNumber")
	private String phoneNumber;
	@SerializedName("delegationMunicipality")
	private String delegationMunicipality;
	@SerializedName("exteriorNumber")
	private String exteriorNumber;
	@SerializedName("neighborhood")
	private String neighborhood;
	@SerializedName("state")
	private String state;
	@SerializedName("email")
	private String email;

	/**
	 * The event date is kept as a raw String; no parsing or format check happens in this class.
	 */
	@SerializedName("eventDate")
	private String eventDate;

	/**
	 * Leaves every field null, ready for Gson or the setters to fill.
	 */
	public GiftMessageOptions() {
	}

	/**
	 * Sets only the flag, event number and message; all other fields stay null.
	 */
	public GiftMessageOptions(Boolean isEntitledForGiftMessage, String eventNumber, String giftMessage) {
		this.isEntitledForGiftMessage = isEntitledForGiftMessage;
		this.eventNumber = eventNumber;
		this.giftMessage = giftMessage;
	}

	/**
	 * Reads in the same order writeToParcel writes: the flag via readValue, which keeps null, then
	 * event number, message, celebrated, event name and event type. A new parceled field has to be
	 * added at the same position in both methods.
	 */
	protected GiftMessageOptions(Parcel in) {
		isEntitledForGiftMessage = (Boolean) in.readValue(Boolean.class.getClassLoader());
		eventNumber = in.readString();
		giftMessage = in.readString();
		celebrated = in.readString();
		eventName = in.readString();
		eventType = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a parcel; it delegates
	 * to the protected constructor.
	 */
	public static final Creator<GiftMessageOptions> CREATOR = new Creator<GiftMessageOptions>() {
		@Override
		public GiftMessageOptions createFromParcel(Parcel in) {
			return new GiftMessageOptions(in);
		}

		@Override
		public GiftMessageOptions[] newArray(int size) {
			return new GiftMessageOptions[size];
		}
	};

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getCelebrated() {
		return celebrated;
	}

	public String getCelebrity1Name() {
		return celebrity1Name;
	}

	public String getCelebrity2Name() {
		return celebrity2Name;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getDelegationMunicipality() {
		return delegationMunicipality;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Returns the boxed flag as stored, so it is null when the key was absent from the response or
	 * when null was written to the parcel.
	 */
	public Boolean getEntitledForGiftMessage() {
		return isEntitledForGiftMessage;
	}

	public String getEventDate() {
		return eventDate;
	}

	public String getEventDeliveryMode() {
		return eventDeliveryMode;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public String getEventRecipientIndex() {
		return eventRecipientIndex;
	}

	public String getEventType() {
		return eventType;
	}

	public String getExteriorNumber() {
		return exteriorNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGiftMessage() {
		return giftMessage;
	}

	public String getInteriorNumber() {
		return interiorNumber;
	}

	public String getLastName() {
		return lastName;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getState() {
		return state;
	}

	/**
	 * The six fields with setters (celebrated, flag, event name, event number, event type,
	 * message) are exactly the fields the parcel carries.
	 */
	public void setCelebrated(String celebrated) {
		this.celebrated = celebrated;
	}

	public void setEntitledForGiftMessage(Boolean entitledForGiftMessage) {
		isEntitledForGiftMessage = entitledForGiftMessage;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public void setEventType(String removeGiftMessageInfoType) {
		this.eventType = removeGiftMessageInfoType;
	}

	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}

	/**
	 * Lists every field except eventDate, so a logged instance shows the address, phone and email
	 * values.
	 */
	@Override
	public String toString() {
		return "GiftMessageOptions{" +
				"isEntitledForGiftMessage=" + isEntitledForGiftMessage +
				", eventNumber='" + eventNumber + '\'' +
				", giftMessage='" + giftMessage + '\'' +
				", celebrated='" + celebrated + '\'' +
				", eventName='" + eventName + '\'' +
				", eventType='" + eventType + '\'' +
				", eventRecipientIndex='" + eventRecipientIndex + '\'' +
				", ownerName='" + ownerName + '\'' +
				", celebrity1Name='" + celebrity1Name + '\'' +
				", celebrity2Name='" + celebrity2Name + '\'' +
				", eventDeliveryMode='" + eventDeliveryMode + '\'' +
				", lastName='" + lastName + '\'' +
				", country='" + country + '\'' +
				", address1='" + address1 + '\'' +
				", address2='" + address2 + '\'' +
				", address3='" + address3 + '\'' +
				", city='" + city + '\'' +
				", nickName='" + nickName + '\'' +
				", postalCode='" + postalCode + '\'' +
				", firstName='" + firstName + '\'' +
				", interiorNumber='" + interiorNumber + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", delegationMunicipality='" + delegationMunicipality + '\'' +
				", exteriorNumber='" + exteriorNumber + '\'' +
				", neighborhood='" + neighborhood + '\'' +
				", state='" + state + '\'' +
				", email='" + email + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used for the flag so that null survives the round trip; the strings go
		// through writeString, which also accepts null.
		dest.writeValue(isEntitledForGiftMessage);
		dest.writeString(eventNumber);
		dest.writeString(giftMessage);
		dest.writeString(celebrated);
		dest.writeString(eventName);
		dest.writeString(eventType);
	}


}
