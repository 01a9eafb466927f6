/*
 * Shows a RecyclerView list that mixes three row kinds from one list of untyped objects: null
 * entries become loading spinners, String entries become category headings, and ItemInfo entries
 * become received-gift rows. getItemViewType picks the kind from each entry's runtime type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the same entry back
 * to fill the holder. A tap on a gift row is passed to the listener given at construction, along
 * with the row's adapter position, so the caller looks up the entry itself.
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

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import util.ui.EmptyViewHolder;

public class GiftRegistryAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Progress
     * is the default branch there, so any code other than title or item also gets a spinner row.
     */
    private static final int VIEW_TYPE_PROGRESS = 0;
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Holds null, String or ItemInfo entries. Any other object type is shown as a spinner.
     */
    private List<Object> items;
    private GiftRegistryReceivedAdapter.OnItemClickListener itemListener;

    public GiftRegistryAdminAdapter(List<Object> items, @NonNull GiftRegistryReceivedAdapter.OnItemClickListener listener) {
        this.items = items;
        this.itemListener = listener;
    }

    /**
     * The list held until now is cleared in place before the new one is stored, so a caller still
     * holding the old list sees it emptied. If the same list instance is passed back in, it is
     * cleared and the adapter shows no rows.
     */
    public void replaceItems(List<Object> items) {
        this.items.clear();
        this.items = items;
        // Redraws every row, because no per-item change set is worked out.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries and objects of any unlisted type both map to the spinner row. A null never
        // reaches the instanceof checks.
        if (items.get(position) == null) {
            return VIEW_TYPE_PROGRESS;

        } else if (items.get(position) instanceof ItemInfo) {
            return VIEW_TYPE_ITEM;

        } else if (items.get(position) instanceof String) {
            return VIEW_TYPE_TITLE;

        } else {
            return VIEW_TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class rather than the view type. Spinner holders need no
        // data, so they fall through. Each cast relies on getItemViewType having chosen the holder
        // from the same entry.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle((String) items.get(position));

        } else if (holder instanceof ReceivedItemViewHolder) {
            ((ReceivedItemViewHolder) holder).bindItem((ItemInfo) items.get(position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        switch (viewType) {
            case VIEW_TYPE_TITLE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_title, viewGroup, false);
                return new TitleViewHolder(view);

            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_registry_admin_received, viewGroup, false);
                return new ReceivedItemViewHolder(view);

            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_progress_bar, viewGroup, false);
                return new ProgressViewHolder(view);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView descriptionText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            this.titleText = itemView.findViewById(R.id.txt_title);
            this.descriptionText = itemView.findViewById(R.id.txt_description);
        }

        /**
         * Builds the prefix text followed by the category and styles only the category part, which
         * starts at total length minus category length. For example, a 10-character prefix plus
         * "Sala" gives length 14, so bold and black cover characters 10 to 14.
         */
        public void bindTitle(String category) {
            String categoryText = CommonUtils.getStringSafe(R.string.gift_received_category) + category;
            Spannable word = new SpannableString(categoryText);
            word.setSpan(new StyleSpan(Typeface.BOLD), categoryText.length() - category.length(), categoryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour is resolved through the application context. EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge of the span unstyled.
            word.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), net.quarerio.pif.R.color.black)), categoryText.length() - category.length(), categoryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleText.setText(word);

        }
    }

    /*ProgressBar View Holder*/
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            this.progressBar = itemView.findViewById(R.id.progressBar);
            // Indeterminate, because the adapter has no measure of how far loading has got.
            this.progressBar.setIndeterminate(true);
        }
    }

    /* Items View Holder*/
    class ReceivedItemViewHolder extends EmptyViewHolder {
        private TextView productName;
        private TextView pricePromoText;
        private TextView quantityText;
        private TextView invitedText;
        private TextView statusText;
        private TextView messageText;
        private ImageView productImage;
        private ImageView bonusImage;
        private ImageView messageImage;
        private ImageView starImage;
        private LinearLayout arrowLayout;
        private LinearLayout generalLayout;

        public ReceivedItemViewHolder(View itemView) {
            super(itemView);

            this.productName = itemView.findViewById(R.id.txtProduct);
            this.pricePromoText = itemView.findViewById(R.id.txtPricePromo);
            this.quantityText = itemView.findViewById(R.id.txtQuantity);
            this.invitedText = itemView.findViewById(R.id.txtInvited);
            this.statusText = itemView.findViewById(R.id.txtStatus);
            this.messageText = itemView.findViewById(R.id.txtMessage);
            this.productImage = itemView.findViewById(R.id.imgProduct);
            this.bonusImage = itemView.findViewById(R.id.imgBonus);
            this.messageImage = itemView.findViewById(R.id.imgMessage);
            this.arrowLayout = itemView.findViewById(R.id.lnArrow);
            this.generalLayout = itemView.findViewById(R.id.lnGeneral);
            this.starImage = itemView.findViewById(R.id.idStar);

        }

        /**
         * Holders are recycled, so every bind sets the guest, message and star views again and
         * fills the status text in every branch. Without that, a row could keep a previous item's
         * state. A null guest info, action type, bonus flag, display name or image URL throws
         * NullPointerException here.
         */
        public void bindItem(ItemInfo item) {
            this.productName.setText(item.getDisplayname());
            this.pricePromoText.setText(PriceUtils.formatPrice(item.getPrice()));
            this.quantityText.setText(CommonUtils.getStringSafe(R.string.product_quantity_hint) + item.getQuantity());

            // The guest name is written, but the name, message and star views are all hidden by
            // this binding.
            this.invitedText.setText(item.getGuestinfo().getName());
            this.invitedText.setVisibility(View.GONE);
            this.messageImage.setVisibility(View.GONE);
            this.messageText.setVisibility(View.GONE);
            this.starImage.setVisibility(View.GONE);

            // Switching on a null action type throws NullPointerException. An unlisted type shows
            // no status text.
            switch (item.getActiontype()) {
                // Only a purchase is shown in green. Returns, reinvested returns and cancellations
                // share the gray colour.
                case "purchase":
                    this.statusText.setText(CommonUtils.getStringSafe(R.string.gift_registry_status_order));
                    this.statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_liverpool));
                    break;

                case "return":
                    this.statusText.setText(CommonUtils.getStringSafe(R.string.gift_registry_devolution_order));
                    this.statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray3));
                    break;

                case "returnReinvested":
                    this.statusText.setText(CommonUtils.getStringSafe(R.string.gift_registry_devolution_profit_order));
                    this.statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray3));
                    break;

                case "cancel":
                    this.statusText.setText(CommonUtils.getStringSafe(R.string.gift_registry_canceled_order));
                    this.statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray3));
                    break;

                default:
                    this.statusText.setText("");
                    break;
            }

            /*On items Click*/
            this.generalLayout.setTag(item);
            // The item is stored as the layout's tag. The position is read when the click happens
            // rather than when the row is bound, so it follows moves. RecyclerView reports
            // NO_POSITION (-1) for a row that has already been removed.
            this.generalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(view, getAdapterPosition());
                }
            });

            // The bonus flag is compared as the exact string "true". Any other value, including
            // "TRUE", shows the gray cross.
            if (item.getBonusinfo().equals("true")) {
                this.bonusImage.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_green_arrow));
            } else {
                this.bonusImage.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_cross_gray));
            }

            // A name containing "certificado" in any letter case gets the bundled certificate
            // image instead of a remote one. The lowercasing uses the device's default locale.
            if (item.getDisplayname().toLowerCase().contains("certificado")) {
                com.squareup.picasso.Picasso.get().load(R.drawable.certificado_mesa).into(productImage);
            } else {

                // With an empty URL no request is made; any pending load is cancelled and the
                // placeholder is shown instead.
                if (!item.getImageurl().isEmpty()) {
                    // The gift placeholder shows until the download finishes.
                    com.squareup.picasso.Picasso.get().load(item.getImageurl()).placeholder(R.drawable.ic_placeholder_gift).into(this.productImage);
                } else {
                    // The cancel stops a load that is still running for a previous item on this
                    // recycled view from replacing the placeholder later.
                    com.squareup.picasso.Picasso.get().cancelRequest(this.productImage);
                    this.productImage.setImageResource(R.drawable.ic_placeholder_gift);
                }
            }
        }
    }
}
