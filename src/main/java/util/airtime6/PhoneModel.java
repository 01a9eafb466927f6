/*
 * Holds a saved phone line (id, number, alias, carrier, default SKU, plan type) and converts it
 * into a GiftWrapItem request model. The plan type is matched against remote config strings to
 * pick the item's model text. It is Parcelable, and the six strings are written and read back in
 * one fixed order.
 */
package util.airtime6;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseModel;
import util.airtime2.GiftWrapItem;

public class PhoneModel extends BaseModel implements Parcelable {
    private String phoneId;
    private String phoneNumber;
    private String alias;
    private String carrier;
    private String defaultSku;
    private String planType;

    public PhoneModel() {
    }

    /**
     * Reuses GiftWrapItem fields for phone data: alias goes to title, carrier to brand, default
     * SKU to code, phone id to sku and phone number to size.
     */
    public GiftWrapItem toRequestModel() {
        GiftWrapItem item = new GiftWrapItem();
        item.setTitle(alias);
        item.setBrand(carrier);
        item.setCode(defaultSku);
        item.setSku(phoneId);
        item.setSize(phoneNumber);
        // If planType equals the remote config value of step_0_air_time_ingl, the model becomes
        // the value of step_0_air_time; if it equals the value of step_0_internet_ingl, it becomes
        // the value of step_0_internet. A null or any other plan type leaves the model unset, and
        // the config values are read on every call.
        if (planType != null && planType.equals(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_air_time_ingl))) {
            item.setModel(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_air_time));
        } else if (planType != null && planType.equals(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_internet_ingl))) {
            item.setModel(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_internet));
        }
        return item;
    }

    public String getAlias() {
        return alias;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDefaultSku() {
        return defaultSku;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlanType() {
        return planType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    @Override
    public String toString() {
        return "PhoneModel{" +
                "phoneId='" + phoneId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", alias='" + alias + '\'' +
                ", carrier='" + carrier + '\'' +
                ", defaultSku='" + defaultSku + '\'' +
                ", planType='" + planType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is phoneId, phoneNumber, alias, carrier, defaultSku, planType and must match the
        // Parcel constructor below, since the parcel is read back by position.
        dest.writeString(this.phoneId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.alias);
        dest.writeString(this.carrier);
        dest.writeString(this.defaultSku);
        dest.writeString(this.planType);
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; CREATOR uses it to rebuild
     * instances.
     */
    protected PhoneModel(Parcel in) {
        this.phoneId = in.readString();
        this.phoneNumber = in.readString();
        this.alias = in.readString();
        this.carrier = in.readString();
        this.defaultSku = in.readString();
        this.planType = in.readString();
    }

    public static final Parcelable.Creator<PhoneModel> CREATOR = new Parcelable.Creator<PhoneModel>() {
        @Override
        public PhoneModel createFromParcel(Parcel source) {
            return new PhoneModel(source);
        }

        @Override
        public PhoneModel[] newArray(int size) {
            return new PhoneModel[size];
        }
    };
}
