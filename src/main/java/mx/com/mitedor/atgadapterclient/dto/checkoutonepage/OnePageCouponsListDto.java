/*
 * Holds the user and global coupon lists of a one-page checkout, filled by Gson and passed between
 * Android components as a Parcel. The Parcel form writes globalCoupons before userCoupons, and the
 * constructor reads them in that same order, which differs from the field order above.
 * getQuantityOfCouponsAvailable derives the number of coupons still usable on the order.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class OnePageCouponsListDto extends AtgAdapterDto implements Parcelable {


	@SerializedName("userCoupons")
	private List<Coupon> userCoupons;
	@SerializedName("globalCoupons")
	private List<Coupon> globalCoupons;

	protected OnePageCouponsListDto(Parcel in) {
		globalCoupons = in.createTypedArrayList(Coupon.CREATOR);
		userCoupons = in.createTypedArrayList(Coupon.CREATOR);
	}

	public static final Creator<OnePageCouponsListDto> CREATOR = new Creator<OnePageCouponsListDto>() {
		@Override
		public OnePageCouponsListDto createFromParcel(Parcel in) {
			return new OnePageCouponsListDto(in);
		}

		@Override
		public OnePageCouponsListDto[] newArray(int size) {
			return new OnePageCouponsListDto[size];
		}
	};

	public List<Coupon> getGlobalCoupons() {
		return globalCoupons;
	}

	/**
	 * Counts the coupons across both lists that are unclaimed and applicable; a null or empty list
	 * adds nothing. For example, three global coupons (one unclaimed and applicable, one claimed,
	 * one unclaimed but not applicable) plus two unclaimed, applicable user coupons give 1 + 2 =
	 * 3.
	 */
	public int getQuantityOfCouponsAvailable(){
		int couponQty = 0;
		if(globalCoupons!=null && globalCoupons.size() > 0){
			for (Coupon globalCoupon : globalCoupons) {
				if(!globalCoupon.isClaimed() && globalCoupon.isApplicableForOrder()){
					couponQty++;
				}
			}
		}
		if(userCoupons!=null && userCoupons.size() > 0){
			for (Coupon userCoupon : userCoupons) {
				if(!userCoupon.isClaimed() && userCoupon.isApplicableForOrder()){
					couponQty++;
				}
			}
		}
		return couponQty;
	}

	public List<Coupon> getUserCoupons() {
		return userCoupons;
	}

	public void setGlobalCoupons(List<Coupon> globalCoupons) {
		this.globalCoupons = globalCoupons;
	}

	public void setUserCoupons(List<Coupon> userCoupons) {
		this.userCoupons = userCoupons;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(globalCoupons);
		dest.writeTypedList(userCoupons);
	}
}
