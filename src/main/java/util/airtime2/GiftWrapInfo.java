/*
 * A Parcelable holder of two CarrierPlan lists, ribbons and types, plus id, name and an
 * availability flag. Several alias getters hand out the same two lists under air-time and
 * internet-package names, and getPlans joins them into one list. GiftWrapItem embeds an instance
 * and searches both lists by SKU. The parcel write and the Parcel constructor must keep the same
 * field order.
 */
package util.airtime2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftWrapInfo implements Parcelable {

    private String id;
    private String name;
    private Boolean available;
    private ArrayList<CarrierPlan> types;
    private ArrayList<CarrierPlan> ribbons;

    /**
     * Both lists start empty, so the getters and getPlans work on non-null lists unless a setter
     * passes null.
     */
    public GiftWrapInfo() {

        ribbons = new ArrayList<>();
        types = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public ArrayList<CarrierPlan> getTypes() {
        return types;
    }

    public ArrayList<CarrierPlan> getRibbons() {
        return ribbons;
    }

    // As an airtime carrier the ribbons hold the air-time amounts (carrier products) and the types
    // the internet packages; the airtime screens read them under these names.
    public ArrayList<CarrierPlan> getAirTimePlans() { return ribbons; }

    /**
     * Each alias returns the same list instance rather than a copy, so adding through getAmounts()
     * also changes getRibbons() and getAirTimePlans(); the internet-package aliases share types
     * the same way.
     */
    public ArrayList<CarrierPlan> getAmounts() { return ribbons; }

    public ArrayList<CarrierPlan> getAmountOptions() { return ribbons; }

    public ArrayList<CarrierPlan> getInternetPlans() { return types; }

    public ArrayList<CarrierPlan> getRechargeTypes() { return types; }

    public ArrayList<CarrierPlan> getPackageOptions() { return types; }

    /** Every plan of the carrier: air-time amounts, then internet packages. */
    public ArrayList<CarrierPlan> getPlans() {
        // A new list is built on each call, so callers may change it freely; e.g. two ribbons and
        // three types give five entries, ribbons at 0 and 1; a null list is skipped.
        ArrayList<CarrierPlan> plans = new ArrayList<>();
        if (ribbons != null) plans.addAll(ribbons);
        if (types != null) plans.addAll(types);
        return plans;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setTypes(ArrayList<CarrierPlan> types) {
        this.types = types;
    }

    public void setRibbons(ArrayList<CarrierPlan> ribbons) {
        this.ribbons = ribbons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, name, ribbons, types must match the Parcel constructor; available is not
        // written, so a copy read back has it null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeList(this.ribbons);
        dest.writeList(this.types);
    }

    protected GiftWrapInfo(Parcel in) {

        this.id = in.readString();
        this.name = in.readString();
        this.ribbons = new ArrayList<>();
        in.readList(this.ribbons, CarrierPlan.class.getClassLoader());
        this.types = new ArrayList<>();
        in.readList(this.types, CarrierPlan.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftWrapInfo> CREATOR = new Parcelable.Creator<GiftWrapInfo>() {
        @Override
        public GiftWrapInfo createFromParcel(Parcel source) {
            return new GiftWrapInfo(source);
        }

        @Override
        public GiftWrapInfo[] newArray(int size) {
            return new GiftWrapInfo[size];
        }
    };
}
