/*
 * Carries three promotion strings for a bag item, read from JSON under their SerializedName keys
 * and passed between Android components as a Parcelable; the parcel constructor and writeToParcel
 * must handle the strings in the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DwPromotionInfo implements Parcelable {

	@SerializedName("itemDisplayName")
	private String itemDisplayName;
	@SerializedName("dWPromoDescription")
	private String dWPromoDescription;
	@SerializedName("dwToolTipInfo")
	private String dwToolTipInfo;

	/**
	 * Reads in the order writeToParcel wrote: display name, promo description, tooltip; swapping
	 * two reads would silently exchange their values.
	 */
	protected DwPromotionInfo(Parcel in) {
		itemDisplayName = in.readString();
		dWPromoDescription = in.readString();
		dwToolTipInfo = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a parcel; it delegates
	 * to the protected constructor.
	 */
	public static final Creator<DwPromotionInfo> CREATOR = new Creator<DwPromotionInfo>() {
		@Override
		public DwPromotionInfo createFromParcel(Parcel in) {
			return new DwPromotionInfo(in);
		}

		@Override
		public DwPromotionInfo[] newArray(int size) {
			return new DwPromotionInfo[size];
		}
	};

	public String getDwToolTipInfo() {
		return dwToolTipInfo;
	}

	public String getItemDisplayName() {
		return itemDisplayName;
	}

	public String getdWPromoDescription() {
		return dWPromoDescription;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemDisplayName);
		dest.writeString(dWPromoDescription);
		dest.writeString(dwToolTipInfo);
	}
}
