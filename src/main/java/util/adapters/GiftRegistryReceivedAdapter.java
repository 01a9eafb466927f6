/*
 * Feeds a RecyclerView of gifts received from a mixed list: each ItemInfo becomes a row with
 * price, quantity, guest, order status, message state and bonus mark, each String becomes a
 * category heading, and null or any other object becomes an indeterminate progress row.
 * getItemViewType maps entries to 2, 1 or 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills headings and item rows, leaving progress rows as created. Row taps go to
 * the OnItemClickListener with the tapped view and the row's current position.
 */
package util.adapters;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import util.ui.EmptyViewHolder;

public class GiftRegistryReceivedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and indexed by position in every callback; replaceItems swaps it for a new
     * list.
     */
    private List<Object> mData;
    private final OnItemClickListener listener;

    public GiftRegistryReceivedAdapter(List<Object> items, @NonNull OnItemClickListener listener) {
        this.mData = items;
        this.listener = listener;
    }

    /**
     * Empties the current list before switching, so a caller still holding the old list sees it
     * cleared. Passing the list that is already held clears it first and leaves the adapter with
     * no rows.
     */
    public void replaceItems(List<Object> items) {
        mData.clear();
        mData = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) == null) {
            return 0;
        } else if (mData.get(position) instanceof ItemInfo) {
            return 2;
        } else if (mData.get(position) instanceof String) {
            return 1;
        } else {
            return  0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryTitleHolder) {
            CategoryTitleHolder viewHolder = (CategoryTitleHolder) holder;
            viewHolder.bindTitle((String) mData.get(position));
        } else if (holder instanceof ReceivedItemHolder){
            ReceivedItemHolder viewHolder = (ReceivedItemHolder) holder;
            viewHolder.bindItem((ItemInfo) mData.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            default:
                holder = new ProgressHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_progress_bar, parent, false));
                break;
            case 1:
                holder = new CategoryTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title, parent, false));
                break;
            case 2:
                holder = new ReceivedItemHolder((LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_gift_registry_admin_received, parent, false)));
                break;
        }
        return holder;
    }

    /**
     * The tapped view carries its ItemInfo as its tag, and the position is read when the tap
     * happens.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ReceivedItemHolder extends EmptyViewHolder {

        private TextView nameText;
        private TextView pricePromoText;
        private TextView invitedText;

        private TextView quantityText;
        private TextView statusText;
        private TextView messageText;
        private ImageView bonusImage;
        private ImageView productImage;
        private ImageView messageImage;
        private LinearLayout arrowLayout;
        private LinearLayout generalLayout;
        private ImageView starImage;

        public ReceivedItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtProduct);
            pricePromoText = itemView.findViewById(R.id.txtPricePromo);
            invitedText = itemView.findViewById(R.id.txtInvited);
            quantityText = itemView.findViewById(R.id.txtQuantity);
            statusText = itemView.findViewById(R.id.txtStatus);
            messageText = itemView.findViewById(R.id.txtMessage);
            bonusImage = itemView.findViewById(R.id.imgBonus);
            productImage = itemView.findViewById(R.id.imgProduct);
            messageImage = itemView.findViewById(R.id.imgMessage);
            arrowLayout = itemView.findViewById(R.id.lnArrow);
            generalLayout = itemView.findViewById(R.id.lnGeneral);
            starImage = itemView.findViewById(R.id.idStar);
        }

        /**
         * Fills every field from the item on each call; the message switch below is the only part
         * that can leave a value from a previous item.
         */
        public void bindItem(ItemInfo item) {
            nameText.setText(item.getDisplayname());
            pricePromoText.setText(PriceUtils.formatPrice(item.getPrice()));

            quantityText.setText(CommonUtils.getFormattedString(R.string.checkout_step4_label_product_quantity, item.getQuantity()));

            // The guest line is shown only when guest info exists and is hidden otherwise, so
            // recycled rows do not keep a previous guest.
            if(item.getGuestinfo() == null){
                invitedText.setVisibility(View.GONE);
            }else{
                invitedText.setVisibility(View.VISIBLE);
                invitedText.setText(CommonUtils.getFormattedString(R.string.guest_label, item.getGuestinfo().getName()));
            }

            // Action types other than these four show no status text.
            switch (item.getActiontype()) {
                case "returnReinvested":
                    statusText.setText(CommonUtils.getString(R.string.gift_registry_devolution_profit_order));
                    statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray3));
                    break;
                case "cancel":
                    statusText.setText(CommonUtils.getString(R.string.gift_registry_canceled_order));
                    statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray3));
                    break;
                case "return":
                    statusText.setText(CommonUtils.getString(R.string.gift_registry_devolution_order));
                    statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray3));
                    break;
                case "purchase":
                    statusText.setText(CommonUtils.getString(R.string.gift_registry_status_order));
                    statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_liverpool));
                    break;
                default:
                    statusText.setText("");
                    break;
            }

            // Unlike the status switch, this one has no default branch, so an unlisted message
            // state keeps the text and icon a recycled holder showed for its previous item.
            // "opened" and "read" share the read label and icon.
            switch (item.getMessageinfo()) {
                case "none":
                    messageText.setText(CommonUtils.getString(R.string.no_messages));
                    messageImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_no_message));
                    break;
                case "new":
                    messageText.setText(CommonUtils.getString(R.string.new_message));
                    messageImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_message));
                    break;
                case "opened":
                case "read":
                    messageText.setText(CommonUtils.getString(R.string.message_read));
                    messageImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_message_open));
                    break;
                case "replied":
                    messageText.setText(CommonUtils.getString(R.string.message_replied));
                    messageImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_message_ok));
                    break;
            }

            // The tag lets the listener read the item from the clicked view without looking it up
            // in the list.
            generalLayout.setTag(item);

            // getAdapterPosition is read at click time, so the reported position follows later
            // changes to the list and is NO_POSITION while the row is being removed.
            generalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });

            // Only the exact lowercase string "true" shows the green arrow; "True" or any other
            // value shows the gray cross.
            if(item.getBonusinfo().equals("true")){
                bonusImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_green_arrow));
            }else{
                bonusImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_cross_gray));
            }

            // The match is case-insensitive, so "Certificado" also gets the bundled image.
            // Otherwise the remote image is requested only for a non-empty URL. With an empty URL
            // the placeholder is shown.
            if (item.getDisplayname().toLowerCase().contains("certificado")) {
                Picasso.get().load(R.drawable.certificado_mesa).into(productImage);
            }else {
                // An empty URL cancels any pending request for this view first, so an image still
                // loading for a previous item cannot replace the placeholder.
                if (!item.getImageurl().isEmpty()) {
                    Picasso.get().load(item.getImageurl()).placeholder(R.drawable.ic_placeholder_gift).into(productImage);
                } else {
                    Picasso.get().cancelRequest(productImage);
                    productImage.setImageResource(R.drawable.ic_placeholder_gift);
                }

            }

        }

    }

    /**
     * Built over the progress-bar layout for loading rows; it is never bound, so its look is fixed
     * at creation.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Indeterminate because the spinner has no progress value to show.
            progressBar.setIndeterminate(true);
        }

    }

    class CategoryTitleHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView descriptionText;

        public CategoryTitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title);
            descriptionText = itemView.findViewById(R.id.txt_description);
        }

        /**
         * Builds the same styled heading as the product adapter's title rows: the prefix stays
         * plain and only the appended title is bold and black. Example: with an 11-character
         * prefix, the title "Baby" gives 15 characters and both spans cover 11 to 15.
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

}
