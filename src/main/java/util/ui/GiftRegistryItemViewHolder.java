/*
 * Shows one gift-registry item in a RecyclerView row. The constructor looks up the row's views
 * once. bindItem fills the name, the struck-through list price, the sale price, the bold quantity,
 * the image and the favourite star, then installs a click handler. The handler reads the celebrant
 * list, the address list and the event info at click time, and the selected celebrant from the
 * GiftCategoryAdapter given to the constructor. It packs them with the item into a Bundle for
 * ModalDescProductGiftRegistryActivity, so the setters must run before the user taps a row.
 */
package util.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddressInfoGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebratedGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalDescProductGiftRegistryActivity;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import util.adapters.GiftCategoryAdapter;
import util.navigation2.ScreenManager;

public class GiftRegistryItemViewHolder extends RecyclerView.ViewHolder {

    //region attributes
    private List<CelebratedGiftRegistryDto> celebrates = null;
    /**
     * The celebrant list, the address list and the event info are read only inside the click
     * handler, so a setter called after bindItem still affects the next click.
     */
    private List<AddressInfoGiftRegistryDto> addresses = null;
    private EventInfoDto eventInfo;

    /**
     * These views are filled by bindItem inside the product layout.
     */
    TextView nameView;
    TextView priceView;
    TextView promoPriceView;
    TextView quantityView;

    TextView name2View;
    TextView promoPrice2View;
    ImageView productImage;
    ImageView starImage;

    TextView name3View;
    TextView promoPrice3View;
    TextView quantity2View;
    ImageView productImage2;
    TextView availabilityView;

    LinearLayout productLayout;
    LinearLayout experienceLayout;
    LinearLayout certificateLayout;

    /**
     * These are Bundle keys that the opened activity uses to read the item and the celebrant
     * names.
     */
    private static String PRODUCT_KEY = "product";
    private static String CELEBRATED1_KEY = "celebrated1";
    private static String CELEBRATED2_KEY = "celebrated2";

    /**
     * The click handler queries this at click time for the currently selected celebrant.
     */
    private GiftCategoryAdapter selectionListener;
    //endregion

    public void setAddresses(List<AddressInfoGiftRegistryDto> addresses) {
        this.addresses = addresses;
    }

    public void setCelebrates(List<CelebratedGiftRegistryDto> celebrates) {
        this.celebrates = celebrates;
    }

    public void setEventInfo(EventInfoDto eventInfo) {
        this.eventInfo = eventInfo;
    }

    /**
     * Returns the Bundle key for the first celebrant's name, "celebrated1".
     */
    static String getCelebrated1Key() {
        return CELEBRATED1_KEY;
    }


    /**
     * Each lookup returns null if the id is absent from the row layout, and bindItem then throws
     * when it uses one of those views.
     */
    public GiftRegistryItemViewHolder(View itemView, GiftCategoryAdapter listener) {
        super(itemView);
        selectionListener = listener;
        nameView = itemView.findViewById(R.id.txtProductName);
        priceView = itemView.findViewById(R.id.txtPrice);
        promoPriceView = itemView.findViewById(R.id.txtPricePromo);
        quantityView = itemView.findViewById(R.id.txtQuantity);
        productImage = itemView.findViewById(R.id.imgProduct);
        starImage = itemView.findViewById(R.id.imgStar);

        name2View = itemView.findViewById(R.id.txtProductName2);
        promoPrice2View = itemView.findViewById(R.id.txtPricePromo2);
        availabilityView = itemView.findViewById(R.id.txtDisponibility);
        productImage2 = itemView.findViewById(R.id.imgProduct2);

        name3View = itemView.findViewById(R.id.txtProductName3);
        promoPrice3View = itemView.findViewById(R.id.txtPricePromo3);
        quantity2View = itemView.findViewById(R.id.txtQuantity2);

        productLayout = itemView.findViewById(R.id.viewProduct);
        experienceLayout = itemView.findViewById(R.id.viewExperience);
        certificateLayout = itemView.findViewById(R.id.viewCertificate);
    }

