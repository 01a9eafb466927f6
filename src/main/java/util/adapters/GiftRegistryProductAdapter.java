/*
 * Feeds a RecyclerView from a mixed list in which each ItemInfo becomes a selectable product row,
 * each String becomes a category heading, and null or any other object becomes a footer with an
 * add button and image links. getItemViewType maps each entry to 2, 1 or 0, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the entry at that position back when
 * binding. Checkbox state lives on the ItemInfo objects themselves, so after every user toggle the
 * whole list is rescanned and both counts are reported to the ProductActionListener. The account
 * status given at construction decides whether product rows and the footer add button are enabled,
 * dimmed or hidden.
 */
package util.adapters;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftOptionsFragment;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;

import org.apache.commons.lang3.BooleanUtils;

public class GiftRegistryProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and indexed by position in every callback, so the view type chosen for an
     * index and the cast in onBindViewHolder both depend on the same entry still being there.
     * Replaced as a whole by setItems.
     */
    private List<Object> mData;
    private final ProductActionListener listener;
    private final View.OnClickListener clickListener;
    /**
     * Searched by delivery address id each time a product row is bound, to show the owner's name.
     * findOwnerName iterates it directly, so it has to be non-null whenever a product row is
     * bound.
     */
    private List<DeliveryAddressInfo> addresses;
    /**
     * Read on every bind. When false the checkbox is GONE, but checked state already stored on the
     * items is still kept and counted by the scans.
     */
    private boolean showCheckboxes = true;
    /**
     * Never changes after construction. ProductHolder reads it on every bind, while FooterHolder
     * reads it only once, when the holder is created.
     */
    private EventStatus accountStatus = EventStatus.Unknow;

    public GiftRegistryProductAdapter(List<Object> items, @NonNull ProductActionListener listener, List<DeliveryAddressInfo> addresses, boolean showCheckboxes, EventStatus accountStatus, View.OnClickListener clickListener) {
        this.mData = items;
        this.listener = listener;
        this.clickListener = clickListener;
        this.addresses = addresses;
        this.showCheckboxes = showCheckboxes;
        this.accountStatus = accountStatus;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) == null) {
            return 0;
        }
        else if (mData.get(position) instanceof ItemInfo) {
            return 2;
        }
        else if (mData.get(position) instanceof String){
            return 1;
        }
        else{
            return 0;
        }
    }

    /**
     * Walks the whole list on every call and keeps list order. The instanceof test skips headings,
     * nulls and footer entries.
     */
    public List<ItemInfo> getCheckedItems() {
        List<ItemInfo> checkedItems = new ArrayList<>();
        for(Object item: mData){
            if(item instanceof ItemInfo  && item!=null){
                ItemInfo productItem = (ItemInfo)item;
                if (productItem.isChecked()){
                    checkedItems.add(productItem);
                }
            }
        }
        return checkedItems;
    }

    /**
     * Keeps checked items whose description contains "certificado" in any letter case, after
     * lowercasing with the default locale. The checked test comes first, so descriptions of
     * unchecked items are not read.
     */
    public List<ItemInfo> getCheckedCertificateItems() {
        List<ItemInfo> checkedItems = new ArrayList<>();
        for(Object item: mData){
            if(item instanceof ItemInfo  && item!=null){
                ItemInfo itemInfo = (ItemInfo)item;
                if (itemInfo.isChecked() && itemInfo.getDesc().toLowerCase().contains("certificado")){
                    checkedItems.add(itemInfo);
                }
            }
        }
        return checkedItems;
    }

    /**
     * Changes the model first, then notifies each product position on its own so only product rows
     * are rebound. Rebinding detaches the checkbox listener before restoring the state, so
     * onCheckedCountChanged is not called by this method.
     */
    public void setAllChecked(boolean checked) {
        for(int i = 0;i<mData.size(); i++){
            if(mData.get(i) instanceof ItemInfo){
                ItemInfo item = (ItemInfo) mData.get(i);
                item.setChecked(checked);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The new reference replaces the old one and neither list is modified. Rows already bound keep
     * their text until they are rebound.
     */
    public void setAddresses(List<DeliveryAddressInfo> addresses) {
        this.addresses = addresses;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductTitleHolder) {
            ProductTitleHolder viewHolder = (ProductTitleHolder) holder;
            viewHolder.bindTitle((String) mData.get(position));
        } else if (holder instanceof ProductHolder){
            ProductHolder viewHolder = (ProductHolder) holder;
            viewHolder.bind((ItemInfo) mData.get(position), position, accountStatus);
        }else if (holder instanceof FooterHolder){
            FooterHolder viewHolder = (FooterHolder) holder;
            viewHolder.setNoResultsVisible((mData.size() < 2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            default:
                holder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_bar, parent, false));
                break;
            case 0:
                holder = new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_products_registry, parent, false));
                break;
            case 1:
                holder = new ProductTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
                break;
            case 2:
                holder = new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_registry_admin_register, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Inner, not static, because it reads mData, addresses, showCheckboxes, listener and
     * clickListener of the adapter and calls its checked-item scans.
     */
    class ProductHolder extends RecyclerView.ViewHolder {

        private final TextView productNameText;
        private final TextView skuText;
        private final TextView priceListText;
        private final TextView pricePromoText;
        private final TextView statusText;
        private final TextView modeText;
        private final TextView addressText;
        private final AppCompatCheckBox checkBox;
        private final ImageView productImage;
        private final LinearLayout generalLayout;
        private final ImageView starImage;

        public ProductHolder(final View itemView) {
            super(itemView);
            productNameText = itemView.findViewById(R.id.txtProduct);
            skuText = itemView.findViewById(R.id.txtSKU);
            priceListText = itemView.findViewById(R.id.txtPriceList);
            pricePromoText = itemView.findViewById(R.id.txtPricePromo);
            statusText = itemView.findViewById(R.id.txtStatus);
            modeText = itemView.findViewById(R.id.txtMode);
            addressText = itemView.findViewById(R.id.txtAddress);
            checkBox = itemView.findViewById(R.id.cbxCheck);
            productImage = itemView.findViewById(R.id.imgProduct);
            generalLayout = itemView.findViewById(R.id.lnGeneral);
            starImage = itemView.findViewById(R.id.idStar);
        }

        /**
         * Returns the owner name of the first address whose id equals the given one, or null when
         * none matches; the caller treats null like an empty name and hides the address line.
         */
        private String findOwnerName(String idAddress) {
            String ownerName = null;
            for (DeliveryAddressInfo deliveryAddressInfo : addresses) {
                if (deliveryAddressInfo.getDeliveryAddressId().equals(idAddress)) {
                    ownerName = deliveryAddressInfo.getDeliveryOwnerName();
                    break;
                }
            }
            return ownerName;
        }

        /**
         * Writes the new state into the model at the position captured when the row was bound,
         * then rescans the list twice. Example: with three checked items, one of them a
         * certificate, the listener receives (3, 1).
         */
        private void onCheckChanged(int adapterPos, CompoundButton buttonView, boolean isChecked) {
            ItemInfo productItem = (ItemInfo) mData.get(adapterPos);
            productItem.setChecked(isChecked);
            listener.onCheckedCountChanged(getCheckedItems().size(), getCheckedCertificateItems().size());
        }

        /**
         * Reads the holder's position at click time rather than bind time, so later inserts or
         * moves are reflected; RecyclerView returns NO_POSITION while the row is being removed.
         */
        private void onProductClick(ItemInfo productItem, View view) {
            listener.onProductAction(productItem, getAdapterPosition());
        }

        private void onImageClick(ItemInfo productItem, View view) {
            listener.onProductAction(productItem, getAdapterPosition());
        }

        /**
         * Sets each view's content and both sides of each visibility choice on every call, so a
         * recycled holder does not keep text, star, address or price from the item it showed
         * before.
         */
        public void bind(ItemInfo productItem, int adapterPos, EventStatus accountStatus) {
            // A recycled holder still carries the listener of its previous item
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(productItem.isChecked());

            productNameText.setText(productItem.getDesc());
            skuText.setText(CommonUtils.getString(R.string.itr_title_sku) + productItem.getSkuid());

            // The struck-through list price appears only when one exists and differs from the sale
            // price. Example: list 500 and sale 400 show 500 crossed out next to 400; list 400 and
            // sale 400 show only 400.
            if (productItem.getListprice() == null || productItem.getListprice().equals(productItem.getSaleprice())) {
                priceListText.setVisibility(View.GONE);
            } else {
                priceListText.setVisibility(View.VISIBLE);
                String text = PriceUtils.formatPrice(productItem.getListprice());
                Spannable spannable = new SpannableString(text);
                // The span runs from index 0 to the end of the formatted text, so the whole price
                // string is crossed out.
                spannable.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceListText.setText(spannable);
            }
            pricePromoText.setText(PriceUtils.formatPrice(productItem.getSaleprice()));
            // BooleanUtils.toBoolean accepts "true", "yes", "on" and similar words in any case and
            // treats null as false; every other value shows the not-available text in red.
            statusText.setText(CommonUtils.getString((BooleanUtils.toBoolean(productItem.getAvailability())) ? R.string.avalable_online : R.string.not_avalable_online));
            statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), (BooleanUtils.toBoolean(productItem.getAvailability())) ? R.color.green_liverpool : R.color.red_liverpool));
            // Only the exact value "physical" gets the physical label; any other delivery type is
            // labelled electronic.
            modeText.setText(CommonUtils.getString(R.string.gift_registry_mode_item).concat(CommonUtils.getString((productItem.getDeliverytype().equals("physical") ? R.string.gift_registry_mode_phisic : R.string.gift_registry_mode_electronic))));

            // findOwnerName runs twice, once for the check and once for the value. The name found
            // is also written onto the item through setAddressName, so binding changes the model.
            if (!TextUtils.isEmpty(productItem.getAddressid()) && !TextUtils.isEmpty(findOwnerName(productItem.getAddressid()))) {
                addressText.setVisibility(View.VISIBLE);
                productItem.setAddressName(findOwnerName(productItem.getAddressid()));
                addressText.setText(CommonUtils.getString(R.string.gift_registry_address_item).concat(productItem.getAddressName()));
            } else {
                addressText.setVisibility(View.GONE);
            }

            checkBox.setVisibility((showCheckboxes) ? View.VISIBLE : View.GONE);

            // Attached only after setChecked above, so restoring the stored state is not taken as
            // a user toggle. The lambda captures adapterPos from this bind, and that is the entry
            // updated when the box is toggled.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onCheckChanged(adapterPos, buttonView, isChecked);
            });

            if (productItem.isIsfavourite()) {
                starImage.setVisibility(View.VISIBLE);
            } else {
                starImage.setVisibility(View.GONE);
            }

            generalLayout.setOnClickListener(view -> {
                onProductClick(productItem, view);
            });

            productImage.setTag(productItem.getSkuid());
            // Available non-certificate products use the adapter-wide clickListener, which can
            // read the SKU from the tag set just above; every other item goes to onImageClick.
            // Availability here uses Boolean.parseBoolean, which accepts only "true" in any case,
            // so a value such as "yes" shows as available in the status text yet takes the
            // onImageClick path.
            productImage.setOnClickListener((Boolean.parseBoolean(productItem.getAvailability()) && !productItem.getDesc().toLowerCase().contains("certificado")) ? GiftRegistryProductAdapter.this.clickListener : view -> {
                onImageClick(productItem, view);
            });

            // A failing image request is logged and the placeholder is shown, so the account-status
            // block below still runs for this row.
            try {
                // Certificates show the bundled image and never request the item's URL.
                if (productItem.getDesc().toLowerCase().contains("certificado")) {
                    Picasso.get().load(R.drawable.cert_genirc_small).into(productImage);
                } else {
                    Picasso.get().load(productItem.getImageurl()).placeholder(R.drawable.ic_placeholder_gift).into(productImage);
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                Picasso.get().cancelRequest(productImage);
                productImage.setImageResource(R.drawable.ic_placeholder_gift);
            }

            // Only Active and the listed closed, suspended or deleted states change enabled state;
            // any other status, including the Unknow default, leaves the views as they already
            // are.
            switch (accountStatus) {
                case Active:
                    setViewEnabled(checkBox, true);
                    generalLayout.setEnabled(true);
                    break;
                case ValidityOffActive:
                case SuspendedForTime:
                case Deleted:
                case DeletedByFraud:
                case TemporaryClosed:
                case Closed:
                case Suspended:
                case AdminProcess:
                    setViewEnabled(checkBox, false);
                    generalLayout.setEnabled(false);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view takes no space; a null view is ignored.
     */
    protected void setViewVisible(View view, boolean enabled) {
        if (view != null) {
            view.setVisibility((enabled) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dims a disabled view to 30 percent opacity as well as disabling it, and restores full
     * opacity when enabled; a null view is ignored.
     */
    protected void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha((enabled) ? 1.0f : 0.3f);
        }
    }

    /**
     * A single onClick serves the add button and all five images, dispatching on the clicked
     * view's id.
     */
    class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView noResultsText;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            Button addButton = (Button) itemView.findViewById(R.id.btnAddGift2);
            addButton.setOnClickListener(this);

            noResultsText = itemView.findViewById(R.id.txtNoResults);

            View wsImage = itemView.findViewById(R.id.image_ws);
            wsImage.setOnClickListener(this);
            View pbImage = itemView.findViewById(R.id.image_pb);
            pbImage.setOnClickListener(this);
            View pbkImage = itemView.findViewById(R.id.image_pb_kids);
            pbkImage.setOnClickListener(this);
            View pbtImage = itemView.findViewById(R.id.image_pb_teen);
            pbtImage.setOnClickListener(this);
            View weImage = itemView.findViewById(R.id.image_we);
            weImage.setOnClickListener(this);

            // Runs only when the holder is created, so the footer keeps this button state for the
            // adapter's life. Closed and deleted states hide and disable it, Suspended disables
            // and dims it but leaves it visible, and AdminProcess only forces it visible without
            // touching enabled state.
            switch (accountStatus) {
                case Active:
                    setViewEnabled(addButton, true);
                    setViewVisible(addButton, true);
                    break;
                case ValidityOffActive:
                case SuspendedForTime:
                case Deleted:
                case DeletedByFraud:
                case TemporaryClosed:
                case Closed:
                    setViewEnabled(addButton, false);
                    setViewVisible(addButton, false);
                    break;
                case Suspended:
                    setViewEnabled(addButton, false);
                    break;
                case AdminProcess:
                    setViewVisible(addButton, true);
                    break;
                default:
                    break;
            }
        }

        /**
         * Hands the URL to any activity that handles ACTION_VIEW; startActivity throws
         * ActivityNotFoundException when no activity can handle it.
         */
        private void openUrl(String url) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            itemView.getContext().startActivity(i);
        }

        public void setNoResultsVisible(boolean visible) {
            noResultsText.setVisibility((visible) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            // The add button pushes a new GiftOptionsFragment under the tag
            // "OptionBuyGiftRegistryFragment"; each image opens the URL held in its string
            // resource. Ids with no case do nothing.
            switch (view.getId()) {
                case R.id.btnAddGift2:
                    GiftOptionsFragment giftOptionsFragment = new GiftOptionsFragment();
                    ScreenManager.getInstance().showFragmentWithTag(giftOptionsFragment, "OptionBuyGiftRegistryFragment", true, null);
                    break;
                case R.id.image_ws:
                    openUrl(CommonUtils.getString(R.string.william_sonoma_url));
                    break;
                case R.id.image_pb:
                    openUrl(CommonUtils.getString(R.string.potterbarn_url));
                    break;
                case R.id.image_pb_kids:
                    openUrl(CommonUtils.getString(R.string.potterbarn_kids_url));
                    break;
                case R.id.image_pb_teen:
                    openUrl(CommonUtils.getString(R.string.potterbarn_teen_url));
                    break;
                case R.id.image_we:
                    openUrl(CommonUtils.getString(R.string.west_elm_url));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Static because it needs nothing from the adapter instance.
     */
    static class ProductTitleHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;

        public ProductTitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title);
        }

        /**
         * Appends the title to a fixed prefix and makes only the title part bold and black,
         * locating it by subtracting its length from the end. Example: an 11-character prefix plus
         * "Kitchen" gives 18 characters, and both spans cover 11 to 18.
         */
        public void bindTitle(String title) {
            String texto = CommonUtils.getString(R.string.gift_received_category);
            String mText = texto + title;
            Spannable spannable = new SpannableString(mText);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), mText.length() - title.length(), mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), net.quarerio.pif.R.color.black)), mText.length() - title.length(), mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(spannable);
        }

    }

    /**
     * onProductAction gets the row's position at click time. onCheckedCountChanged fires after
     * each user toggle of a checkbox, with the total checked count and the certificate count.
     */
    public interface ProductActionListener {
        void onProductAction(ItemInfo item, int position);
        void onCheckedCountChanged(int count, int countCertificates);
    }

    /**
     * Uses the caller's list directly and redraws every row, since nothing is diffed; later
     * changes to that list show up only after another notify call.
     */
    public void setItems(List<Object> items) {
        this.mData = items;
        notifyDataSetChanged();
    }

}
