/*
 * Shows ProductInfo2 items in a RecyclerView, each as an item_gid_product row bound by
 * ProductViewHolder. bind works out every visible part of a row from the product's fields: header
 * and rating, an HTML wallet note with a tooltip, a price display chosen by comparing list and
 * promo price ranges, the image, one descriptive line taken from fallback fields, and an action
 * button. The clearance and available flags decide whether the button deletes or selects, and
 * whether the check mark and colour widgets appear. Taps go two ways: delete and tooltip taps go
 * to the ProductActionListener, while select and row taps go to the CollectionView presenter's
 * openCollectionPdp together with the adapter's storeId. Blocks later in bind overwrite visibility
 * set by earlier ones, so their order matters.
 */
package util.adapters;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CircleTransform;
import mx.com.mitedor.shoppingapp.common.CircleView;
import mx.com.mitedor.shoppingapp.common.PeekImageView;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.commons.lang3.StringUtils;

import util.collection.CollectionView;
import util.product.ProductInfo2;
import util.ui.ListItemViewHolder;

public class ProductAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
    /**
     * A single view type is returned for every position; it is static, so all adapter instances
     * share it.
     */
    private static int defaultViewType = 1;
    /**
     * Variable donde se almacena la view
     */
    public CollectionView presenter = null;
    /**
     * When true, rows that are not clearance may also show the check mark (see the end of bind).
     */
    private boolean editable = false;
    private boolean allowSelect = false;
    private List<ProductInfo2> items;
    private ProductActionListener listener;
    /**
     * Sent to openCollectionPdp from both the select button and the row tap.
     */
    private String storeId = "";
    /**
     * One span instance is reused for every strikethrough this class applies, so no span is
     * created per bind.
     */
    private static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();


    /**
     * Constructor para la clase ProductAdapter
     *
     * @param items    - Listado de productos
     * @param listener - Referencia al listener del objeto ProductActionListener
     */
    public ProductAdapter(List<ProductInfo2> items, @NonNull ProductActionListener listener, CollectionView presenter, boolean editable, boolean allowSelect, String storeId) {
        // The flags and storeId are fixed for the adapter's lifetime; items is held by reference,
        // so changes to the list appear only after the RecyclerView rebinds.
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.editable = editable;
        this.allowSelect = allowSelect;
        this.storeId = storeId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return defaultViewType;
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        // Positions past the end of the list are skipped, leaving the holder's earlier content in
        // place.
        if (position < items.size()) {
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gid_product, parent, false);
        return new ProductViewHolder(view);
    }


    /**
     * ViewHolder para el componente RecyclerView
     */
    class ProductViewHolder extends ListItemViewHolder {
        /**
         * View references are looked up once in the constructor, so binding a recycled row does no
         * lookups.
         */
        private TextView nameText;
        private TextView skuText;
        private TextView priceText;
        private ImageView productImage;
        private ImageView colorSwatchImage;

        private TextView colorText;
        private TextView quantityText;
        private TextView promoPriceText;
        private Button actionButton;
        private LinearLayout availableLayout;
        private LinearLayout variantsLayout;
        private LinearLayout principalLayout;

        private PeekImageView checkImage;
        private CircleView colorCircle;
        private RatingBar ratingBar;
        private TextView digitalText;
        private View colorSelectView;
        private TextView digitalWalletText;
        private ImageView tooltipImage;
        private LinearLayout pricesContainer;

        /**
         * Constructor para el viewHolder
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtProductNameGID);
            skuText = itemView.findViewById(R.id.txtSkuGID);
            priceText = itemView.findViewById(R.id.txtProductPriceListGID);
            promoPriceText = itemView.findViewById(R.id.txtProductPricePromoGID);
            pricesContainer = itemView.findViewById(R.id.container_prices_gid);
            productImage = itemView.findViewById(R.id.imgProductGID);
            checkImage = itemView.findViewById(R.id.imgCheckGID);
            actionButton = itemView.findViewById(R.id.btnSelectDeleteGID);
            colorText = itemView.findViewById(R.id.txtColorGID);
            quantityText = itemView.findViewById(R.id.txtProductQuantityGID);
            colorSwatchImage = itemView.findViewById(R.id.imgColorSmooshGID);
            availableLayout = itemView.findViewById(R.id.lnAvailable);
            variantsLayout = itemView.findViewById(R.id.lnVariants);
            principalLayout = itemView.findViewById(R.id.lnPrincipal);
            colorCircle = itemView.findViewById(R.id.imgColorGID);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            digitalText = itemView.findViewById(R.id.txtDigital);
            colorSelectView = itemView.findViewById(R.id.cv_gip_colors_select);
            digitalWalletText = itemView.findViewById(R.id.tv_digital_wallet_bag);
            tooltipImage = itemView.findViewById(R.id.image_tooltip_wallet_bag);
        }



        /**
         * Holders are recycled, so every view this touches is given an explicit state in each
         * branch; position is captured here and later handed to onDeleteClick.
         */
        @Override
        public void bind(final ProductInfo2 product, final int position) {
            // Se define datos en la cabecera del producto
            nameText.setText(product.getDisplayName());
            // The label comes from the session's application context, followed by a space and the
            // product id.
            skuText.setText(AppSession.getInstance().getAppContext().getString(R.string.itr_title_code) + " " + product.getProductId());
            // A missing rating shows zero stars, so a recycled row does not keep the previous
            // product's rating.
            if(product.getAverageRating()!=null){
                ratingBar.setRating(product.getAverageRating().floatValue());
            } else {
                ratingBar.setRating(0);
            }

            // Hidden first, then shown only when the brand matches the digital-type string,
            // ignoring case.
            digitalText.setVisibility(View.GONE);
            if (product.getBrand() != null) {
                if (product.getBrand().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.tipo_digital))) {
                    digitalText.setVisibility(View.VISIBLE);
                }
            }

            /* Digital Walled */
            tooltipImage.setVisibility(TextUtils.isEmpty(product.getMunicipality()) ? View.GONE : View.VISIBLE);
            // The wallet note is hidden by default and shown only when district is non-empty and
            // not "NA" (case ignored); district is rendered as HTML.
            digitalWalletText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(product.getDistrict()) && !product.getDistrict().equalsIgnoreCase("NA")) {
                digitalWalletText.setVisibility(View.VISIBLE);
                // The overload that takes a mode flag exists only from API 24 (N); older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    digitalWalletText.setText(Html.fromHtml(product.getDistrict(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    digitalWalletText.setText(Html.fromHtml(product.getDistrict()));
                }
            } else {
                // Without a displayable district the tooltip icon is hidden, even if the line
                // above made it visible because a municipality is set.
                tooltipImage.setVisibility(View.GONE);
            }

            // Both the icon and the note forward the municipality text to the listener; otherwise
            // the click handlers are cleared so a recycled row cannot report an older product's
            // text.
            if (!TextUtils.isEmpty(product.getMunicipality()) && listener != null) {
                tooltipImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTooltipClick(product.getMunicipality(), v);
                    }
                });
                digitalWalletText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTooltipClick(product.getMunicipality(), v);
                    }
                });
            } else {
                tooltipImage.setOnClickListener(null);
                digitalWalletText.setOnClickListener(null);
            }
            /* Fin Digital Walled*/

            /* Logica precios */
            //isClearance
            if(!product.getClearance()) {
                // The range cases run only when all four bounds are non-null. Boxed values are
                // compared with == through doubleValue, because == on boxed numbers compares
                // references; < and > unbox on their own.
                if (product.getMinimumListPrice() != null && product.getMaximumListPrice() != null && product.getMinimumPromoPrice() != null && product.getMaximumPromoPrice() != null) {
                    //Caso 1 --> (nolista = no promo)
                    if (product.getMinimumListPrice().doubleValue() == product.getMinimumPromoPrice().doubleValue() && product.getMinimumListPrice().doubleValue() == product.getMaximumListPrice().doubleValue() && product.getMinimumListPrice().doubleValue() == product.getMaximumPromoPrice().doubleValue()) {
                        // Case 1: all four bounds are equal, e.g. list 100..100 and promo
                        // 100..100, so only the list price is shown, in the promo field.
                        priceText.setVisibility(View.GONE);
                        promoPriceText.setVisibility(View.VISIBLE);
                        promoPriceText.setText(PriceUtils.formatPrice(product.getListPrice()));
                    }
                    //Caso 2 --> rango en lista & promo unica
                    else if (product.getMinimumListPrice() < product.getMaximumListPrice() && product.getMinimumListPrice() > product.getMinimumPromoPrice() && (product.getMinimumPromoPrice().doubleValue() == product.getMaximumPromoPrice().doubleValue())) {
                        // Case 2: a list range with one lower promo value, e.g. list 100..150 and
                        // promo 80..80 (100<150, 100>80, 80==80). Only the list range is shown, in
                        // the promo field.
                        priceText.setVisibility(View.GONE);
                        promoPriceText.setVisibility(View.VISIBLE);
                        promoPriceText.setText(PriceUtils.formatPrice(product.getMinimumListPrice()) + " - " + PriceUtils.formatPrice(product.getMaximumListPrice()));
                    }
                    //Caso 3 --> rango en lista y en promo
                    else if (product.getMinimumListPrice() < product.getMaximumListPrice() && product.getMinimumListPrice() > product.getMinimumPromoPrice() && product.getMinimumPromoPrice() < product.getMaximumPromoPrice()) {
                        // Case 3: both are ranges with promo below list, e.g. list 100..150 and
                        // promo 80..120. The list range is struck through and the promo range is
                        // shown beside it.
                        priceText.setVisibility(View.VISIBLE);
                        promoPriceText.setVisibility(View.VISIBLE);
                        priceText.setText(PriceUtils.formatPrice(product.getMinimumListPrice()) + " - " + PriceUtils.formatPrice(product.getMaximumListPrice()), TextView.BufferType.SPANNABLE);
                        // Setting the text with BufferType.SPANNABLE makes getText return a
                        // Spannable, so the cast succeeds; the span covers the whole text from 0
                        // to its length.
                        Spannable spannableString = (Spannable) priceText.getText();
                        spannableString.setSpan(strikethroughSpan, 0, priceText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        promoPriceText.setText(PriceUtils.formatPrice(product.getMinimumPromoPrice()) + " - " + PriceUtils.formatPrice(product.getMaximumPromoPrice()));
                    }
                    //Caso 4 --> promo unica
                    else if (product.getMinimumListPrice().doubleValue() == product.getMinimumPromoPrice().doubleValue() && product.getMaximumListPrice().doubleValue() == product.getMaximumPromoPrice().doubleValue()) {
                        // Case 4: each list bound equals its promo bound but min differs from max,
                        // e.g. list 100..150 and promo 100..150 (case 1 fails because 100≠150).
                        // The range is shown once.
                        priceText.setVisibility(View.GONE);
                        promoPriceText.setVisibility(View.VISIBLE);
                        promoPriceText.setText(PriceUtils.formatPrice(product.getMinimumListPrice()) + " - " + PriceUtils.formatPrice(product.getMaximumListPrice()));
                    }
                    //Caso 5 --> nopromo en promo y lista
                    else if (product.getMinimumListPrice().doubleValue() == product.getMaximumListPrice().doubleValue() && product.getMinimumPromoPrice().doubleValue() == product.getMaximumPromoPrice().doubleValue() && (product.getMinimumPromoPrice() != 0 && product.getMaximumPromoPrice() != 0)) {
                        // Case 5: a single list price and a single non-zero promo price, e.g. list
                        // 200..200 and promo 150..150. A promo price of 0 shows only the list
                        // price; any other value strikes the list price and shows the promo price.
                        if (product.getPromoPrice() == 0){
                            promoPriceText.setVisibility(View.VISIBLE);
                            priceText.setVisibility(View.GONE);
                            promoPriceText.setText(PriceUtils.formatPrice(product.getListPrice()));
                        } else {
                            promoPriceText.setVisibility(View.VISIBLE);
                            priceText.setVisibility(View.VISIBLE);
                            priceText.setText(PriceUtils.formatPrice(product.getListPrice()), TextView.BufferType.SPANNABLE);
                            Spannable spannableString = (Spannable) priceText.getText();
                            spannableString.setSpan(strikethroughSpan, 0, priceText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            promoPriceText.setText(PriceUtils.formatPrice(product.getPromoPrice()));
                        }
                    }
                    //Caso 6 --> solo lista
                    else if (product.getMinimumListPrice().doubleValue() == product.getMaximumListPrice().doubleValue() && product.getMinimumPromoPrice().doubleValue() == product.getMaximumPromoPrice().doubleValue() && (product.getMinimumPromoPrice() == 0 && product.getMaximumPromoPrice() == 0)) {
                        promoPriceText.setVisibility(View.VISIBLE);
                        // Case 6: a single list price with promo bounds of 0..0. INVISIBLE rather
                        // than GONE keeps the struck field's space in the layout.
                        priceText.setVisibility(View.INVISIBLE);
                        promoPriceText.setText(PriceUtils.formatPrice(product.getListPrice()));
                    }
                    //Caso 7 --> default
                    else {
                        // Case 7 covers anything else, e.g. list 100..150 with promo 120..120 (100
                        // is not greater than 120, so cases 2 to 6 fail). The list price is struck
                        // and the sale price shown; the struck price is hidden when both are
                        // equal.
                        promoPriceText.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);
                        priceText.setText(PriceUtils.formatPrice(product.getListPrice()), TextView.BufferType.SPANNABLE);
                        Spannable spannableString = (Spannable) priceText.getText();
                        spannableString.setSpan(strikethroughSpan, 0, priceText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        promoPriceText.setText(PriceUtils.formatPrice(product.getSalePrice()));
                        if (product.getListPrice().doubleValue() == product.getSalePrice().doubleValue()) {
                            priceText.setVisibility(View.INVISIBLE);
                        }

                    }
                }
                //Caso rango de precios minimos y máximos de la lista sean nullos
                else {
                    // When any bound is null, the same struck list price and sale price display as
                    // case 7 is used.
                    promoPriceText.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText(PriceUtils.formatPrice(product.getListPrice()), TextView.BufferType.SPANNABLE);
                    Spannable spannableString = (Spannable) priceText.getText();
                    spannableString.setSpan(strikethroughSpan, 0, priceText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    promoPriceText.setText(PriceUtils.formatPrice(product.getSalePrice()));
                    if (product.getListPrice().doubleValue() == product.getSalePrice().doubleValue()) {
                        priceText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else{
                // Clearance rows first set the list price as plain text; it is replaced with a
                // struck version when a non-zero promo price exists.
                priceText.setText(PriceUtils.formatPrice(product.getListPrice()));
                // A promo price of 0 means no discount, so only the list price is shown, in the
                // promo field.
                if (product.getPromoPrice() == 0){
                    priceText.setVisibility(View.GONE);
                    promoPriceText.setVisibility(View.VISIBLE);
                    promoPriceText.setText(PriceUtils.formatPrice(product.getListPrice()));
                } else {
                    priceText.setVisibility(View.VISIBLE);
                    promoPriceText.setVisibility(View.VISIBLE);
                    priceText.setText(PriceUtils.formatPrice(product.getListPrice()), TextView.BufferType.SPANNABLE);
                    Spannable spannableString = (Spannable) priceText.getText();
                    spannableString.setSpan(strikethroughSpan, 0, priceText.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (product.getSalePrice() == null) {
                        promoPriceText.setText(PriceUtils.formatPrice(product.getPromoPrice()));
                    } else if (product.getPromoPrice() != null) {
                        promoPriceText.setText(PriceUtils.formatPrice(product.getPromoPrice()));
                    } else {
                        promoPriceText.setText(PriceUtils.formatPrice(product.getSalePrice()));
                    }
                }
            }
            // Prices stack vertically only when both the list and promo bounds differ, e.g. list
            // 100..150 with promo 80..120. List 100..150 with promo 80..80, or any null bound,
            // keeps them side by side.
            if(product.getMinimumListPrice() != null && product.getMaximumListPrice() != null && product.getMinimumPromoPrice() != null && product.getMaximumPromoPrice() != null) {
                if (product.getMinimumListPrice().doubleValue() != product.getMaximumListPrice().doubleValue() && product.getMinimumPromoPrice().doubleValue() != product.getMaximumPromoPrice().doubleValue()) {
                    pricesContainer.setOrientation(LinearLayout.VERTICAL);
                } else {
                    pricesContainer.setOrientation(LinearLayout.HORIZONTAL);
                }
            } else {
                pricesContainer.setOrientation(LinearLayout.HORIZONTAL);
            }

            // StringUtils.isEmpty treats a null URL as empty. While loading, the placeholder is
            // shown; on failure, the not-available drawable; FIT_CENTER is applied only after a
            // successful load.
            if (!StringUtils.isEmpty(product.getImages().getLg())) {
                Picasso
                        .get()
                        .load(product.getImages().getLg())
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(productImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
            } else {
                productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_not_available_image_plp));
            }

            // An empty string marks a missing colour; the swatch code later draws a white circle
            // in that case.
            String colorHex;
            if (product.getColorHex() != null && product.getColorHex().length() != 0) {
                colorHex = product.getColorHex();
            } else {
                colorHex = "";
            }

            // Cleared before the fallback chain, so a row with no usable field shows empty text
            // rather than a recycled value.
            colorText.setText("");
            // Si fulfillment y thumbnail son nulos
            if (product.getFulfillment() == null && product.getThumbnail() == null) {

                // Fulfillment and thumbnail both null: only a non-empty default colour name is
                // shown.
                if (product.getDefaultColorName() != null && !product.getDefaultColorName().toString().equalsIgnoreCase("")) {
                    colorText.setText(product.getDefaultColorName());
                }
            }
            // Si unicamente fulfillment es nulo
            else if (product.getFulfillment() == null && product.getThumbnail() != null) {

                // Thumbnail only: a non-empty thumbnail is shown after the size label; otherwise
                // the default colour name is used.
                if (!product.getThumbnail().toString().equalsIgnoreCase("")) {
                    colorText.setText(CommonUtils.getStringSafe(R.string.group_id_product_size) + product.getThumbnail());
                } else {

                    if (product.getDefaultColorName() != null && !product.getDefaultColorName().toString().equalsIgnoreCase("")) {
                        colorText.setText(product.getDefaultColorName());
                    }
                }

            }
            // Si unicamente thumbnail es nulo
            else if (product.getFulfillment() != null && product.getThumbnail() == null) {

                // Fulfillment only: its text is used when non-empty; otherwise the default colour
                // name.
                if (!product.getFulfillment().toString().equalsIgnoreCase("")) {
                    colorText.setText(product.getFulfillment().toString());
                } else {

                    if (product.getDefaultColorName() != null && !product.getDefaultColorName().toString().equalsIgnoreCase("")) {
                        colorText.setText(product.getDefaultColorName());
                    }
                }


            }
            // Si los dos no son nulos evaluarlos
            else if (product.getFulfillment() != null && product.getThumbnail() != null) {

                // Both present: the thumbnail wins, formatted through the size format string, then
                // fulfillment, then the default colour name.
                if (!product.getThumbnail().toString().equalsIgnoreCase("")) {
                    String throughputFormat = CommonUtils.getStringSafe(R.string.group_id_txt_product_size);
                    colorText.setText(String.format(throughputFormat, product.getThumbnail().toString()));

                } else {

                    if (!product.getFulfillment().toString().equalsIgnoreCase("")) {
                        colorText.setText(product.getFulfillment().toString());
                    } else {

                        if (product.getDefaultColorName() != null && !product.getDefaultColorName().toString().equalsIgnoreCase("")) {
                            colorText.setText(product.getDefaultColorName());
                        }
                    }

                }
            } else {
                if (product.getDefaultColorName() != null) {

                    if (!product.getDefaultColorName().toString().equalsIgnoreCase("")) {
                        colorText.setText(product.getDefaultColorName());
                    }

                } else if (product.getModel() != null) {

                    if (!product.getModel().equalsIgnoreCase("")) {
                        colorText.setText(product.getModel());
                    }

                } else if (product.getCity() != null) {

                    if (!product.getCity().equalsIgnoreCase("")) {
                        colorText.setText(product.getCity());
                    }

                } else if (product.getAddressLine() != null) {

                    if (!product.getAddressLine().equalsIgnoreCase("")) {
                        colorText.setText(product.getAddressLine());
                    }
                } else if (product.getDeliveryMethod() != null) {

                    if (!product.getDeliveryMethod().equalsIgnoreCase("")) {
                        colorText.setText(product.getDeliveryMethod());
                    }
                } else if (product.getState() != null) {

                    if (!product.getState().equalsIgnoreCase("")) {
                        colorText.setText(product.getState());
                    }
                } else if (product.getPostalCode() != null) {
                    if (!product.getPostalCode().equalsIgnoreCase("")) {
                        colorText.setText(product.getPostalCode());
                    }
                }
            }
            quantityText.setText(CommonUtils.getStringSafe(R.string.group_id_txt_product_quantity) + " " + product.getStock());

            // The enabled delete button and variant widgets are set only for rows that are both clearance
            // and available.
            if (product.getClearance() && product.getAvailable()) {
                // Clearance and available: an enabled grey delete button that passes the view, the
                // product and the captured adapter position to onDeleteClick.
                actionButton.setBackground(AppSession.getInstance().getAppContext().getDrawable(R.drawable.button_complete_gray));
                actionButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.white));
                actionButton.setText(CommonUtils.getStringSafe(R.string.delivery_btn_delete));
                actionButton.setEnabled(true);

                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDeleteClick(v, product, position);
                    }
                });

                // The check mark plays the show_up_image animation each time it scrolls into the
                // viewport.
                checkImage.setInViewportListener(new PeekImageView.OnInViewportListener() {
                    @Override
                    public void onEnterViewport(PeekImageView peekImageView) {
                        Animation anim = AnimationUtils.loadAnimation(checkImage.getContext(), R.anim.show_up_image);
                        checkImage.startAnimation(anim);
                    }


                });

                // Check mark, swatch, colour text and quantity are shown only on these rows; the
                // non-clearance block below hides them.
                checkImage.setVisibility(View.VISIBLE);
                checkImage.setImageResource(R.drawable.ic_paloma_blanca);
                colorSwatchImage.setVisibility(View.VISIBLE);
                colorText.setVisibility(View.VISIBLE);
                quantityText.setVisibility(View.VISIBLE);

                // A non-empty swatch URL loads a circular image through CircleTransform and hides
                // the drawn circle. Otherwise the circle is drawn in colorHex, or white when it is
                // empty; Color.parseColor throws IllegalArgumentException on text it cannot parse,
                // such as a hex without '#'.
                if (product.getDefaultColorUrl() != null) {

                    if (!product.getDefaultColorUrl().toString().equalsIgnoreCase("")) {
                        Picasso
                                .get()
                                .load(product.getDefaultColorUrl())
                                .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_not_available_image_plp))
                                .transform(new CircleTransform())
                                .into(colorSwatchImage);
                        colorCircle.setVisibility(View.GONE);
                        colorSelectView.setVisibility(View.GONE);
                    } else {
                        colorSwatchImage.setVisibility(View.GONE);
                        colorCircle.setVisibility(View.VISIBLE);
                        colorSelectView.setVisibility(View.VISIBLE);
                            if (colorHex.equalsIgnoreCase("")) {
                                colorCircle.setCircleColor(Color.WHITE);
                            } else {
                                colorCircle.setCircleColor(Color.parseColor(colorHex));
                            }
                    }
                } else {
                        colorSwatchImage.setVisibility(View.GONE);
                        colorCircle.setVisibility(View.VISIBLE);
                        colorSelectView.setVisibility(View.VISIBLE);
                        if (colorHex.equalsIgnoreCase("")) {
                            colorCircle.setCircleColor(Color.WHITE);
                        } else {
                            colorCircle.setCircleColor(Color.parseColor(colorHex));
                        }
                }


            } else if (product.getClearance()) {
                // Clearance but unavailable: same delete look, but disabled and with its handler
                // removed, so a recycled row loses any earlier delete listener.
                actionButton.setBackground(AppSession.getInstance().getAppContext().getDrawable(R.drawable.button_complete_gray));
                actionButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.white));
                actionButton.setText(CommonUtils.getStringSafe(R.string.delivery_btn_delete));
                actionButton.setEnabled(false);
                actionButton.setOnClickListener(null);
            }

            if (!product.getClearance()) {
                // Non-clearance rows get the pink-bordered select button; a tap opens the product
                // page only when the product is available.
                actionButton.setBackground(AppSession.getInstance().getAppContext().getDrawable(R.drawable.button_white_border_pink));
                actionButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.rosaLiverpool));
                actionButton.setText(CommonUtils.getStringSafe(R.string.group_id_btn_select));
                actionButton.setEnabled(true);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(product.getAvailable()) presenter.openCollectionPdp(product.getProductId(), storeId, product.getHybrid());
                    }
                });

                checkImage.setInViewportListener(new PeekImageView.OnInViewportListener() {
                    @Override
                    public void onEnterViewport(PeekImageView peekImageView) {
                        Animation anim = AnimationUtils.loadAnimation(checkImage.getContext(), R.anim.show_up_image);
                        checkImage.startAnimation(anim);
                    }

                });

                // Resource id 0 clears the check mark's drawable; the colour, quantity and variant
                // widgets are hidden for selectable rows.
                checkImage.setVisibility(View.GONE);
                checkImage.setImageResource(0);
                colorSwatchImage.setVisibility(View.GONE);
                colorSelectView.setVisibility(View.GONE);
                colorCircle.setVisibility(View.GONE);
                colorText.setVisibility(View.GONE);
                quantityText.setVisibility(View.GONE);
                variantsLayout.setVisibility(View.GONE);
            }


            // Mostrando mensaje de no encontrado, cuando no existe un producto
            if (!product.getAvailable()) {
                // Unavailable products show the not-found layout, hide variants and lose the row
                // tap. Available ones open the product page through the presenter with storeId and
                // the hybrid flag.
                availableLayout.setVisibility(View.VISIBLE);
                variantsLayout.setVisibility(View.GONE);
                principalLayout.setOnClickListener(null);
            } else {
                availableLayout.setVisibility(View.GONE);
                principalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.openCollectionPdp(product.getProductId(), storeId, product.getHybrid());
                    }
                });
            }

            if (editable || product.getClearance()) {

                // The check mark is decided by comparing the button's current text with the select
                // label, so this depends on the text set above. Select-labelled buttons hide the
                // mark and delete-labelled ones show it; rows that are neither editable nor
                // clearance always hide it.
                if (actionButton.getText().toString().equals(CommonUtils.getStringSafe(R.string.group_id_btn_select))) {
                    checkImage.setVisibility(View.GONE);
                    checkImage.setImageResource(0);
                } else {
                    checkImage.setVisibility(View.VISIBLE);
                }


            } else {
                checkImage.setVisibility(View.GONE);
            }

            // Runs last, so an unavailable product never shows the check mark, whatever the blocks
            // above chose.
            if (!product.getAvailable()) {
                checkImage.setVisibility(View.GONE);
            }

        }

    }

    /*
     * Interfaz el cual define los métodos a usar
     */
    public interface ProductActionListener {
        // On Click
        void onDeleteClick(View view, ProductInfo2 product, int position);

        /**
         * Receives the product's municipality text and the icon or note that was tapped.
         */
        void onTooltipClick(String municipality, View view);
    }

}
