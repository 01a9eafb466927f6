/*
 * Holds one set of gift registry filter choices and carries it through a Parcel, so it can travel
 * in Bundles and intents between the filter screens and the result receiver. The filter screens
 * write selectedCategories as the options to show and pendingCategories as the user's picks, and
 * updateItemCount counts the active choices. writeToParcel and the Parcel constructor must write
 * and read the fields in the same order.
 */
package util.giftfilter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionOrders;

public class GiftFilterState implements Parcelable {
    private int index;
    private int itemCount;
    private String keyword;
    private String label;
    private String selectedKey;
    /**
     * Parcelled by ordinal, so reordering the enum constants changes how stored states are read
     * back.
     */
    private FilterConstants.RegistryListType orderType;
    private OptionOrders selectedOption;
    /**
     * The options a detail screen lists, not choices; updateItemCount ignores it.
     */
    private List<Category> selectedCategories;
    /**
     * The user's picks; selectCategory in the radio screen keeps at most one per type.
     */
    private List<Category> pendingCategories;

    public GiftFilterState() {
    }

    public String getLabel() {
        return label;
    }

    public List<Category> getSelectedCategories() {
        return selectedCategories;
    }

    public List<Category> getPendingCategories() {
        return pendingCategories;
    }

    /**
     * Counts active filters: one each for a sort option, a key, a keyword and a label, plus one
     * per pending category; selectedCategories and orderType do not count. Example: option set,
     * key null, two pending categories, keyword null, label set gives 1 + 0 + 2 + 0 + 1 = 4, which
     * is also stored in itemCount.
     */
    public int updateItemCount() {
        itemCount = (selectedOption != null ? 1 : 0) +
                (selectedKey != null ? 1 : 0) +
                (pendingCategories == null || pendingCategories.isEmpty() ? 0 : pendingCategories.size())
                + (keyword == null ? 0 : 1) + (label == null ? 0 : 1);
        return itemCount;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public String getKeyword() {
        return keyword;
    }

    public OptionOrders getSelectedOption() {
        return selectedOption;
    }

    public int getIndex() {
        return index;
    }

    public FilterConstants.RegistryListType getOrderType() {
        return orderType;
    }



    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedCategories(List<Category> selectedCategories) {
        this.selectedCategories = selectedCategories;
    }

    public void setPendingCategories(List<Category> pendingCategories) {
        this.pendingCategories = pendingCategories;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setSelectedOption(OptionOrders selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setOrderType(FilterConstants.RegistryListType orderType) {
        this.orderType = orderType;
    }

    // Names the filter summary screen uses: the list type is the order type, the order is the
    // selected option, the chosen categories are the pending ones, the bonus flag is the label
    // and the delivery mode is the selected key.

    public FilterConstants.RegistryListType getListType() {
        return orderType;
    }

    public void setListType(FilterConstants.RegistryListType listType) {
        this.orderType = listType;
    }

    public OptionOrders getOrder() {
        return selectedOption;
    }

    public void setOrder(OptionOrders order) {
        this.selectedOption = order;
    }

    public OptionOrders getSelectedOrder() {
        return selectedOption;
    }

    public List<Category> getCategories() {
        return pendingCategories;
    }

    public String getBonification() {
        return label;
    }

    public String getDeliveryMode() {
        return selectedKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the layout in the Parcel; the Parcel constructor reads fields back in
        // exactly this order.
        dest.writeInt(this.index);
        dest.writeInt(this.itemCount);
        // -1 marks a null order type, since ordinals start at 0.
        dest.writeInt(this.orderType == null ? -1 : this.orderType.ordinal());
        dest.writeParcelable(this.selectedOption, flags);
        dest.writeString(this.selectedKey);
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.selectedCategories);
        dest.writeTypedList(this.pendingCategories);
        dest.writeString(this.keyword);
        dest.writeString(this.label);
    }

    protected GiftFilterState(Parcel in) {
        this.index = in.readInt();
        this.itemCount = in.readInt();
        int tmpOrderType = in.readInt();
        // Maps -1 back to null and any other value to the enum constant at that ordinal.
        this.orderType = tmpOrderType == -1 ? null :  FilterConstants.RegistryListType.values()[tmpOrderType];
        // OptionOrders' class loader is needed to rebuild the nested Parcelable.
        this.selectedOption = in.readParcelable(OptionOrders.class.getClassLoader());
        this.selectedKey = in.readString();
        this.selectedCategories = in.createTypedArrayList(Category.CREATOR);
        this.pendingCategories = in.createTypedArrayList(Category.CREATOR);
        this.keyword = in.readString();
        this.label = in.readString();
    }

    /**
     * Android uses this to rebuild the state from intent extras and Bundles.
     */
    public static final Creator<GiftFilterState> CREATOR = new Creator<GiftFilterState>() {
        @Override
        public GiftFilterState createFromParcel(Parcel source) {
            return new GiftFilterState(source);
        }

        @Override
        public GiftFilterState[] newArray(int size) {
            return new GiftFilterState[size];
        }
    };
}
