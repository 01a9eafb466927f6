/*
 * Lists gift-registry items grouped by category, with a header per category showing its name and
 * one child row per item. Group and child counts come straight from the categories list and each
 * category's item list. Footers are switched off for every group. Celebrations, addresses and
 * event info are set through setters and handed to every child holder on each bind. The setters
 * only store the value, so set them before the rows are bound or notify the adapter afterwards.
 */
package util.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddressInfoGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebratedGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;

import util.ui.GiftRegistryItemViewHolder;
import util.ui.TitleTextViewHolder;
import util.ui.TitleViewHolder;


public class GiftCategoryAdapter extends GroupedAdapter<TitleTextViewHolder, GiftRegistryItemViewHolder, TitleViewHolder> {

    protected Context context = null;
    /**
     * Indexed by group position; a category's item list is indexed by child position.
     */
    public List<CategoryItemsInfo> categories = null;
    public List<CelebratedGiftRegistryDto> celebrations = null;
    private List<AddressInfoGiftRegistryDto> addresses = null;
    private String registryId;
    private EventInfoDto eventInfo;


    public GiftCategoryAdapter(Context context, List<CategoryItemsInfo> categories){
        this.categories = categories;
        this.context = context;
    }

    /**
     * Stored for the item holders, which receive this adapter when created.
     */
    private String selectedCelebrated;

    /** The celebrated person the list is shown for (the gifts' rows open their detail for that person). */
    public void setSelectedCelebrated(String name) {
        this.selectedCelebrated = name;
    }

    public String getSelectedCelebrated() {
        return selectedCelebrated;
    }

    public String getRegistryId() {
        return registryId;
    }

    /**
     * Inflates with the adapter's stored context rather than the parent's.
     */
    protected LayoutInflater createInflater(){
        return LayoutInflater.from(context);
    }


    //In the bindChild function we bind each item of its category.
    @Override
    protected void bindChild(GiftRegistryItemViewHolder holder, int groupPosition, int childPosition) {

        // A category with an empty item list has no children, so this is never reached for it. A
        // null item list would throw in childCount first.
        holder.bindItem(this.categories.get(groupPosition).getItemInfo().get(childPosition));
        // Every holder gets the same list and object references, which are null until the matching
        // setter runs.
        holder.setCelebrates(celebrations);
        holder.setAddresses(addresses);
        holder.setEventInfo(eventInfo);

    }


    @Override
    protected void bindFooter(TitleViewHolder holder, int groupPosition) {
        // The label is 1-based, so group 0 shows "Footer 1".
        holder.setTitle("Footer "+(groupPosition+1));
    }

    @Override
    protected void bindHeader(TitleTextViewHolder holder, int groupPosition) {
        holder.setTitle(categories.get(groupPosition).getCategoryName());
    }

    @Override
    protected GiftRegistryItemViewHolder createChild(ViewGroup parent, int childViewType) {
        View convertView = createInflater().inflate(R.layout.view_category_item, parent, false);
        // The holder receives this adapter, giving it access to the registry id and selected
        // celebrated person.
        return new GiftRegistryItemViewHolder(convertView, this);
    }




    @Override
    protected TitleViewHolder createFooter(ViewGroup parent, int footerViewType) {
        View convertView = createInflater().inflate(R.layout.view_category_footer, parent, false);

        return new TitleViewHolder(convertView);
    }

    @Override
    protected TitleTextViewHolder createHeader(ViewGroup parent, int headerViewType) {
        View convertView = createInflater().inflate(R.layout.view_category_header, parent, false);

        return new TitleTextViewHolder(convertView);
    }

    public void setAddresses(List<AddressInfoGiftRegistryDto> addresses) {
        this.addresses = addresses;
    }

    public void setRegistryId(String registryId) {
        this.registryId = registryId;
    }


    public void setCelebrations(List<CelebratedGiftRegistryDto> celebrations) {
        this.celebrations = celebrations;
    }

    public void setEventInfo(EventInfoDto detailInfo) {
        this.eventInfo = detailInfo;
    }

    @Override
    protected boolean hasFooter(int groupPosition) {
        // No group has a footer, whatever its position.
        return false;
    }

    @Override // Number of items in the category
    protected int childCount(int groupPosition) {
        // Assumes every category has a non-null item list.
        return this.categories.get(groupPosition).getItemInfo().size();
    }

    @Override    // Number of categories
    protected int groupCount() {
        return this.categories.size();
    }
}
