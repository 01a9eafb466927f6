/*
 * Binds service cards to image-only items for the carousel pager in ServicesCarouselView. Each
 * holder keeps the shared click listener. On bind, it loads the card image or a placeholder at
 * screen width and reports taps with the label "carousel".
 */
package util.services;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.services.Card;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;

public class ServiceCardsAdapter
        extends RecyclerView.Adapter<ServiceCardsAdapter.CardViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero items.
     */
    private List<Card> cards;
    private OnCardClickListener listener;

    public ServiceCardsAdapter(List<Card> cards, OnCardClickListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_carousel_banner_services,parent, false);

        return new CardViewHolder(itemView, listener);
    }

    @Override
    public int getItemCount() {
        return cards!=null?cards.size():0;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private OnCardClickListener listener;

        public CardViewHolder(@NonNull View itemView, OnCardClickListener listener) {
            super(itemView);
            this.listener = listener;
            imageView = itemView.findViewById(R.id.imageView_promo);
        }

        private void onCardClicked(Card card, View view) {
            // The label is always "carousel", and a null listener would throw here on tap.
            listener.onCardSelected(card, "carousel");
        }


        public void bind(Card card) {

            // Only a non-empty string that URLUtil accepts as a URL is loaded; anything else shows
            // the placeholder, and both are sized to CommonUtils.getScreenWidth().
            if(!TextUtils.isEmpty(card.getImage()) && URLUtil.isValidUrl(card.getImage())){
                GlideHelper.withContext(AppSession.getInstance().getAppContext())
                        .load(card.getImage())
                        .overrideSize(CommonUtils.getScreenWidth())
                        .into(imageView);

            }else{
                GlideHelper.withContext(AppSession.getInstance().getAppContext())
                        .load(R.drawable.ic_placeholder_image_pdp)
                        .overrideSize(CommonUtils.getScreenWidth())
                        .into(imageView);
            }

            // The click listener is replaced on each bind, so a recycled view reports the card it
            // currently shows.
            imageView.setOnClickListener(view -> {onCardClicked(card, view);});

        }
    }
}
