/*
 * Binds one product record from a product listing into a recycled grid card: title, image, prices,
 * minimum pieces, color swatches, up to three flag chips, rating, promotion text and
 * express-delivery badges. The adapter builds the holder once with its accent color and list-price
 * switch, then calls bind for each record shown; bind fills every part through private helpers
 * that set visibility on every path, so values left from an earlier record do not leak into the
 * next. Clicks on the card report to the adapter's listener and save the item's position and list
 * type to shared preferences.
 */
package util.grid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Flag;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.atgadapterclient.dto.browse.search.VariantColor;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.utils.customviews.icpview.ItemColorPaletteView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.navigation2.AnalyticsManager;
import util.config.FirebaseManager;
import util.format.PriceFormatter;
import util.plp.PlpAdapter;

public class PlpItemViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout cardContainer;
    private ImageView imageView;
    private TextView titleView;
    private TextView rangePriceView;
    private TextView promoPriceView;
    private TextView rangePriceHorizontalView;
    private RatingBar ratingBar;
    private TextView ratingText;
    private TextView chip1View;
    private TextView chip2View;
    private TextView chip3View;
    private TextView walletView;
    private ItemColorPaletteView colorPaletteView;
    private TextView minAmountView;
    private Context context;
    /**
     * Price and title color. Color.RED also marks the default, so bold prices and a tinted title
     * apply only when a different color was given.
     */
    private Integer accentColor;
    private Integer extraColor;
    private LinearLayout ccContainer;
    private LinearLayout homeContainer;
    private ImageView goTodayImage;
    private ImageView shippingImage;
    private TextView goTodayText;
    private TextView shippingText;

    /**
     * Starts true, so the constructor only has to write it when the caller passes false. When
     * false, list-price figures are kept out of promoPriceView.
     */
    private boolean showListPrice = true;
    public PlpItemViewHolder(@NonNull View itemView, Integer accentColor, Integer extraColor, boolean showListPrice) {
        super(itemView);
        bindViews(itemView);

        context = itemView.getContext();

        // A zero color means "not set": fall back to red
        if (accentColor == 0) {
            accentColor = Color.RED;
        }
        this.accentColor = accentColor;
        this.extraColor = extraColor;
        // Writing the field only on false still leaves it equal to the argument in both cases,
        // because its starting value is true.
        if(showListPrice==false){
            this.showListPrice = showListPrice;
        }

    }

    /**
     * Looks up every child view once per holder; the binding helpers later reuse these references
     * for each record.
     */
    private void bindViews(View itemView) {
        cardContainer = itemView.findViewById(R.id.card_plp_grid_container);
        imageView = itemView.findViewById(R.id.image_plp_item);
        titleView = itemView.findViewById(R.id.title_item_plp);
        rangePriceView = itemView.findViewById(R.id.range_price);
        rangePriceHorizontalView = itemView.findViewById(R.id.range_price_horizontal);
        promoPriceView = itemView.findViewById(R.id.range_price_promo);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        ratingText = itemView.findViewById(R.id.rating);
        chip1View = itemView.findViewById(R.id.text_chip1_plp_item);
        chip2View = itemView.findViewById(R.id.text_chip2_plp_item);
        chip3View = itemView.findViewById(R.id.text_chip3_plp_item);
        colorPaletteView = itemView.findViewById(R.id.plp_linear_colors);
        minAmountView = itemView.findViewById(R.id.min_amount);
        walletView = itemView.findViewById(R.id.txt_wallet_plp);

        ccContainer = itemView.findViewById(R.id.lnCC);
        homeContainer = itemView.findViewById(R.id.lnHome);

        goTodayImage = itemView.findViewById((R.id.imgView_goToday));
        shippingImage = itemView.findViewById((R.id.imgView_shipping));

        goTodayText = itemView.findViewById((R.id.text_goToday));
        shippingText = itemView.findViewById((R.id.text_shipping));

        colorPaletteView.setFitToView(true);
    }

    /**
     * The analytics event is sent only when the rating bar is visible, which bindRating sets per
     * record, so collection items and items without a rating are not tracked. The position is
     * stored 1-based: adapter position 0 is saved as 1. apply() writes the preferences
     * asynchronously, after the listener has already been called.
     */
    private void onItemClick(PlpRecord item, PlpAdapter.ProductActionListener listener, View view) {
        if (ratingBar.getVisibility() == View.VISIBLE) {
            AnalyticsManager.getInstance().trackProductClick("PLP", item.getSkuRepositoryId(), AnalyticsManager.PRODUCT_CLICK_LABEL, null, null);
        }
        listener.onProductSelected(item.getProductId(), item.getGroupType(), item.getProductDisplayName(), item);
        SharedPreferences.Editor editor = context.getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).edit();
        editor.putInt("Position", getAdapterPosition() + 1);
        editor.putString("list", item.getGroupType());
        editor.putBoolean("isPrimary", true);
        editor.putBoolean("isProductClick", true);
        editor.apply();
    }

    /**
     * The tooltip is empty when the record has no tooltip info; in that case a tap on the wallet
     * text does nothing.
     */
    private void onWalletClick(String s, PlpAdapter.ProductActionListener listener, View view) {
        if (!s.isEmpty()) {
            listener.onViewAction(walletView, s);
        }
    }

    /**
     * All three chips are hidden first because the holder may still show another record's chips.
     * Each flag takes the next chip in order, even when its text is empty and the chip stays
     * hidden. For flags [a, b, c, d], d is never shown.
     */
    private void bindFlags(PlpRecord item) {
        chip1View.setVisibility(View.GONE);
        chip2View.setVisibility(View.GONE);
        chip3View.setVisibility(View.GONE);

        if (item.getPlpFlags().size() > 0) {
            // Only the first three flags are shown, one per chip
            int index = 0;
            for (Flag flag: item.getPlpFlags()) {
                switch (index) {
                    case 0:
                        // A chip is visible only when the flag id resolves to non-empty text. The
                        // exclusive-promotion check below applies to the second and third chips
                        // only, so that flag can still appear in the first chip.
                        chip1View.setVisibility(CommonUtils.getFlagText(flag.getFlagId()) != null && !TextUtils.isEmpty(CommonUtils.getFlagText(flag.getFlagId())) ? View.VISIBLE : View.GONE);
                        chip1View.setText(CommonUtils.getFlagText(flag.getFlagId()));
                        break;
                    case 1:
                        chip2View.setVisibility(CommonUtils.getFlagText(flag.getFlagId()) != null && !TextUtils.isEmpty(CommonUtils.getFlagText(flag.getFlagId())) ? View.VISIBLE : View.GONE);
                        chip2View.setText(CommonUtils.getFlagText(flag.getFlagId()));
                        if(flag.getFlagId().equalsIgnoreCase("isExclusivePromotion"))
                            chip2View.setVisibility(View.GONE);
                        break;
                    case 2:
                        chip3View.setVisibility(CommonUtils.getFlagText(flag.getFlagId()) != null && !TextUtils.isEmpty(CommonUtils.getFlagText(flag.getFlagId())) ? View.VISIBLE : View.GONE);
                        chip3View.setText(CommonUtils.getFlagText(flag.getFlagId()));
                        if(flag.getFlagId().equalsIgnoreCase("isExclusivePromotion"))
                            chip3View.setVisibility(View.GONE);
                        break;
                }
                // Stops after the third flag so index never goes past the last chip case.
                if (index == 2)
                    break;

                index++;
            }
        }

    }

    private void loadImage(String imageUrl) {
        // A null, empty or whitespace-only URL skips the network load and shows the not-available
        // image directly.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.trim().length() == 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder_not_available_image_plp));
        } else {
            // While loading, Picasso shows the loading placeholder; on failure it shows the same
            // not-available image as the blank-URL case. Outline clipping is turned on only on
            // this path.
            Picasso.get().load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_plp))
                    .error(R.drawable.ic_placeholder_not_available_image_plp).into(imageView);
            imageView.setClipToOutline(true);
        }
    }

    /**
     * Each badge needs its boolean switch and a non-empty delivery string; otherwise its container
     * is hidden. The value "getItTomorrow" is matched without regard to case. Any other pickup
     * value builds a time text from three parts: the getIt string, the record's hour value and the
     * hours string, separated by spaces. For home delivery, any other value shows the send-today
     * text.
     */
    private void bindExpressDelivery(PlpRecord item){
        if(item.getExpressFavoriteStore()) {
            if (!TextUtils.isEmpty(item.getExpressDeliveryFavoriteStore())) {
                ccContainer.setVisibility(View.VISIBLE);

                if(item.getExpressDeliveryFavoriteStore().equalsIgnoreCase("getItTomorrow")){
                    goTodayText.setText(this.context.getResources().getString(R.string.getItTomorrow));
                } else {
                    goTodayText.setText(this.context.getResources().getString(R.string.getIt) + " " + item.getExpressDeliveryfavoriteStoreTime() + " " + this.context.getResources().getString(R.string.hours));
                }
            } else {
                ccContainer.setVisibility(View.GONE);
            }
        } else {
            ccContainer.setVisibility(View.GONE);
        }

        if(item.getExpressNearByStore()) {
            if (!TextUtils.isEmpty(item.getExpressDeliveryNearByStore())) {
                homeContainer.setVisibility(View.VISIBLE);

                if(item.getExpressDeliveryNearByStore().equalsIgnoreCase("getItTomorrow")){
                    shippingText.setText(this.context.getResources().getString(R.string.send_tomorrow));
                } else {
                    shippingText.setText(this.context.getResources().getString(R.string.send_today));
                }
            } else {
                homeContainer.setVisibility(View.GONE);
            }
        } else {
            homeContainer.setVisibility(View.GONE);
        }
    }

    private void setClickListener(PlpRecord item, PlpAdapter.ProductActionListener listener) {
        // The lambda captures this record, so each bind replaces the listener and a click always
        // refers to the record bound last.
        cardContainer.setOnClickListener(view -> onItemClick(item, listener, view));
    }

    private void reset() {
    }

    /**
     * The cache is keyed by the trimmed product id. The badge shows only for a minimum above one:
     * a minimum of 1 hides it, and a minimum of 3 shows the min_pieces string formatted with 3. A
     * missing cache, empty map or missing entry hides it.
     */
    private void bindMinPieces(PlpRecord item) {
        MinPiecesObject minPiecesObject;
        MinPiecesCache minPiecesCache = MinPiecesCache.getInstance();

        if (minPiecesCache != null && minPiecesCache.getMap() != null && !minPiecesCache.getMap().isEmpty() && minPiecesCache.getMap().containsKey(item.getProductId().trim()) && minPiecesCache.getMap().get(item.getProductId().trim()) != null) {
            minPiecesObject = minPiecesCache.getMap().get(item.getProductId().trim());
            int minAmount = Objects.requireNonNull(minPiecesObject).getMinimunAmount();

            String formattedString = context.getResources().getString(R.string.min_pieces, minAmount);

            if (minAmount > 1) {
                minAmountView.setText(formattedString);
                minAmountView.setVisibility(View.VISIBLE);
            } else
                minAmountView.setVisibility(View.GONE);

        } else {
            minAmountView.setVisibility(View.GONE);
        }
    }

    /**
     * All price views are made visible and colored first. The branches below then hide, fill or
     * reuse them depending on which of the six price fields are present. rangePriceView shows a
     * promo range, rangePriceHorizontalView shows a single current price, and promoPriceView shows
     * the list price when that price is higher.
     */
    private void bindPrices(PlpRecord item, Integer accentColor) {

        rangePriceView.setTextColor(accentColor);
        promoPriceView.setVisibility(View.VISIBLE);
        rangePriceView.setVisibility(View.VISIBLE);
        rangePriceHorizontalView.setVisibility(View.VISIBLE);
        rangePriceHorizontalView.setTextColor(accentColor);

        if (accentColor != Color.RED) {
            rangePriceView.setTypeface(null, Typeface.BOLD);
            promoPriceView.setTypeface(null, Typeface.BOLD);
            rangePriceHorizontalView.setTypeface(null, Typeface.BOLD);

            promoPriceView.setTextColor(accentColor);
        }

        // With no price data at all, the two stacked views become INVISIBLE rather than GONE, so
        // the card keeps its height.
        if (item.getListPrice() == null && item.getPromoPrice() == null && item.getMaximumPromoPrice() == null && item.getMinimumPromoPrice() == null && item.getMaximumListPrice() == null && item.getMinimumListPrice() == null) {
            promoPriceView.setVisibility(View.INVISIBLE);
            rangePriceView.setVisibility(View.INVISIBLE);
            rangePriceHorizontalView.setVisibility(View.GONE);
        } else if (item.getListPrice() != null && item.getListPrice() <= 0 && item.getPromoPrice() != null && item.getPromoPrice() <= 0 && item.getMaximumPromoPrice() != null && item.getMaximumPromoPrice() <= 0 && item.getMinimumPromoPrice() != null && item.getMinimumPromoPrice() <= 0 && item.getMaximumListPrice() != null && item.getMaximumListPrice() <= 0 && item.getMinimumListPrice() != null && item.getMinimumListPrice() <= 0) {
            promoPriceView.setVisibility(View.GONE);
            rangePriceView.setVisibility(View.GONE);
            rangePriceHorizontalView.setVisibility(View.GONE);
        } else if (item.getMaximumPromoPrice() != null && item.getMinimumPromoPrice() != null && item.getMinimumPromoPrice() > 0 && item.getMaximumPromoPrice() > 0) {

            rangePriceHorizontalView.setVisibility(View.GONE);

            if (!item.getMaximumPromoPrice().equals(item.getMinimumPromoPrice())) {
                rangePriceView.setText(PriceFormatter.formatPriceRange(context, item.getMinimumPromoPrice(), item.getMaximumPromoPrice()));
            } else {
                rangePriceHorizontalView.setVisibility(View.VISIBLE);
                rangePriceView.setVisibility(View.GONE);

                if (item.getPromoPrice() != null && item.getPromoPrice() > 0) {
                    rangePriceHorizontalView.setText(PriceUtils.formatPrice(item.getPromoPrice()));
                } else {
                    rangePriceHorizontalView.setText(PriceUtils.formatPrice(item.getMinimumPromoPrice()));
                }
            }

            // The list price is shown only when it beats the promo price at either end of the
            // range. Example: list 120–200 against promo 100–150 passes because 200 > 150, and
            // with showListPrice true promoPriceView shows the list range 120–200.
            if (item.getMaximumListPrice() != null && item.getMinimumListPrice() != null && (item.getMaximumListPrice() > item.getMaximumPromoPrice() || item.getMinimumListPrice() > item.getMinimumPromoPrice())) {

                if (item.getMaximumListPrice() != null && item.getMinimumListPrice() != null && item.getMaximumListPrice() > 0 && item.getMinimumListPrice() > 0 && showListPrice) {
                    promoPriceView.setVisibility(View.VISIBLE);
                    if (!item.getMaximumListPrice().equals(item.getMinimumListPrice())) {
                        promoPriceView.setText(PriceFormatter.formatListPriceRange(context, item.getMinimumListPrice(), item.getMaximumListPrice()));
                    } else {
                        // For a single list value, the text falls back in this order: listPrice,
                        // then minimum list price, then maximum list price. The first non-zero one
                        // is shown; if all are zero the view is hidden.
                        if (item.getListPrice() != null) {
                            if (item.getListPrice() != 0.0d) {
                                promoPriceView.setText(PriceFormatter.formatPrice(item.getListPrice()));
                            } else if(item.getMinimumListPrice() != 0.0d){
                                promoPriceView.setText(PriceFormatter.formatPrice(item.getMinimumListPrice()));
                            } else if(item.getMaximumListPrice() != 0.0d){
                                promoPriceView.setText(PriceFormatter.formatPrice(item.getMaximumListPrice()));
                            } else {
                                promoPriceView.setVisibility(View.GONE);
                            }
                        } else {
                            promoPriceView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without a positive list range, or with showListPrice false, the
                    // strike-through view is hidden and rangePriceView is rewritten: with the
                    // promo range when the list bounds differ, or with listPrice when they are
                    // equal.
                    promoPriceView.setVisibility(View.GONE);

                    if (!item.getMaximumListPrice().equals(item.getMinimumListPrice())) {
                        rangePriceView.setText(PriceFormatter.formatPriceRange(context, item.getMinimumPromoPrice(), item.getMaximumPromoPrice()));
                    } else {
                        rangePriceView.setText(PriceUtils.formatPrice(item.getListPrice()));
                    }
                }
            } else {
                promoPriceView.setVisibility(View.GONE);
            }
        } else {

            rangePriceView.setVisibility(View.GONE);

            // A current price is shown only when it is positive and does not exceed the list
            // price. Example: promo 80 and list 100 put 80 in the horizontal view.
            if (item.getPromoPrice() != null && item.getListPrice() != null && item.getPromoPrice() > 0 && item.getListPrice() >= item.getPromoPrice()) {
                rangePriceHorizontalView.setText(PriceUtils.formatPrice(item.getPromoPrice()));

                if (item.getMaximumListPrice() != null && item.getMinimumListPrice() != null && item.getMaximumListPrice() > 0 && item.getMinimumListPrice() > 0) {
                    promoPriceView.setVisibility(View.VISIBLE);
                    if (!item.getMaximumListPrice().equals(item.getMinimumListPrice())) {
                        // When list prices are hidden, a differing list range replaces the promo
                        // price in the horizontal view instead of going to promoPriceView.
                        if(!showListPrice)
                            rangePriceHorizontalView.setText(PriceFormatter.formatPriceRange(context, item.getMinimumListPrice(), item.getMaximumListPrice()));
                        else
                            promoPriceView.setText(PriceFormatter.formatListPriceRange(context, item.getMinimumListPrice(), item.getMaximumListPrice()));
                    } else {
                        // The list price is shown only when it differs from the promo price.
                        // Example: list and promo both 99 hide promoPriceView, since there is
                        // nothing to strike through.
                        if (item.getListPrice() != null && item.getListPrice().doubleValue() != item.getPromoPrice().doubleValue()) {
                            promoPriceView.setText(PriceFormatter.formatPrice(item.getListPrice()));
                        } else {
                            promoPriceView.setVisibility(View.GONE);
                        }
                    }
                }


            } else {
                promoPriceView.setVisibility(View.GONE);

                // Without a usable promo price, the list price becomes the main price: as a range
                // when both bounds exist and differ, otherwise as the single listPrice. Without a
                // positive listPrice, no price is shown.
                if (item.getListPrice() != null && item.getListPrice() > 0) {

                    if (item.getMaximumListPrice() != null && item.getMinimumListPrice() != null && !item.getMaximumListPrice().equals(item.getMinimumListPrice()))
                        rangePriceHorizontalView.setText(PriceFormatter.formatPriceRange(context, item.getMinimumListPrice(), item.getMaximumListPrice()));
                    else
                        rangePriceHorizontalView.setText(PriceUtils.formatPrice(item.getListPrice()));

                } else
                    rangePriceHorizontalView.setVisibility(View.GONE);
            }
        }
        // Final override, whichever branch ran above: when showListPrice is false, promoPriceView
        // is never shown.
        if(!showListPrice)
            promoPriceView.setVisibility(View.GONE);
    }

    private void bindRating(PlpRecord item) {
        // The first four characters of the product id must be available here: ids shorter than
        // four characters throw. Ids starting with "prod" in any case never show a rating.
        String product = item.getProductId().substring(0, 4);

        if (!item.getGroupType().equalsIgnoreCase("collection")  && !product.equalsIgnoreCase("prod")) {
            // A null or zero average hides both rating views. The average is converted to float
            // through its string form, so any numeric type works.
            if (item.getProductAvgRating() != null && item.getProductAvgRating() != 0) {
                String avgRating = String.valueOf(item.getProductAvgRating());
                float rating = Float.parseFloat(avgRating);
                ratingBar.setRating(rating);

                // A missing rating count is shown as 0 through the same format string.
                String ratingTextValue = item.getProductRatingCount() != null ? context.getString(R.string.pdp_result_option_filter, item.getProductRatingCount()) : context.getString(R.string.pdp_result_option_filter, 0);
                ratingText.setText(ratingTextValue);
                ratingBar.setVisibility(View.VISIBLE);
                ratingText.setVisibility(View.VISIBLE);

                // Older platforms need the star colors tinted by hand
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    if (stars!=null
                            && stars.getDrawable(1)!=null
                            && stars.getDrawable(2)!=null) {
                        int colorRatingEnabled = ContextCompat.getColor(context, R.color.lightGold);
                        int colorRatingDisabled = ContextCompat.getColor(context, R.color.gray4);
                        stars.getDrawable(2).setColorFilter(colorRatingEnabled, PorterDuff.Mode.SRC_ATOP);
                        stars.getDrawable(1).setColorFilter(colorRatingDisabled, PorterDuff.Mode.SRC_ATOP);
                    }
                }

            } else {
                ratingBar.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
            }
        } else {
            ratingBar.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the palette, so a previous record's swatches are never left
     * showing.
     */
    private void bindColors(List<VariantColor> variantColorList) {
        if (variantColorList != null && variantColorList.size() > 0) {
            colorPaletteView.setColors(variantColorList);
            colorPaletteView.setVisibility(View.VISIBLE);
        } else {
            colorPaletteView.setVisibility(View.GONE);
        }
    }

    /**
     * The promo text is parsed as HTML, using the flags overload on API 24 and later. The tooltip
     * passed in is what a tap sends to the listener. With no promo text, the wallet view is
     * hidden, but its old click listener is left in place.
     */
    private void bindPromotion(String promoText, String promoToolTip, PlpAdapter.ProductActionListener listener) {

        if (!TextUtils.isEmpty(promoText)) {
            walletView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                walletView.setText(Html.fromHtml(promoText, 63));
            else
                walletView.setText(Html.fromHtml(promoText));

            walletView.setOnClickListener(view -> onWalletClick(promoToolTip, listener, view));

        } else {
            walletView.setVisibility(View.GONE);
        }
    }

    /**
     * Main entry point, called by the adapter for each position. It sets the title from remote
     * configuration first, then the image, then calls the helpers in turn. Each helper owns its
     * own views, so they can run in any order, except that reset runs after prices.
     */
    public void bind(PlpRecord record, PlpAdapter.ProductActionListener listener) {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;

        // The highlighted-brand configuration is read from remote config on every bind. A parse
        // failure is only logged, and the title then falls back to the plain product name.
        if(FirebaseManager.getInstance().getJsonRemoteConfiguration(FirebaseManager.RemoteConfigKey.highlightedBrand)!=null){
            jsonObject = FirebaseManager.getInstance().getJsonRemoteConfiguration(FirebaseManager.RemoteConfigKey.highlightedBrand);
        }

        List<String> highlightedBrands = null;

        if (jsonObject != null) {
            try {
                jsonArray = jsonObject.getJSONArray(context.getString(R.string.plp_highlighted_brands_node));
                highlightedBrands = CommonUtils.jsonArrayToList(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Highlighted brands get their name in bold before the product title
        if(highlightedBrands != null && record.getBrand() != null && highlightedBrands.indexOf(record.getBrand().toUpperCase(Locale.ROOT))>=0){
                titleView.setText(Html.fromHtml("<b>"+record.getBrand()+" - </b>"+record.getProductDisplayName()));
        } else {
            titleView.setText(!TextUtils.isEmpty(record.getProductDisplayName()) ? Html.fromHtml(record.getProductDisplayName()) : "");
        }

        if (accentColor != Color.RED) {
            titleView.setTextColor(accentColor);
        }

        String imageUrl = "";

        // The image comes from the first color variant's main URL when there is one; otherwise it
        // comes from the record's large image, which loadImage may still find blank.
        if (record.getVariantsColor() != null && !record.getVariantsColor().isEmpty() && record.getVariantsColor().get(0) !=null && record.getVariantsColor().get(0).getColorMainURL() != null)
            imageUrl = record.getVariantsColor().get(0).getColorMainURL();

        loadImage(imageUrl.isEmpty() ? record.getLgImage() : imageUrl);

        bindPrices(record, accentColor);
        reset();

        bindMinPieces(record);
        bindColors(record.getVariantsColor());
        bindFlags(record);
        bindRating(record);
        setClickListener(record, listener);

        // Both promotion strings default to empty when the promotion info or its field is missing.
        // With an empty description no promo text is shown, and with an empty tooltip a tap does
        // nothing.
        String promoTxt = "";
        if (record.getDwPromotionInfo() != null && !TextUtils.isEmpty(record.getDwPromotionInfo().getdWPromoDescription()))
            promoTxt = record.getDwPromotionInfo().getdWPromoDescription();

        String promoWaletto = "";
        if (record.getDwPromotionInfo() != null && !TextUtils.isEmpty(record.getDwPromotionInfo().getDwToolTipInfo()))
            promoWaletto = record.getDwPromotionInfo().getDwToolTipInfo();

        bindPromotion(promoTxt, promoWaletto, listener);

        // Express badges need three switches at once: the selected store's express flag, the
        // new-listing flag and the express-listing flag. Otherwise both containers are hidden so a
        // recycled card shows none.
        if(StoreSelection.getInstance().expressEnabled && FirebaseManager.getInstance().getIsNewPLP() && FirebaseManager.getInstance().getIsExpressPLP()) {
            bindExpressDelivery(record);
        } else {
            ccContainer.setVisibility(View.GONE);
            homeContainer.setVisibility(View.GONE);
        }
    }
}
