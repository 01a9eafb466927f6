/*
 * Fills a RecyclerView with one card per marketplace offer held in an OffersMarketPlaceModel.
 * onCreateViewHolder inflates cell_offers_market_place into an OffersMarketPlaceViewHolder.
 * onBindViewHolder then writes into it the offer's prices, the seller line with rating and opinion
 * count, the delivery-estimate text, the wallet text and a service label. The two delivery flags
 * set through setEddHome and setEddCC are read through getEddString both while binding and inside
 * the button callbacks. Each button hands the offer, a buy-now flag and the current estimate
 * string back to the OfferSelectionListener.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.view.PdpOffersFragment;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

public class OffersMarketPlaceAdapter extends RecyclerView.Adapter {
    /**
     * Source of the rows; getItemCount and onBindViewHolder both read getOffers() on every call,
     * so it must hold a non-null list before the RecyclerView asks for items.
     */
    private OffersMarketPlaceModel model;
    private Context contexto;
    private PdpOffersFragment.OfferSelectionListener listener;
    /**
     * Delivery-mode flags read by getEddString; they default to false, in which case no estimate
     * is shown on the card or passed to the listener.
     */
    private boolean isEddHome = false;
    private boolean isEddCC = false;

    public OffersMarketPlaceAdapter(OffersMarketPlaceModel model, Context contexto, PdpOffersFragment.OfferSelectionListener listener) {
        this.model = model;
        this.contexto = contexto;
        this.listener = listener;
    }

    /**
     * Hides the wallet line first so a recycled row never keeps text from an earlier offer. It
     * then shows the line only when the offer has a non-empty wallet string, parsed as HTML.
     */
    private void setElectronicPurse(OfferMPModel modelElectronicPurce, OffersMarketPlaceViewHolder offersMarketPlaceViewHolder) {
        offersMarketPlaceViewHolder.electronicWalletText.setVisibility(View.GONE);
        if (modelElectronicPurce == null) {
            return;
        }
        if (!TextUtils.isEmpty(modelElectronicPurce.getElectronicWallet())) {
            offersMarketPlaceViewHolder.electronicWalletText.setVisibility(View.VISIBLE);
            // The flags overload of Html.fromHtml exists from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                offersMarketPlaceViewHolder.electronicWalletText.setText(Html.fromHtml(modelElectronicPurce.getElectronicWallet(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                offersMarketPlaceViewHolder.electronicWalletText.setText(Html.fromHtml(modelElectronicPurce.getElectronicWallet()));
            }
        }
    }

    /**
     * Returns the home value when isEddHome is set, otherwise the CC value when isEddCC is set,
     * otherwise an empty string. With both flags true the home value wins.
     */
    public String getEddString(OfferMPModel modelEdd) {
        if (isEddHome) {
            return modelEdd.getEddSLHome();
        } else if (isEddCC) {
            return modelEdd.getEddSLCC();
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return model.getOffers().size();
    }

    public boolean isEddHome() {
        return isEddHome;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OffersMarketPlaceViewHolder offersMarketPlaceViewHolder = (OffersMarketPlaceViewHolder) holder;
        OfferMPModel offer = model.getOffers().get(position);
        // Conditionally shown views are reset to hidden first because RecyclerView reuses holders
        // and would otherwise keep the previous offer's state.
        offersMarketPlaceViewHolder.discountText.setVisibility(View.GONE);
        // The list price is shown as a separate figure only when both prices exist and the list
        // price is higher. For example, list 1200 and final 999 shows 1200 next to the final
        // price; an equal or lower list price leaves it hidden.
        if (offer.getPriceList() != null && offer.getPriceFinal() != null && offer.getPriceList() > offer.getPriceFinal()) {
            try {
                offersMarketPlaceViewHolder.discountText.setVisibility(View.VISIBLE);
                offersMarketPlaceViewHolder.discountText.setText(ShoppingAppUtils.formatCurrency(offer.getPriceList().doubleValue()));
            } catch (Exception ex) {
                offersMarketPlaceViewHolder.discountText.setVisibility(View.VISIBLE);
                offersMarketPlaceViewHolder.discountText.setText(String.valueOf(offer.getPriceList()));
            }

        }
        try {
            offersMarketPlaceViewHolder.priceText.setText(ShoppingAppUtils.formatCurrency(offer.getPriceFinal().doubleValue()));
        } catch (Exception ex) {
            offersMarketPlaceViewHolder.priceText.setText(String.valueOf(offer.getPriceFinal()));
        }

        // Chooses between two seller templates depending on the offer's sent-by flag, each filled
        // with the provider name.
        String provider = (offer.isSentByLiverpool() ? String.format(CommonUtils.getStringSafe(R.string.mp_sold_by_and_sent_by), offer.getProvider()) : String.format(CommonUtils.getStringSafe(R.string.mp_sold_and_sent_by), offer.getProvider()));
        // Rating and opinion pieces are empty when missing or zero. A rating of 4.5 with 12
        // opinions appends " 4.5" and "  (12 opiniones)" after the seller text.
        String ratingString = (offer.getRating() != null && offer.getRating() > 0 ? " " + offer.getRating() : "");
        String opinions = (offer.getOpinions() > 0 ? "  (" + offer.getOpinions() + " opiniones)" : "");
        String finalString = provider + ratingString + opinions;
        Spannable spannable = new SpannableString(finalString);
        // Each span is placed at the first occurrence of its piece in the joined text. The rating
        // gets a color, and the opinions get a 0.9 size and the carbon color.
        if (!ratingString.equalsIgnoreCase("") && finalString.contains(ratingString)) {
            spannable.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.yellow_liverpool)), finalString.indexOf(ratingString), finalString.indexOf(ratingString) + ratingString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (!opinions.equalsIgnoreCase("") && finalString.contains(opinions)) {
            spannable.setSpan(new RelativeSizeSpan(0.9f), finalString.indexOf(opinions), finalString.indexOf(opinions) + opinions.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.carbon)), finalString.indexOf(opinions), finalString.indexOf(opinions) + opinions.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        offersMarketPlaceViewHolder.eddLayout.setVisibility(View.GONE);
        offersMarketPlaceViewHolder.providerText.setText(spannable);

        // The same lookup runs again at click time, so a flag change after binding affects what
        // the buttons send but not the text already shown.
        String eddString = getEddString(offer);
        if (!TextUtils.isEmpty(eddString)) {

            offersMarketPlaceViewHolder.eddLayout.setVisibility(View.VISIBLE);
            String beforeEDDText = "";

            if (!TextUtils.isEmpty(eddString)) {
                beforeEDDText = String.format(CommonUtils.getStringSafe(R.string.offers_edd), eddString);
            }

            if (!TextUtils.isEmpty(beforeEDDText)) {
                SpannableString spannableString = new SpannableString(beforeEDDText);
                // The offsets are fixed: the first 17 characters are bold in carbon, and the
                // estimate color runs from index 18 for eddString.length() characters. A
                // 10-character estimate spans 18 to 28, which lines up only if the offers_edd
                // template puts the estimate at index 18.
                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.carbon)), 0, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.font_color_plp_title)), 18, eddString.length() + 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                offersMarketPlaceViewHolder.eddText.setText(spannableString);
            }
        }
        setElectronicPurse(offer, offersMarketPlaceViewHolder);

        // Both buttons send the same offer and estimate; the boolean tells the listener whether
        // the buy-now button was pressed.
        offersMarketPlaceViewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOfferSelected(offer, false, getEddString(offer));
            }
        });

        offersMarketPlaceViewHolder.acceptBuyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOfferSelected(offer, true, getEddString(offer));
            }
        });

        // Picks the combined label when both services apply, otherwise the single one. Inside this
        // branch the last else-if always matches when reached, so the text is never left empty.
        if (offer.isServiceInstall() || offer.isServiceRepair()) {
            offersMarketPlaceViewHolder.servicesText.setVisibility(View.VISIBLE);
            String servicesText = "";
            if (offer.isServiceInstall() && offer.isServiceRepair()) {
                servicesText = CommonUtils.getStringSafe(R.string.my_shoppings_services_seller_install_and_repair);
            } else if (offer.isServiceInstall()) {
                servicesText = CommonUtils.getStringSafe(R.string.my_shoppings_services_seller_install);
            } else if (offer.isServiceRepair()) {
                servicesText = CommonUtils.getStringSafe(R.string.my_shoppings_services_seller_repair);
            }
            offersMarketPlaceViewHolder.servicesText.setText(servicesText);
        } else {
            offersMarketPlaceViewHolder.servicesText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_offers_market_place, parent, false);
        return new OffersMarketPlaceViewHolder(view);
    }

    /**
     * Changing a flag does not rebind rows; visible cards keep their old estimate text until they
     * are bound again.
     */
    public void setEddCC(boolean eddCC) {
        isEddCC = eddCC;
    }

    public void setEddHome(boolean eddHome) {
        isEddHome = eddHome;
    }
}
