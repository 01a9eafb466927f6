/*
 * Lays out one horizontal row of service cards, each a fixed-width item with an image and a title.
 * The constructor derives the card width from the screen width and the state's ratio, and builds
 * one pair of layout params shared by every holder. Binding then sets the image, title, click
 * handling, visibility and spacing for each position. Taps go to the listener with the row title
 * as label, and cards targeting "pagos-servicios" are hidden when showPayments is false.
 */
package util.services;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.services.Card;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PicassoManager;

public class ServiceGridAdapter extends RecyclerView.Adapter
{
    private ServiceGridState state;
    private Context context;
    private OnCardClickListener listener;
    private String title;
    private LinearLayout.LayoutParams imageLayoutParams;
    private LinearLayout.LayoutParams cardLayoutParams;
    /**
     * Set from the constructor's showAll argument; false hides cards whose target is
     * "pagos-servicios".
     */
    private boolean showPayments = true;

    public ServiceGridAdapter(boolean showAll, String title, ServiceGridState state, Context context, OnCardClickListener listener) {
        this.state = state;
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.showPayments = showAll;


        double width;
        Display display = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        AppSession appSession = AppSession.getInstance();
        Context mContext = appSession.getAppContext();
        Resources resources = mContext.getResources();
        int smallerPadding = CommonUtils.dpToPxXdpi(48);
        int dimensionPixelSize = (int)resources.getDimension(R.dimen.max_margin);
        // The usable width is the full screen width less 48dp of padding.
        width = outMetrics.widthPixels - smallerPadding;


        // Each card takes 1/ratio of the usable screen width
        int cardWidth = (int) (width * (1.0/state.getRatio()));
        // With a 1080px screen, 48dp converting to 144px and a ratio of 2.5, cardWidth is (1080 -
        // 144) / 2.5 = 374px after truncation.
        cardLayoutParams = new LinearLayout.LayoutParams(cardWidth,  LinearLayout.LayoutParams.WRAP_CONTENT);

        int imageHeight = (int) AppSession.getInstance().getAppContext().getResources().getDimension(R.dimen.image_view_giftable_size);
        // Image height comes from a dimension resource and is the same for every card regardless
        // of ratio.
        imageLayoutParams = new LinearLayout.LayoutParams(cardWidth, imageHeight);

    }

    private void onItemClicked(Card card, View view) {
        listener.onCardSelected(card, this.title);
    }


    @Override
    public int getItemCount() {
        // Throws if the state has no card list; ServiceGridView only builds this adapter when
        // cards are non-null.
        return state.getCards().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceGridAdapter.ServiceGridViewHolder h = (ServiceGridAdapter.ServiceGridViewHolder) holder;
        h.itemView.setTag(position);

        final Card card = state.getCards().get(position);

        // Visibility is set on both branches because holders are recycled, so a hidden view reused
        // for another card must be shown again; a null target would throw.
        if (card.getTarget().equalsIgnoreCase("pagos-servicios") && !showPayments){
            h.itemView.setVisibility(View.GONE);
        } else {
            h.itemView.setVisibility(View.VISIBLE);
        }

        String imageURL = "";
        if(!TextUtils.isEmpty(card.getImage())){
            imageURL=card.getImage();
        }
        h.itemView.setOnClickListener(view -> {onItemClicked(card, view);});

        // Cards without an image get a placeholder drawable instead of a Picasso load.
        if (!imageURL.equals("")){
            PicassoManager.getInstance().getPicasso().load(imageURL).into(h.imageView);
        } else {
            h.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_not_available_image_plp));
        }
        h.imageView.requestLayout();
        h.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        h.titleText.setText(card.getTitle());

        // Every card but the last gets a right gap
        if(state.getCards().size() == 2 ){
            // With 3 cards, positions 0 and 1 get 12dp right padding and position 2 gets none; a
            // single card falls through both branches and keeps the layout's padding.
            if(position == 1) {
                h.itemView.setPadding(0, 0, 0, 0);
            }else{
                h.itemView.setPadding(0, 0, CommonUtils.dpToPxXdpi(12), 0);
            }
        }else if(state.getCards().size() > 2){
            if(position == (state.getCards().size() - 1) ) {
                h.itemView.setPadding(0, 0, 0, 0);
            }else{
                h.itemView.setPadding(0, 0, CommonUtils.dpToPxXdpi(12), 0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_services_grid_item, parent, false);

        return new ServiceGridAdapter.ServiceGridViewHolder(view);
    }

    /**
     * Inner rather than static so each holder can apply the adapter's shared layout params;
     * setting them here fixes every item's size when the holder is created.
     */
    class ServiceGridViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imageView;
        public TextView titleText;

        public ServiceGridViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.textViewCarousel);
            imageView = (ImageView) this.itemView.findViewById(R.id.imageCarousel);
            itemView.setLayoutParams(ServiceGridAdapter.this.cardLayoutParams);
            imageView.setLayoutParams(ServiceGridAdapter.this.imageLayoutParams);
        }
    }
}
