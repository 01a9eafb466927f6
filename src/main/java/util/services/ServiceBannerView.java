/*
 * Builds one clickable banner for a single service card. The constructor stores the card, listener
 * and section name. initViews then inflates the banner layout into this view, loads the card
 * image, fills in the texts and wires the container's click to the listener.
 */
package util.services;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.services.Card;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PicassoManager;

/**
 * Component for services banner
 */
public class ServiceBannerView extends LinearLayout {

    private Context context;
    private ServiceActionListener listener;
    private Card card;
    private String serviceName;

    /**
     * Fields are assigned before initViews because initViews reads context, card and serviceName.
     */
    public ServiceBannerView(Context context, Card card,
                             ServiceActionListener listener, String serviceName) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.card = card;
        this.serviceName = serviceName;
        initViews();
    }

    private void onBannerClick(View view) {
        // Sends back the card and section name given at construction; listener must be non-null
        // when the banner is tapped.
        listener.onServiceClick(card, serviceName);
    }

    private void initViews(){
        // Inflating with this as root attaches the layout and returns this view, so
        // mainView.findViewById and plain findViewById search the same tree.
        View mainView = LinearLayout.inflate(getContext(), R.layout.widget_services_banner,
                this);
        LinearLayout bannerContainer = mainView.findViewById(R.id.lnContainer);
        TextView txtNameService = mainView.findViewById(R.id.txtNameService);
        txtNameService.setText(serviceName);
        ImageView banner = findViewById(R.id.imgBannerServices);
        // The placeholder drawable shows until the card image has loaded, and the image is then
        // center-cropped.
        PicassoManager.getInstance().getPicasso()
                .load(card.getImage())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.precarga_grande))
                .into(banner);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the lnContainer area reacts to taps.
        bannerContainer.setOnClickListener(view -> onBannerClick(view));
        // The title view id comes from the library's resources
        TextView txtTitle = findViewById(net.quarerio.pif.R.id.txtTitle);
        txtTitle.setText(card.getTitle());
        TextView txtDescription = findViewById(R.id.txtDescription);
        txtDescription.setText(card.getDescription());
    }


}
