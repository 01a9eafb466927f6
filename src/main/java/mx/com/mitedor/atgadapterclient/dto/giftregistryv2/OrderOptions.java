/*
 * A named group of OptionOrders entries that can be passed between Android components as a
 * Parcelable. writeToParcel writes the name and then the list. The Parcel constructor reads them
 * back in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderOptions implements Parcelable {

    private String name;

    private List<OptionOrders> options = null;

    public OrderOptions() {

    }

    public String getName() {
        return name;
    }

    public List<OptionOrders> getOptions() {
        return options;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<OptionOrders> options) {
        this.options = options;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeList tags each element with its type, so every element must be a value that
        // Parcel.writeValue accepts.
        dest.writeList(this.options);
    }

    protected OrderOptions(Parcel in) {
        this.name = in.readString();
        // A fresh ArrayList is created before readList fills it, so after unparcelling options is
        // a list object, not the null it starts as. The class loader resolves the element classes
        // named in the parcel.
        this.options = new ArrayList<>();
        in.readList(this.options, OptionOrders.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderOptions> CREATOR = new Parcelable.Creator<OrderOptions>() {
        @Override
        public OrderOptions createFromParcel(Parcel source) {
            return new OrderOptions(source);
        }

        @Override
        public OrderOptions[] newArray(int size) {
            return new OrderOptions[size];
        }
    };
}