    /**
     * A null item returns at once and leaves the row showing whatever it was last bound to.
     */
    public void bindItem(ItemInfo itemInfo) {
        if (itemInfo == null) return;
        // Visibility is reset on every bind because rows are recycled and may have shown another
        // layout before.
        productLayout.setVisibility(View.VISIBLE);
        certificateLayout.setVisibility(View.GONE);
        experienceLayout.setVisibility(View.GONE);

        //region name
        nameView.setText(itemInfo.getName());
        //endregion

        //region price
        try {
            // Any exception, such as a null sale price being unboxed, skips the rest of this
            // block and clears the price texts so a recycled row loses the old values.
            String price = ShoppingAppUtils.formatCurrency(itemInfo.getListprice());
            // The strikethrough spans the whole formatted list price.
            SpannableString priceTxt =  new SpannableString(price);
            priceTxt.setSpan(new StrikethroughSpan(), 0, price.length(), 0);
            // The list price is shown only when it exceeds the sale price. For example, with list
            // 500 and sale 350 the struck 500 appears beside the sale price, while with 350 and
            // 350 it is hidden.
            priceView.setText(itemInfo.getListprice()>itemInfo.getSaleprice() ? priceTxt : "");
            priceView.setVisibility(itemInfo.getListprice()>itemInfo.getSaleprice() ? View.VISIBLE : View.GONE);
            promoPriceView.setText(ShoppingAppUtils.formatCurrency(itemInfo.getSaleprice().doubleValue()));
        } catch (Exception e) {
            priceView.setText("");
            priceView.setVisibility(View.GONE);
            promoPriceView.setText("");
        }
        //endregion

        //region quantity
        String quantityTxt = "Cantidad: " + itemInfo.getQuantity();
        SpannableString quantityTxtSpan = new SpannableString(quantityTxt);
        // Index 10 is the length of "Cantidad: ", so only the number is bold. For quantity 3, the
        // 11-character text "Cantidad: 3" gets bold on the range 10 to 11, which is the "3".
        quantityTxtSpan.setSpan(new StyleSpan(Typeface.BOLD), 10, quantityTxt.length(), 0);

        quantityView.setText(quantityTxtSpan);
        //endregion

        //region image
        try {
            // A "Gift Certificate" type gets the local certificate drawable. Any other type loads
            // its URL through Picasso, using the gift placeholder while loading and on error. A
            // null type or an empty URL uses the placeholder directly.
            if (itemInfo.getProducttype() != null) {
                String giftCardType = itemInfo.getProducttype();
                switch (giftCardType) {
                    case "Gift Certificate":
                        productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.certificado_mesa));
                        break;
                    default:
                        if (!TextUtils.isEmpty(itemInfo.getImageurl()))
                        {
                            Context context = AppSession.getInstance().getAppContext();
                            Picasso.get()
                                .load(itemInfo.getImageurl())
                                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_gift))
                                .error(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_gift))
                                .into(productImage);
                        }
                        else
                        {
                            productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_gift));
                        }
                        break;
                }
            } else {
                productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_gift));
            }
        } catch (Exception e) {
            // Any failure while choosing or loading the image falls back to the placeholder, so a
            // recycled row never keeps the previous item's picture.
            productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_gift));
        }
        //endregion

        //region favourite
        if(itemInfo.isIsfavourite()){
            // The star is set in both branches so that a recycled row does not keep the previous
            // item's star.
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }
        //endregion

        //region event binding
        itemView.setTag(itemInfo);

        // The item is read back from the view's tag, which holds the item from the latest bindItem
        // call on this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The object returned by getRemoteConfig() serves here as the Context for the
                // Intent, and below as the activity that starts it.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalDescProductGiftRegistryActivity.class);
                Bundle bundle = new Bundle();

                bundle.putParcelable(PRODUCT_KEY, (ItemInfo)view.getTag());
                bundle.putString("celebratedSelected", selectionListener.getSelectedCelebrated());
                // Each list must be an ArrayList or null, or this cast throws ClassCastException.
                bundle.putParcelableArrayList("CELEBRATES", (ArrayList<? extends Parcelable>) celebrates);
                bundle.putParcelableArrayList("ADDRESS", (ArrayList<? extends Parcelable>) addresses);
                bundle.putParcelable("EVENT_INFO", eventInfo);
                // The first and second celebrants' names go under separate keys. With one
                // celebrant only the first key is set, and with none neither is set.
                if(celebrates !=null && celebrates.size()>0) {
                    bundle.putString(GiftRegistryItemViewHolder.getCelebrated1Key(), celebrates.get(0).getCelebratedName());
                    if (celebrates.size() > 1){
                        bundle.putString(CELEBRATED2_KEY, celebrates.get(1).getCelebratedName());
                    }
                }
                intent.putExtras(bundle);
                // The MODALADD ordinal is the request code, so the launching activity's
                // onActivityResult can tell this result apart.
                AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MODALADD.ordinal());
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            }
        });
        //endregion
    }

}
