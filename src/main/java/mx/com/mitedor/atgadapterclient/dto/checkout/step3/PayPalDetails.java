/*
 * Holds a PayPal payer's last name, first name and email, readable from JSON and passable between
 * Android components as a Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayPalDetails implements Parcelable {
	@SerializedName("paypalLastName")
	private String paypalLastName;
	@SerializedName("paypalFirstName")
	private String paypalFirstName;
	@SerializedName("paypalEmail")
	private String paypalEmail;

	/**
	 * Reads in last name, first name, email order; this must match writeToParcel exactly, since a
	 * Parcel carries no field names and a mismatch silently swaps the values.
	 */
	protected PayPalDetails(Parcel in) {
		paypalLastName = in.readString();
		paypalFirstName = in.readString();
		paypalEmail = in.readString();
	}

	/**
	 * Declaring the Parcel constructor removes the implicit no-arg one, so this restores it for
	 * callers that build an empty instance.
	 */
	public PayPalDetails() {

	}

	public String getPaypalEmail() {
		return paypalEmail;
	}

	public String getPaypalFirstName() {
		return paypalFirstName;
	}

	public String getPaypalLastName() {
		return paypalLastName;
	}

	public void setPaypalEmail(String paypalEmail) {
		this.paypalEmail = paypalEmail;
	}

	public void setPaypalFirstName(String paypalFirstName) {
		this.paypalFirstName = paypalFirstName;
	}

	public void setPaypalLastName(String paypalLastName) {
		this.paypalLastName = paypalLastName;
	}

	@Override public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(paypalLastName);
		parcel.writeString(paypalFirstName);
		parcel.writeString(paypalEmail);
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static field by name to rebuild instances, and each one is built
	 * through the Parcel constructor.
	 */
	public static final Creator<PayPalDetails> CREATOR = new Creator<PayPalDetails>(){

		@Override public PayPalDetails createFromParcel(Parcel source) {
			return new PayPalDetails(source);
		}

		@Override public PayPalDetails[] newArray(int i) {
			return new PayPalDetails[i];
		}
	};
}
