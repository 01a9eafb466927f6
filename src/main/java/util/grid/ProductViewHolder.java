/*
 * Binds one product listing record to the views of a single RecyclerView cell. The constructor
 * fixes options for the whole holder: the price text colour, the title line limit and whether the
 * promoPrice view may appear. The adapter then calls bind for each record. bind sets the title and
 * hands the record to private helpers for the image, prices, minimum pieces, colour variants, flag
 * chips, rating, click handling, wallet promotion and express delivery. Holders are recycled
 * across records, so each helper that toggles a view between shown and hidden sets its state in
 * every branch.
 */
package util.grid;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.annotation.Nullable;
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
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.customviews.icpview.ItemColorPaletteView;

import org.json.JSONException;
import org.json.JSONObject;

import util.plp.PlpAdapter;
import util.config.FirebaseManager;
import util.format.PriceFormatter;

/**
 * Views are looked up once in bindViews, so each bind only updates existing views instead of
 * searching the layout again.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view in the constructor and used for resources, preferences and Picasso
     * placeholders.
     */
    private Context context;
    private ConstraintLayout itemLayout;
    private ImageView image;
    private TextView title;
    private TextView normalPrice;
    private TextView horizontalNormalPrice;
    private TextView promoPrice;
    private TextView digitalWalletText,minPiecesText;
    private TextView chip1Text, chip2Text, chip3Text,walletPromoText,ratingCountText;
    private RatingBar ratingBar;
    private ItemColorPaletteView colorPalette;
    private LinearLayout expressFavoriteLayout, expressHomeLayout;
    private ImageView goTodayIcon,shippingIcon;
    private TextView goTodayText, shippingText;

    /**
     * Starts true and the constructor can only lower it. When it is false, the last step of
     * bindPrices hides promoPrice, overriding every price branch.
     */
    private boolean promoVisible = true;
    /**
     * Price text colour. A 0 passed to the constructor is stored as -65536, the value marked red,
     * and bindPrices switches to bold prices only when the colour differs from that value.
     */
    private Integer textColor;

    /**
     * Title line limit, reapplied on every bind.
     */
    private Integer maxLines;

    /**
     * A textColor of 0 means no colour was chosen. For example, passing 0 stores -65536, while any
     * other colour is stored unchanged; lines is later passed to setMaxLines as is.
     */
    public ProductViewHolder(@NonNull View itemView, Integer textColor, Integer lines, boolean visible) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
        if (textColor == 0) {
            textColor = -65536; // Red
            this.textColor = textColor;
        } else {
            this.textColor = textColor;
        }

        this.maxLines = lines;
        // promoVisible already defaults to true, so only a false argument has to be stored.
        if (!visible) {
            this.promoVisible = visible;
        }
    }

    /**
     * Every id must exist in the inflated item layout, since findViewById returns null for an id
     * it cannot find and the later setters would then fail.
     */
    private void bindViews(View view) {
        itemLayout = view.findViewById(R.id.constraint_plp_list_item);
        image = view.findViewById(R.id.image_plp_item);
        title = view.findViewById(R.id.text_title_plp_item);
        normalPrice = view.findViewById(R.id.text_price_normal_plp_item);
        horizontalNormalPrice = view.findViewById(R.id.text_price_normal_horizontal_plp_item);
        promoPrice = view.findViewById(R.id.text_price_promo_plp_item);
        digitalWalletText = view.findViewById(R.id.text_digital_wallet_plp_item);
        minPiecesText = view.findViewById(R.id.text_min_pieces_plp_item);
        chip1Text = view.findViewById(R.id.text_chip1_plp_item);
        chip2Text = view.findViewById(R.id.text_chip2_plp_item);
        chip3Text = view.findViewById(R.id.text_chip3_plp_item);
        ratingBar = view.findViewById(R.id.ratingBar_plp_item);
        ratingCountText = view.findViewById(R.id.text_rating_plp_item);
        colorPalette = view.findViewById(R.id.linear_plp_linear_variants);
        walletPromoText = view.findViewById(R.id.txt_wallet_plp);
        expressFavoriteLayout = view.findViewById(R.id.lnCC);
        expressHomeLayout = view.findViewById(R.id.lnHome);
        goTodayIcon = view.findViewById(R.id.imgView_goToday);
        shippingIcon = view.findViewById(R.id.imgView_shipping);
        goTodayText = view.findViewById(R.id.text_goToday);
        shippingText = view.findViewById(R.id.text_shipping);

        // Set once per holder here because it does not depend on the bound record.
        colorPalette.setFitToView(true);
    }


    // Shows at most the first three flags as chips
    private void bindChips(@NonNull PlpRecord model) {

        // All three chips are hidden first so that chips from the previous record do not linger
        // when this record has fewer flags.
        chip1Text.setVisibility(View.GONE);
        chip2Text.setVisibility(View.GONE);
        chip3Text.setVisibility(View.GONE);

        // getPlpFlags must return a list here; an empty list leaves all three chips hidden.
        if (model.getPlpFlags().size() > 0) {
            int iterator = 0;
            for (Flag flag : model.getPlpFlags()) {

                // iterator is the flag's index: 0 fills chip1, 1 fills chip2 and 2 fills chip3. A
                // chip shows only when CommonUtils.getFlagLabel returns non-empty text for the
                // flag id.
                switch (iterator) {
                    case 0:
                        chip1Text.setVisibility((!TextUtils.isEmpty(CommonUtils.getFlagLabel(flag.getFlagId())) ? View.VISIBLE : View.GONE));
                        chip1Text.setText(CommonUtils.getFlagLabel(flag.getFlagId()));
                        break;
                    case 1:
                        chip2Text.setVisibility((!TextUtils.isEmpty(CommonUtils.getFlagLabel(flag.getFlagId())) ? View.VISIBLE : View.GONE));
                        chip2Text.setText(CommonUtils.getFlagLabel(flag.getFlagId()));
                        // At indices 1 and 2, a flag whose id equals isExclusivePromotion
                        // (ignoring case) is hidden even when it has a label; index 0 has no such
                        // check.
                        if (flag.getFlagId().equalsIgnoreCase("isExclusivePromotion")){
                            chip2Text.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        chip3Text.setVisibility((!TextUtils.isEmpty(CommonUtils.getFlagLabel(flag.getFlagId())) ? View.VISIBLE : View.GONE));
                        chip3Text.setText(CommonUtils.getFlagLabel(flag.getFlagId()));
                        if (flag.getFlagId().equalsIgnoreCase("isExclusivePromotion")){
                            chip3Text.setVisibility(View.GONE);
                        }
                        break;

                }
                // The post-increment compares the old index, so the loop stops after index 2. For
                // example, with five flags the first three are bound and the last two are ignored.
                if (iterator++ == 2) break;
            }
        }
    }


    /**
     * Only ever hides the view, and bind calls it for every record, so this holder never shows the
     * digital wallet text.
     */
    private void hideDigitalWallet() {
        digitalWalletText.setVisibility(View.GONE);
    }

    /**
     * A null or empty URL shows the not-available drawable directly, without Picasso. Otherwise
     * Picasso shows the placeholder while loading and the not-available drawable if the load
     * fails.
     */
    private void loadImage(String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_plp))
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(image);
            // Clips the picture to the image view's outline.
            image.setClipToOutline(true);
        } else {
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder_not_available_image_plp));
        }
    }
    /**
     * Handles two independent rows: the favourite-store row (expressFavoriteLayout, goTodayText)
     * and the nearby-store row (expressHomeLayout, shippingText). Each row shows only when its
     * boolean flag is true and its delivery string is non-empty; otherwise it is hidden.
     */
    private void bindExpressDelivery(PlpRecord record) {
        if (record.getExpressFavoriteStore()) {
            if (!TextUtils.isEmpty(record.getExpressDeliveryFavoriteStore())) {
                expressFavoriteLayout.setVisibility(View.VISIBLE);
                // The value getItTomorrow, in any case, picks the tomorrow string. Any other value
                // is built as the getIt text, a space, the store time, a space and the hours text;
                // a time of 3, for example, gives getIt, then 3, then hours.
                if (record.getExpressDeliveryFavoriteStore().equalsIgnoreCase("getItTomorrow")) {
                    goTodayText.setText(context.getResources().getString(R.string.getItTomorrow));
                } else {
                    goTodayText.setText(context.getResources().getString(R.string.getIt)+" "+record.getExpressDeliveryfavoriteStoreTime()+" "+context.getResources().getString(R.string.hours));
                }
            } else { expressFavoriteLayout.setVisibility(View.GONE); }
        } else { expressFavoriteLayout.setVisibility(View.GONE); }

        if (record.getExpressNearByStore()) {
            if (!TextUtils.isEmpty(record.getExpressDeliveryNearByStore())) {
                expressHomeLayout.setVisibility(View.VISIBLE);
                // In this row any value other than getItTomorrow shows the send-today string, and
                // no time is appended.
                if (record.getExpressDeliveryNearByStore().equalsIgnoreCase("getItTomorrow")) {
                    shippingText.setText(context.getResources().getString(R.string.send_tomorrow));
                } else {
                    shippingText.setText(context.getResources().getString(R.string.send_today));
                }
            } else { expressHomeLayout.setVisibility(View.GONE); }
        } else { expressHomeLayout.setVisibility(View.GONE); }
    }

    /**
     * Setting a new listener replaces the one from the previous record, so a click always reports
     * the record currently bound.
     */
    private void bindClick(@NonNull final PlpRecord model, @NonNull final PlpAdapter.ProductActionListener listener, final int runningPosition) {
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the listener first, then records how the product page was reached in
                // the private WaysToPDP preferences.
                listener.onProductSelected(model.getProductId(), model.getGroupType(), model.getProductDisplayName(), model);

                SharedPreferences sharedPreferences = context.getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // The position is read when the click happens, not at bind time, and stored
                // one-based, so the first cell stores 1. A holder with no adapter position (-1)
                // stores 0, and apply writes asynchronously.
                editor.putInt("Position", getAdapterPosition() + 1);
                editor.putString("list", model.getGroupType());
                editor.putBoolean("isPrimary", true);
                editor.apply();
            }
        });




    }
    /**
     * Looks up the trimmed product id in the shared MinPiecesCache map. Any missing link hides the
     * text: no instance, no map, an empty map, an absent key or a null entry.
     */
    private void bindMinPieces(@NonNull final PlpRecord model){

        MinPiecesCache minPiecesCache = MinPiecesCache.getInstance();
        if (minPiecesCache != null
                && minPiecesCache.getMinPiecesMap() != null
                && !minPiecesCache.getMinPiecesMap().isEmpty()
                && minPiecesCache.getMinPiecesMap().containsKey(model.getProductId().trim())
        && minPiecesCache.getMinPiecesMap().get(model.getProductId().trim()) != null){
            MinPiecesObject minPiecesObject = minPiecesCache.getMinPiecesMap().get(model.getProductId().trim());
            // The entry was already checked for null in the condition above.
            int quantity = Objects.requireNonNull(minPiecesObject).getMinimunAmount();
            String msgMinPieces = context.getResources().getString(R.string.min_pieces, quantity);
            // Only a minimum above one is shown. For example, 3 shows the min_pieces message
            // formatted with 3, while 1 or 0 hides it.
            if (quantity > 1) {
                minPiecesText.setText(msgMinPieces);
                minPiecesText.setVisibility(View.VISIBLE);
            } else {
                minPiecesText.setVisibility(View.GONE);
            }
        }else {
            minPiecesText.setVisibility(View.GONE);
        }

    }
    /**
     * Chooses between single prices and min-max ranges for the promo and list values. promoPrice
     * only ever receives list-price text from the PriceFormatter list formatters. normalPrice and
     * horizontalNormalPrice receive the price or range shown as the selling price, depending on
     * the branch.
     */
    private void bindPrices(@NonNull final PlpRecord model, final Integer color) {
        // Only a colour other than the default red makes the prices bold and recolours promoPrice.
        // With the default, promoPrice keeps its layout colour and typeface.
        if (color != -65536) { // Red

            promoPrice.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            normalPrice.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            horizontalNormalPrice.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            promoPrice.setTextColor(color);



        }


        // All three views are made visible again because a recycled holder may have hidden them
        // for the previous record.
        normalPrice.setTextColor(color);
        promoPrice.setVisibility(View.VISIBLE);
        normalPrice.setVisibility(View.VISIBLE);
        horizontalNormalPrice.setVisibility(View.VISIBLE);
        horizontalNormalPrice.setTextColor(color);
        // When every price field is null, all price views are hidden.
        if (model.getListPrice() == null
                && model.getPromoPrice() == null
                && model.getMaximumPromoPrice()== null
                && model.getMinimumPromoPrice() == null
                && model.getMaximumListPrice() == null
                && model.getMinimumListPrice() == null) {

            promoPrice.setVisibility(View.GONE);
            normalPrice.setVisibility(View.GONE);
            horizontalNormalPrice.setVisibility(View.GONE);
        }else {
            // Fields that are present but none positive, such as a list price of 0 with all others
            // null, are treated the same as having no price.
            if ((model.getListPrice() == null || model.getListPrice() <= 0)
                    && (model.getPromoPrice() == null || model.getPromoPrice() <= 0)
                    && (model.getMaximumPromoPrice() == null || model.getMaximumPromoPrice() <= 0)
                    && (model.getMinimumPromoPrice() == null || model.getMinimumPromoPrice() <= 0)
                    && (model.getMaximumListPrice() == null || model.getMaximumListPrice() <= 0)
                    && (model.getMinimumListPrice() == null || model.getMinimumListPrice() <= 0)
            ) {

                promoPrice.setVisibility(View.GONE);
                normalPrice.setVisibility(View.GONE);
                horizontalNormalPrice.setVisibility(View.GONE);
            } else {

                // Promo range branch, entered when both promo bounds are positive. Unequal bounds
                // put a range in normalPrice; for example, min 199 and max 299 show 199 to 299.
                // Equal bounds switch to horizontalNormalPrice, which shows promoPrice if
                // positive, else the minimum promo.
                if (model.getMaximumPromoPrice()!= null && model.getMinimumPromoPrice()!=null && model.getMinimumPromoPrice() > 0 && model.getMaximumPromoPrice() > 0) {

                    horizontalNormalPrice.setVisibility(View.GONE);
                    if (!model.getMaximumPromoPrice().equals(model.getMinimumPromoPrice())) {
                        normalPrice.setText(PriceFormatter.formatRange(context, model.getMinimumPromoPrice(), model.getMaximumPromoPrice()));
                    } else {
                        horizontalNormalPrice.setVisibility(View.VISIBLE);
                        normalPrice.setVisibility(View.GONE);
                        if (model.getPromoPrice() > 0) {
                            horizontalNormalPrice.setText(PriceUtils.formatPrice(model.getPromoPrice()));
                        } else {
                            horizontalNormalPrice.setText(PriceUtils.formatPrice(model.getMinimumPromoPrice()));
                        }
                    }

                    // The list line appears only when a list bound exceeds the matching promo
                    // bound, for example a list max of 399 over a promo max of 299.
                    if (model.getMaximumListPrice() > model.getMaximumPromoPrice() || model.getMinimumListPrice() > model.getMinimumPromoPrice()) {
                        // With both list bounds positive, differing bounds show a list range.
                        // Equal bounds show the first non-zero of listPrice, minimum list price
                        // and maximum list price; all zero, or a null listPrice, hides the line.
                        if (model.getMaximumListPrice() != null && model.getMinimumListPrice() != null
                                && model.getMaximumListPrice() > 0 && model.getMinimumListPrice() > 0) {

                            promoPrice.setVisibility(View.VISIBLE);
                            if (!model.getMaximumListPrice().equals(model.getMinimumListPrice())) {
                                promoPrice.setText(PriceFormatter.formatListRange(context, model.getMinimumListPrice(), model.getMaximumListPrice()));
                            } else {
                                if (model.getListPrice() != null) {
                                    if (model.getListPrice() != 0) {
                                        promoPrice.setText(PriceFormatter.formatListPrice(model.getListPrice()));
                                    } else {
                                        if (model.getMinimumListPrice() != 0) {
                                            promoPrice.setText(PriceFormatter.formatListPrice(model.getMinimumListPrice()));
                                        } else {
                                            if (model.getMaximumListPrice() != 0) {
                                                promoPrice.setText(PriceFormatter.formatListPrice(model.getMaximumListPrice()));
                                            } else {
                                                promoPrice.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    promoPrice.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Without positive list bounds, the list line is hidden and
                            // normalPrice is rewritten: the promo range when the list bounds
                            // differ, otherwise the single listPrice.
                            promoPrice.setVisibility(View.GONE);
                            if (!model.getMaximumListPrice().equals(model.getMinimumListPrice())) {
                                normalPrice.setText(PriceFormatter.formatRange(context, model.getMinimumPromoPrice(), model.getMaximumPromoPrice()));
                            } else {
                                normalPrice.setText(PriceUtils.formatPrice(model.getListPrice()));
                            }
                        }
                    } else {
                        // No list bound exceeds its promo bound, so there is no higher list price
                        // to show.
                        promoPrice.setVisibility(View.GONE);
                    }
                }
                else{
                    // Without a usable promo range, the range view is hidden and single values go
                    // to horizontalNormalPrice.
                    normalPrice.setVisibility(View.GONE);

                    // A positive promoPrice that is not above listPrice is shown as the price; for
                    // example, promo 149 with list 199 shows 149.
                    if (model.getPromoPrice() != null && model.getPromoPrice() > 0 && model.getListPrice() != null && model.getListPrice() >= model.getPromoPrice()) {
                        horizontalNormalPrice.setText(PriceUtils.formatPrice(model.getPromoPrice()));

                        // The list line needs both list bounds positive. Differing bounds show the
                        // list range; equal bounds show listPrice only when it differs from
                        // promoPrice, so promo 199 with list 199 shows no list line.
                        if (model.getMaximumListPrice() != null && model.getMinimumListPrice() != null
                                && model.getMaximumListPrice() > 0 && model.getMinimumListPrice() > 0) {

                            promoPrice.setVisibility(View.VISIBLE);
                            if (!model.getMaximumListPrice().equals(model.getMinimumListPrice())) {
                                promoPrice.setText(PriceFormatter.formatListRange(context, model.getMinimumListPrice(), model.getMaximumListPrice()));
                            } else {
                                if (model.getListPrice() != null && model.getListPrice().doubleValue() != model.getPromoPrice().doubleValue()) {
                                    promoPrice.setText(PriceFormatter.formatListPrice(model.getListPrice()));
                                } else {
                                    promoPrice.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            promoPrice.setVisibility(View.GONE);
                        }
                    } else {
                        // With no valid promo, the list line is hidden. The price shows the list
                        // range when the list bounds differ (Objects.equals accepts nulls),
                        // otherwise listPrice; without a positive listPrice the price view is
                        // hidden too.
                        promoPrice.setVisibility(View.GONE);
                        if (model.getListPrice() != null && model.getListPrice() >0) {
                            if (!Objects.equals(model.getMaximumListPrice(), model.getMinimumListPrice())) {
                                horizontalNormalPrice.setText(PriceFormatter.formatRange(context, model.getMinimumListPrice(), model.getMaximumListPrice()));
                            } else {
                                horizontalNormalPrice.setText(PriceUtils.formatPrice(model.getListPrice()));
                            }
                        }else {
                            horizontalNormalPrice.setVisibility(View.GONE);

                        }
                    }
                }
            }
        }

        // Applied last so that the holder-level setting wins over any branch above that showed
        // promoPrice.
        if (promoVisible == false) {
            promoPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Rating is hidden for collections (groupType compared ignoring case) and for product ids that
     * start with prod in any case. substring requires the id to have at least four characters.
     */
    private void bindRating(@NonNull PlpRecord model) {
        String pid =  model.getProductId().substring(0, 4);
        if (model.getGroupType().equalsIgnoreCase("collection") || pid.equalsIgnoreCase("prod")) {
            ratingBar.setVisibility(View.GONE);
            ratingCountText.setVisibility(View.GONE);
        } else {
            // A null or zero average hides both the bar and the count.
            if (model.getProductAvgRating() == null || model.getProductAvgRating() == 0) {
                ratingBar.setVisibility(View.GONE);
                ratingCountText.setVisibility(View.GONE);
            } else {
                // The average goes through its string form to a float for the bar, so 4.5 becomes
                // 4.5f.
                String rating = String.valueOf( model.getProductAvgRating());
                ratingBar.setRating(Float.valueOf(rating));
                // A missing rating count is shown as 0 in the pdp_result_option_filter string.
                ratingCountText.setText((model.getProductRatingCount() != null ? context.getString(R.string.pdp_result_option_filter, model.getProductRatingCount()) : context.getString(R.string.pdp_result_option_filter, 0)));
                ratingCountText.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                ratingCountText.setText(context.getString(R.string.pdp_result_option_filter, model.getProductRatingCount() != null ? model.getProductRatingCount() : 0));

                // Before API 23 the star layers are tinted by hand: layer 2, the progress layer,
                // gets lightGold and layer 1, the secondary progress, gets gray4. The cast
                // requires the progress drawable to be a LayerDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    if (stars != null && stars.getDrawable(1) != null && stars.getDrawable(2) != null) {
                        int lightGold = ContextCompat.getColor(context, R.color.lightGold);
                        int gray4 = ContextCompat.getColor(context, R.color.gray4);
                        stars.getDrawable(2).setColorFilter(lightGold, PorterDuff.Mode.SRC_ATOP);
                        stars.getDrawable(1).setColorFilter(gray4, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    /**
     * A null or empty list hides the palette; otherwise the palette is given the colours and
     * shown.
     */
    private void bindVariantColors(@Nullable List<VariantColor> variantColorList) {
        if (variantColorList != null && !variantColorList.isEmpty()) {
            colorPalette.setColors(variantColorList);
            colorPalette.setVisibility(View.VISIBLE);
        } else {
            colorPalette.setVisibility(View.GONE);
        }
    }

    /**
     * text is rendered as HTML. The overload with a mode flag exists from API 24, and older
     * versions use the single-argument form. bind passes empty strings rather than nulls for
     * missing data.
     */
    private void bindWalletPromo(String text, String toolTipText, PlpAdapter.ProductActionListener listener) {
        if (!TextUtils.isEmpty(text)) {
            walletPromoText.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                walletPromoText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                walletPromoText.setText(Html.fromHtml(text));
            }
            // The click forwards toolTipText to the listener only when it is non-empty, so an
            // empty tooltip makes the text inert.
            walletPromoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!toolTipText.isEmpty()) {
                        listener.onViewAction(walletPromoText,toolTipText);
                    }
                }
            });
        } else {
            walletPromoText.setVisibility(View.GONE);
        }
    }


    /**
     * Runs for each record the adapter shows and reads remote configuration on every call. The
     * title line limit is reapplied so that the holder's setting holds for each record.
     */
    public void bind(@NonNull final PlpRecord model, @NonNull final PlpAdapter.ProductActionListener listener) {
        title.setMaxLines(maxLines);

        JSONObject requestConfiguration = FirebaseManager.getInstance().getJsonRemoteConfiguration(FirebaseManager.RemoteConfigKey.highlightedBrand);
        JSONObject jsonObject = null;
        // jsonObject stays null when the highlightedBrand configuration is absent, which skips
        // brand highlighting.
        if (requestConfiguration != null) {
            jsonObject = FirebaseManager.getInstance().getJsonRemoteConfiguration(FirebaseManager.RemoteConfigKey.highlightedBrand);
        }

        List<String> highlightedBrands = null;
        if (jsonObject != null) {
            try {
                // A missing or wrongly typed array node throws JSONException. The exception is
                // logged, highlightedBrands stays null, and the plain title is used.
                highlightedBrands = CommonUtils.jsonArrayToList(jsonObject.getJSONArray(context.getString(R.string.plp_highlighted_brands_node)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The brand is matched after upper-casing with Locale.ROOT, so the configured list must
        // hold upper-case names. For example, brand Xyz matches XYZ, and the title becomes a bold
        // "Xyz- " followed by the display name.
        if (highlightedBrands != null && model.getBrand() != null && highlightedBrands.indexOf(model.getBrand().toUpperCase(Locale.ROOT)) >= 0) {
            String brand = model.getBrand() + "- ";
            title.setText(Html.fromHtml("<b>" + brand + "</b>" + model.getProductDisplayName()));

        } else {
            // Otherwise the display name is parsed as HTML, or cleared when empty so that a
            // recycled title does not keep old text.
            title.setText(!TextUtils.isEmpty(model.getProductDisplayName()) ? Html.fromHtml(model.getProductDisplayName()) : "");
        }
        // Each helper touches its own views and no other helper touches them, so the order of
        // these calls does not change the result.
        loadImage(model.getLgImage());
        bindPrices(model, textColor);
        hideDigitalWallet();
        bindMinPieces(model);
        bindVariantColors(model.getVariantsColor());
        bindChips(model);
        bindRating(model);
        bindClick(model, listener, getAdapterPosition());
        // Missing promotion info or empty fields become empty strings, which hide the wallet text
        // or make its click do nothing.
        bindWalletPromo((model.getDwPromotionInfo() != null && !TextUtils.isEmpty(model.getDwPromotionInfo().getdWPromoDescription()))?model.getDwPromotionInfo().getdWPromoDescription():"",
                (model.getDwPromotionInfo() != null && !TextUtils.isEmpty(model.getDwPromotionInfo().getDwToolTipInfo()))?model.getDwPromotionInfo().getDwToolTipInfo():"", listener);

        // Express rows appear only when the store selection enables express and both remote flags
        // are on. Otherwise both rows are hidden explicitly, since the holder may be recycled.
        if (StoreSelection.getInstance().expressEnabled && FirebaseManager.getInstance().getIsExpressPLP()  && FirebaseManager.getInstance().getIsNewPLP()) {
            bindExpressDelivery(model);
        } else {
            expressFavoriteLayout.setVisibility(View.GONE);
            expressHomeLayout.setVisibility(View.GONE);
        }
    }
}
