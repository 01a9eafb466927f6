/*
 * Holds the marketplace data for a product page (the market flag, provider, shipper text, offer
 * count and lowest offer price) and renders it into the "sold by" and offers panels. Views are
 * looked up by reloadView or by the View constructor. reloadData reads them, so one of those two
 * must run first, and the no-argument constructor leaves them null. Clicks on both panels go to
 * the BaseFragment2 passed in, which therefore acts as their View.OnClickListener.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;

public class MarketPLacePdpModel {

    /**
     * With these defaults, and no provider set, reloadData hides both panels.
     */
    private boolean isMarket = false;
    private String skuId,actualProvider, actualProviderId , strSend;
    private int offersQuantity = 0;
    private double offersPrice = 0;
    private LinearLayout lnSellerBy;
    private LinearLayout lnSendBy;
    private LinearLayout lnOffer;
    private TextView txtSellBy;
    private TextView txtSendBy;
    private TextView txtOffer;
    SellerFirestoreModel selectedSeller = null;
    SellersFirestoreModel objSellerFirestore = null;

    public MarketPLacePdpModel() {
    }

    public String getActualProvider() {
        return actualProvider;
    }

    public String getActualProviderId() {
        return actualProviderId;
    }

    public SellersFirestoreModel getObjSellerFirestore(){return objSellerFirestore;}

    public double getOffersPrice() {
        return offersPrice;
    }

    public int getOffersQuantity() {
        return offersQuantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStrSend() {
        return strSend;
    }

    public boolean isMarket() {
        return isMarket;
    }




    public void reloadData() {
        // Both panels start hidden so that each branch below only has to turn on what it shows.
        lnSellerBy.setVisibility(View.GONE);
        lnOffer.setVisibility(View.GONE);

        // The seller panel appears only for marketplace items that have a non-empty provider. A
        // null or empty provider hides it.
        if (isMarket && !TextUtils.isEmpty(getActualProvider())) {
            lnSellerBy.setVisibility(View.VISIBLE);


            String strSell = "Vendido por ";

            // The gate above checks actualProvider, but the text shown is strSend. A null strSend
            // is appended as "null".
            strSell += strSend;

            try {
                SpannableString content = new SpannableString(strSell);
                // Underlines the whole text, from 0 to its length. If this throws, the catch below
                // shows the same text without the underline.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                txtSellBy.setText(content);
            }catch (Exception e){
                txtSellBy.setText(strSell);
            }


            // Needs more than one offer and a positive price. For example, 1 offer or a price of 0
            // keeps the offers panel hidden.
            if (getOffersQuantity() > 1 && getOffersPrice() > 0) {
                lnOffer.setVisibility(View.VISIBLE);

                // The text is split at the price sign to paint each part in its own color
                try {
                    String strOffers = String.format(CommonUtils.getStringSafe(R.string.mp_offers_since), getOffersQuantity(), ShoppingAppUtils.formatCurrency(getOffersPrice()));
                    txtOffer.setText(String.format(CommonUtils.getStringSafe(R.string.mp_offers_since), getOffersQuantity(), ShoppingAppUtils.formatCurrency(getOffersPrice())));

                    // The text is cut at the first "$". For example, "3 offers from $1,299.00"
                    // becomes "3 offers from " in the carbon color and "$1,299.00" in the second
                    // color.
                    txtOffer.setText(CommonUtils.twoColorText(strOffers.substring(0, strOffers.indexOf("$")), strOffers.substring(strOffers.indexOf("$")),
                            AppSession.getInstance().getAppContext().getResources().getColor(R.color.carbon),
                            AppSession.getInstance().getAppContext().getResources().getColor(R.color.rosaLiverpool)));

                } catch (Exception e) {
                    // Fallback that formats the raw double instead of the currency string, then
                    // splits at "$" the same way.
                    String strOffers = String.format(CommonUtils.getStringSafe(R.string.mp_offers_since), getOffersQuantity(), getOffersPrice());
                    txtOffer.setText(CommonUtils.twoColorText(strOffers.substring(0, strOffers.indexOf("$")), strOffers.substring(strOffers.indexOf("$")),
                            AppSession.getInstance().getAppContext().getResources().getColor(R.color.carbon),
                            AppSession.getInstance().getAppContext().getResources().getColor(R.color.rosaLiverpool)));
                }

            } else {
                lnOffer.setVisibility(View.GONE);
            }
        }else{
            lnSellerBy.setVisibility(View.GONE);
            lnOffer.setVisibility(View.GONE);
        }
    }

    /**
     * Points the model at a new view tree, for example when the fragment's view is recreated. It
     * does the same lookups and listener wiring as the View constructor, and needs a following
     * reloadData call to show the data.
     */
    public void reloadView(View view, BaseFragment2 baseFragment){
        lnSellerBy  = view.findViewById(R.id.ln_sell_by);
        lnSendBy    = view.findViewById(R.id.ln_send_by);
        lnOffer     = view.findViewById(R.id.ln_offer);

        // The text views are searched inside their own panels, so each panel layout must contain
        // its id.
        txtSellBy = lnSellerBy.findViewById(R.id.txtSellBy);
        txtSendBy = lnSendBy.findViewById(R.id.txtSendBy);
        txtOffer = lnOffer.findViewById(R.id.txtOffer);

        lnSellerBy.setOnClickListener(baseFragment);
        lnOffer.setOnClickListener(baseFragment);
    }

    public void setActualProvider(String actualProvider) {
        this.actualProvider = actualProvider;
    }

    public void setActualProviderId(String actualProviderId) {
        this.actualProviderId = actualProviderId;
    }

    public void setMarket(boolean market) {
        isMarket = market;
    }

    public void setObjSellerFirestore(SellersFirestoreModel objSellerFirestore){this.objSellerFirestore = objSellerFirestore;}

    public void setOffersPrice(double offersPrice) {
        this.offersPrice = offersPrice;
    }

    public void setOffersQuantity(int offersQuantity) {
        this.offersQuantity = offersQuantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStrSend(String strSend) {
        this.strSend = strSend;
    }

    /**
     * Binds the views at construction time so that reloadData can be called right away. The data
     * fields keep their defaults until they are set.
     */
    public MarketPLacePdpModel(View view, BaseFragment2 baseFragment){
        lnSellerBy  = view.findViewById(R.id.ln_sell_by);
        lnSendBy    = view.findViewById(R.id.ln_send_by);
        lnOffer     = view.findViewById(R.id.ln_offer);

        txtSellBy = lnSellerBy.findViewById(R.id.txtSellBy);
        txtSendBy = lnSendBy.findViewById(R.id.txtSendBy);
        txtOffer = lnOffer.findViewById(R.id.txtOffer);

        lnSellerBy.setOnClickListener(baseFragment);
        lnOffer.setOnClickListener(baseFragment);
    }
}
