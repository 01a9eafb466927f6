/*
 * Renders the checkout summary as one card per shipping group, each with a header and a nested
 * list of its items. Every position uses the same holder type. Its bind switches between an event
 * header and a delivery header, then builds a SummaryAdapter for the group's items. Delete clicks
 * in the nested list are forwarded to the ItemClickListener given to the constructor, and the
 * Step3Controller is handed to each nested adapter.
 */
package util.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryShippingGroup;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.paypal.Step3Controller;

public class SummaryShippingAdapter extends RecyclerView.Adapter<SummaryShippingAdapter.GiftHeaderHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, SummaryItem model);
    }

    /**
     * Static, so it is shared by all instances. getItemViewType returns it for every position,
     * which yields a single view type.
     */
    private static int lastViewType;
    private List<SummaryShippingGroup> shippingGroups;
    private ItemClickListener itemListener;
    /**
     * Read each time bind runs, so changing it affects only the groups bound afterwards.
     */
    public Step3Controller giftListener = null;

    public SummaryShippingAdapter(List<SummaryShippingGroup> shippingGroups, final Step3Controller giftListener, ItemClickListener itemListener)
    {
        this.giftListener = giftListener;
        this.shippingGroups = shippingGroups;
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(GiftHeaderHolder holder, int position) {
        // A position past the list is skipped, which leaves the holder showing whatever it last
        // bound.
        if (position < this.shippingGroups.size()) {
            holder.bind(this.shippingGroups.get(position));
        }
    }

    @Override
    public GiftHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every holder uses cell_header_step3_gift.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_step3_gift, parent, false);
        return new GiftHeaderHolder(view, itemListener);
    }

    @Override
    public int getItemCount() {
        return this.shippingGroups.size();
    }

    @Override
    public int getItemViewType(int position) { return lastViewType; }

    class GiftHeaderHolder extends RecyclerView.ViewHolder {

        private TextView eventNumberText;
        private TextView celebratedNameText;
        private TextView deliveryDateText;
        private TextView deliveryDateLabel;
        private ColorStateList defaultDateColors;
        private TextView sendOrDownloadText;
        private LinearLayout giftHeaderLayout;
        private LinearLayout sendHeaderLayout;
        private LinearLayout addressSendLayout;
        private RecyclerView shippingGroupsRecycler;
        SummaryAdapter itemsAdapter;
        private ItemClickListener itemClickListener;

        public GiftHeaderHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);

            this.eventNumberText = (TextView)itemView.findViewById(R.id.txt_event_number);
            this.celebratedNameText = (TextView)itemView.findViewById(R.id.txtcelebrated_name);
            this.deliveryDateText = (TextView)itemView.findViewById(R.id.txtDeliveryDate);
            this.deliveryDateLabel = itemView.findViewById(R.id.txtLabelDeliveryDate);
            // Captured once from the layout's original colors so that bind can restore them after
            // a group without a date has turned the text orange.
            this.defaultDateColors = this.deliveryDateText.getTextColors();
            this.sendOrDownloadText = (TextView)itemView.findViewById(R.id.txtSendOrDownload);
            this.giftHeaderLayout = (LinearLayout)itemView.findViewById(R.id.lnHeaderTableGift);
            this.sendHeaderLayout = (LinearLayout)itemView.findViewById(R.id.lnHeaderSend);
            this.addressSendLayout = (LinearLayout) itemView.findViewById(R.id.lnAddressSend);
            this.shippingGroupsRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_step3_shippinGroup);
            this.itemClickListener = itemClickListener;
        }

        public void bind(SummaryShippingGroup group) {
            // A non-blank event number selects the event header (event number, shopping type,
            // date) and hides the send header. Otherwise the send header is shown.
            if(!CommonUtils.isBlank(group.getEventNumber())){
                this.eventNumberText.setText(group.getEventNumber());
                this.celebratedNameText.setText(group.getShoppingType());
                this.deliveryDateText.setText(group.getPackageDeliveryDate());
                this.giftHeaderLayout.setVisibility(View.VISIBLE);
                this.sendHeaderLayout.setVisibility(View.GONE);

            }else{
                // getItemType must be non-null here. A "Digital" group, in any case, shows the
                // download text in green and hides the address block.
                if(group.getItemType().equalsIgnoreCase("Digital")){
                    this.sendOrDownloadText.setText(R.string.descarga_digital);
                    this.sendOrDownloadText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.green_liverpool));
                    this.sendOrDownloadText.setVisibility(View.VISIBLE);
                    this.addressSendLayout.setVisibility(View.GONE);
                }else {
                    this.sendOrDownloadText.setText(CommonUtils.getStringSafe(R.string.step_3_delivery));
                    this.addressSendLayout.setVisibility(View.VISIBLE);
                    // A date that is blank or the literal text "null" counts as missing, and the
                    // error message is shown in its place in orange with the label and delivery
                    // text hidden. Both branches set color and visibility so that a recycled
                    // holder does not keep the other branch's state.
                    if(CommonUtils.isBlank(group.getPackageDeliveryDate()) || group.getPackageDeliveryDate().equals("null")) {
                        this.deliveryDateText.setText(group.getPackageDeliveryError());
                        this.deliveryDateText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.orange_no_date));
                        this.deliveryDateLabel.setVisibility(View.GONE);
                        this.sendOrDownloadText.setVisibility(View.GONE);
                    }else {
                        this.deliveryDateText.setText(group.getPackageDeliveryDate());
                        this.deliveryDateText.setTextColor(this.defaultDateColors);
                        this.deliveryDateLabel.setVisibility(View.VISIBLE);
                        this.sendOrDownloadText.setVisibility(View.VISIBLE);
                    }
                }
                this.giftHeaderLayout.setVisibility(View.GONE);
                this.sendHeaderLayout.setVisibility(View.VISIBLE);
            }

            // A new nested adapter is created on every bind. Its delete callback reports the
            // clicked item through onItemClick.
            this.itemsAdapter = new SummaryAdapter(
                    group.getItems(),
                    new SummaryAdapter.DeleteListener() {
                        @Override
                        public void onDeleteClick(View view, SummaryItem model) {
                            GiftHeaderHolder.this.itemClickListener.onItemClick(view, model);
                        }
                    },
                    SummaryShippingAdapter.this.giftListener, true
            );
            this.shippingGroupsRecycler.setAdapter(itemsAdapter);
            this.shippingGroupsRecycler.setLayoutManager(new LinearLayoutManager(AppSession.getInstance().getRemoteConfig()));
        }
    }
}
