/*
 * Binds one purchase summary row in a RecyclerView from a ShoppingOrder. setShopping() must be
 * called before bind(), which reads the stored order for every field. bind() chooses the image: a
 * logo picked from the first word of getColor() for air-time orders, or bundled or remote artwork
 * otherwise. It then sets the texts, text colors and visibility of the gift, services, refund and
 * cancel sections, and wires their clicks to ItemClickListener.Actions. The constructor records
 * the image's original scale type and vertical margins, so non-air-time rows can restore what an
 * air-time row changed on a recycled holder.
 */
package util.shopping;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.shoppings.ItemClickListener;
import util.cardform.FormViews;
import util.config.FirebaseManager;
import util.purchases.ShoppingOrder;

public class ShoppingHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final LinearLayout giftSection;
    private final TextView title, status, date, dateLabel, eventNumber, giftFlag;
    private final View servicesView, itemContainer;
    private final TextView servicesDescription;
    private final ConstraintLayout refundStatus, cancelCard;
    /**
     * The order stored by setShopping(). The click handlers read this field when the click
     * happens, so they report whatever order is stored at that moment.
     */
    private ShoppingOrder product;
    private LinearLayout infoLayout;
    /**
     * Captured from the layout's initial state in the constructor and written back in the
     * non-air-time branch of bind().
     */
    private final ImageView.ScaleType defaultScaleType;
    private final int defaultTopMargin, defaultBottomMargin;

    public ShoppingHolder(@NonNull View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.shopping_img);
        title = itemView.findViewById(R.id.shopping_title);
        status = itemView.findViewById(R.id.shopping_status);
        date = itemView.findViewById(R.id.shopping_date);
        dateLabel = itemView.findViewById(R.id.shopping_date_label);
        giftFlag = itemView.findViewById(R.id.flag_gift);
        infoLayout = itemView.findViewById(R.id.shopping_linearlayout_information);
        giftSection = itemView.findViewById(R.id.section_gift);
        eventNumber = giftSection.findViewById(R.id.shopping_event_number);
        servicesView = itemView.findViewById(R.id.shopping_services);
        itemContainer = itemView.findViewById(R.id.shopping_item);
        servicesDescription = itemView.findViewById(R.id.shopping_services_description);
        refundStatus = itemView.findViewById(R.id.shopping_status_refund);
        cancelCard = itemView.findViewById(R.id.shopping_can_cancel);
        defaultScaleType = image.getScaleType();
        ViewGroup.LayoutParams imageParams = image.getLayoutParams();
        // Layout params that are not MarginLayoutParams give 0 for both saved margins.
        defaultTopMargin = imageParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) imageParams).topMargin : 0;
        defaultBottomMargin = imageParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) imageParams).bottomMargin : 0;

    }

    /**
     * Reports an image tap with the current order. A null listener turns the tap into a no-op.
     */
    private void onItemClick(ItemClickListener.Actions listener, View view) {
        if (listener != null) {
            listener.onItemClick(product);
        }
    }

    /**
     * Hides the view when the text is empty, but still sets the text, so a hidden view holds no
     * stale value.
     */
    private void setTextOrHide(TextView itemView, String text) {
        itemView.setVisibility(text.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        itemView.setText(text);
    }

    public void setShopping(ShoppingOrder product) {
        this.product = product;
    }

    public void bind(ItemClickListener.Actions listener) {


        // An order counts as air time only when getReviewUrl() is exactly "Air Time". That selects
        // the logo branch instead of product artwork.
        boolean isAirtime = product.getReviewUrl().equals("Air Time");
        int logoToLoad;
        if (isAirtime) {
            // The carrier name is the first word of the title
            String[] companyInfo = product.getColor().split("\\ ");

            // split never yields null elements, and the first word is lower-cased before matching,
            // so capitalization in the title does not matter. Any word not listed falls through to
            // the not-available image.
            if (companyInfo.length > 0 && companyInfo[0] != null) {
                switch (companyInfo[0].toLowerCase()) {
                    case "nextel":
                        logoToLoad = R.drawable.logo_nextel;
                        break;
                    case "telcel":
                        logoToLoad = R.drawable.logo_telcel;
                        break;
                    case "movistar":
                        logoToLoad = R.drawable.logo_movistar;
                        break;
                    case "iusacell":
                        logoToLoad = R.drawable.logo_iusacell;
                        break;
                    case "att":
                        logoToLoad = R.drawable.logo_att;
                        break;
                    case "unefon":
                        logoToLoad = R.drawable.logo_unefon;
                        break;
                    default: {
                        logoToLoad = R.drawable.ic_placeholder_not_available_image_plp;
                        break;
                    }
                }
                // The logo loads with a placeholder and an error image. On success the scale type
                // switches to FIT_START, and on error the not-available drawable is set directly.
                Picasso picasso = Picasso.get();
                picasso
                        .load(logoToLoad)
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(image, new Callback() {
                            @Override
                            public void onSuccess() {
                                image.setScaleType(ImageView.ScaleType.FIT_START);
                            }

                            @Override
                            public void onError(Exception e) {
                                image.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_placeholder_not_available_image_plp));
                            }
                        });
            }
            // Air-time images get extra-large top and bottom margins. The cast expects
            // CoordinatorLayout params, and any exception, including a ClassCastException, is
            // swallowed so the margins stay as they were.
            try {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) image.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, FormViews.getExtraLargeMargin(), layoutParams.rightMargin, FormViews.getExtraLargeMargin());
                image.setLayoutParams(layoutParams);
            } catch (Exception e) {
            }

        } else {
            // Restores the scale type and margins saved in the constructor, undoing what an
            // air-time order did to this recycled view.
            image.setScaleType(defaultScaleType);
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            if (imageParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imageParams;
                marginParams.setMargins(marginParams.leftMargin, defaultTopMargin, marginParams.rightMargin, defaultBottomMargin);
                image.setLayoutParams(marginParams);
            }
            // getBrand() is compared with the same four SKU strings used in OrderDetailHolder.
            // Other orders use getSize() as an image URL, or the loading drawable when it is
            // empty.
            if (product.getBrand().equals("790000002501")) {
                Picasso.get()
                        .load(R.drawable.cert_250)
                        .into(image);
            } else if (product.getBrand().equals("790000005003")) {
                Picasso.get()
                        .load(R.drawable.cert_500)
                        .into(image);
            } else if (product.getBrand().equals("790000007502")) {
                Picasso.get()
                        .load(R.drawable.cert_750)
                        .into(image);
            } else if (product.getBrand().equals("790000010007")) {
                Picasso.get()
                        .load(R.drawable.cert_1000)
                        .into(image);
            } else if (!TextUtils.isEmpty(product.getSize())) {
                Picasso.get()
                        .load(product.getSize())
                        .placeholder(R.drawable.ic_carga_mediana)
                        .into(image);
            } else {

                Picasso.get()
                        .load(R.drawable.ic_carga_mediana)
                        .into(image);

            }
        }

        setTextOrHide(title, product.getColor());
        setTextOrHide(status, product.getImageUrl());

        // A non-empty getDeliveryDate() hides both date views, and the same value appears as the
        // event number in the gift section below. Otherwise getSku() and getDepartment() fill the
        // date and its label.
        if (!product.getDeliveryDate().equals("")) {
            this.date.setVisibility(View.GONE);
            dateLabel.setVisibility(View.GONE);
        } else {
            setTextOrHide(this.date, product.getSku());
            setTextOrHide(dateLabel, product.getDepartment());
        }

        // More than one ticket shows the generic show-all string instead of a description. With no
        // tickets object, the empty text hides the description view.
        if (null != product.getServiceTickets()) {
            if (product.getServiceTickets().getTicketCount() > 1) {
                String text = AppSession.getInstance().getAppContext().getString(R.string.show_all_tickets);
                setTextOrHide(servicesDescription, text);
            } else {
                setTextOrHide(servicesDescription, product.getServiceTickets().getDescription());
            }
        } else {
            setTextOrHide(servicesDescription, "");
        }
        // Services are shown only when the order is on sale and FirebaseManager's isCitasEnabled()
        // flag is on.
        servicesView.setVisibility(!product.isOnSale() || !FirebaseManager.getInstance().isCitasEnabled() ?
                View.GONE : View.VISIBLE);
        giftFlag.setVisibility(product.isSponsored() ? View.VISIBLE : View.GONE);

        // Zero means no override: a non-zero getQuantity(), getPrice() or getMinQuantity() is
        // applied as a color int to the status, services description and date. Zero leaves
        // whatever color the view already had, since no default is restored.
        if (product.getQuantity() != 0) {
            status.setTextColor(product.getQuantity());
        }
        if (product.getPrice() != 0) {
            servicesDescription.setTextColor(product.getPrice());
        }
        if (product.getMinQuantity() != 0) {
            this.date.setTextColor(product.getMinQuantity());
        }

        // The event number text is set even when the gift section is hidden, clearing it for
        // orders without a delivery date.
        giftSection.setVisibility(product.getDeliveryDate().equals("") ? View.GONE : View.VISIBLE);
        eventNumber.setText(product.getDeliveryDate());

        // The refund card shows only when isInStock() is true, and it is clickable only with a
        // listener as well. Otherwise the click listener is cleared, so a recycled row keeps no
        // stale handler.
        refundStatus.setVisibility(!product.isInStock() ? View.GONE : View.VISIBLE);
        refundStatus.setOnClickListener(listener == null || !product.isInStock() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRefundClick(product);
            }
        });

        // The cancel card follows the same rule as refund, keyed on isHasZoom().
        cancelCard.setVisibility(!product.isHasZoom() ? View.GONE : View.VISIBLE);
        cancelCard.setOnClickListener(listener == null || !product.isHasZoom() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick(product);
            }
        });

        // An info tap goes to onDetailClick for a "Gift Certificate" review type or for any
        // non-giftable order. Only giftable orders of another type go to onGiftClick; for example,
        // a giftable order whose review type is "Air Time" triggers onGiftClick.
        infoLayout.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((!TextUtils.isEmpty(product.getReviewUrl())
                        && product.getReviewUrl().equalsIgnoreCase("Gift Certificate"))
                || !product.isGiftable()) {
                    listener.onDetailClick(product);

                } else {
                    listener.onGiftClick(product);
                }

            }
        });

        // The services tap needs both a listener and isOnSale(). The remote flag affects only
        // visibility.
        servicesView.setOnClickListener(listener == null || !product.isOnSale() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onServicesClick(product);
            }
        });

        // The image listener is set even when the listener is null, in which case onItemClick
        // ignores the tap.
        image.setOnClickListener((view) -> onItemClick(listener, view));

    }
}
