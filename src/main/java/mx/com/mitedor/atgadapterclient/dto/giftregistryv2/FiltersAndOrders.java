/*
 * Groups one OrderOptions and one FilterOptions so the two travel together through a Parcel.
 * writeToParcel stores them as nested Parcelables, orders before filters, and the Parcel
 * constructor reads them back in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class FiltersAndOrders implements Parcelable {
    private OrderOptions orderOptions;
    private FilterOptions filterOptions;

    public FilterOptions getFilterOptions() {
        return filterOptions;
    }

    public OrderOptions getOrderOptions() {
        return orderOptions;
    }

    public void setFilterOptions(FilterOptions filterOptions) {
        this.filterOptions = filterOptions;
    }

    public void setOrderOptions(OrderOptions orderOptions) {
        this.orderOptions = orderOptions;
    }

    public FiltersAndOrders() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed down so each nested object sees the same write context. A null
        // member is written as a null marker and reads back as null.
        dest.writeParcelable(this.orderOptions, flags);
        dest.writeParcelable(this.filterOptions, flags);
    }

    protected FiltersAndOrders(Parcel in) {
        // Each read uses its own member's class loader. Swapping these two lines would read the
        // stored OrderOptions into the filterOptions slot and fail with a cast error.
        this.orderOptions = in.readParcelable(OrderOptions.class.getClassLoader());
        this.filterOptions = in.readParcelable(FilterOptions.class.getClassLoader());
    }

    public static final Parcelable.Creator<FiltersAndOrders> CREATOR = new Parcelable.Creator<FiltersAndOrders>() {
        @Override
        public FiltersAndOrders createFromParcel(Parcel source) {
            return new FiltersAndOrders(source);
        }

        @Override
        public FiltersAndOrders[] newArray(int size) {
            return new FiltersAndOrders[size];
        }
    };
}
