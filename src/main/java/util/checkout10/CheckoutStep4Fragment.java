/*
 * Builds the checkout confirmation screen. onCreateView reads the fragment arguments and publishes
 * purchase analytics for the bag items. It then creates a CheckoutConfirmationPresenter and asks
 * it to fetch the order, and the presenter answers through the CheckoutView callbacks below. Those
 * callbacks fill rootView with the payment detail and wallet, the summary totals, the delivery
 * address, and the succeeded and failed shipping groups, each group assembled from inflated
 * layouts by buildShippingGroup, buildProductGroups and buildProductList. Fields such as
 * nightboxMessageShown, canDownloadTicket and onlyDigital carry state between callbacks, so the
 * order in which the presenter calls them changes what appears.
 */
package util.checkout10;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.promote.Order;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.params.checkout.safeforlater.SaveToLateParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkout.step4.model.BundleItemModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ItemModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentDetailModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentGroupModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ShippingGroupModel;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.cardform.FormViews;
import util.checkout8.CheckoutConfirmationPresenter;
import util.config.FirebaseManager;
import util.digitalcell.DigitalCellStatus;
import util.digitalcell.DigitalCellStatusView;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.sizes.ClothingSizeEntry;
import util.tabs.TabFragmentHost;

/**
 * Order confirmation screen (checkout step 4).
 */
@Deprecated
public class CheckoutStep4Fragment extends BaseFragment2 implements CheckoutView, View.OnClickListener, TabFragmentHost.TabFragmentListener {

    /**
     * Screen name that setTAG registers in onCreateView. The field is static, so every instance of
     * the fragment shares the same value.
     */
    private static String stepTag = AppConstants.AnalyticsScreen.STEP_4.getScreenName();

    /**
     * The rootView.
     */
    View rootView;

    /**
     * Created in onCreateView with this fragment as its view and the firstTime flag. onClick later
     * asks it for the order document.
     */
    CheckoutConfirmationPresenter presenter;

    /**
     * Read from the "argHasDefaultPaymentMethod" argument in onCreateView and returned by
     * canShowReviewPopup. It stays false when no arguments were passed or the key is missing.
     */
    private boolean hasDefaultPaymentMethod;

    /**
     * Read from the "argHasDefaultDeliveryAddress" argument in onCreateView and returned by
     * isReviewEnabled. It stays false when the arguments or the key are absent.
     */
    private boolean hasDefaultDeliveryAddress;

    /**
     * Set to true by showNightOrderNotice. While it is true, buildProductList leaves each item's
     * discount row untouched, so it only affects products built after that callback has run.
     */
    private Boolean nightboxMessageShown = false;

    /**
     * Taken from the "order_id" argument, or left empty when it is absent, and handed to the
     * presenter as the order id override before the fetch starts.
     */
    private String orderId = "";

    /**
     * Consulted only in buildShippingGroup. There a failed gift registry group gets a failed
     * footer only when this value is non-null, is not "system" ignoring case, and the footer type
     * is 1.
     */
    private String creationSource = null;
    private String pendingOrigin = null;

    /**
     * Read from the "firstTime" argument before that argument is rewritten, and passed to the
     * presenter's constructor.
     */
    private boolean firstTime = false;

    /**
     * Read from the "onlydigital" argument. When it is true, showDeliveryAddress leaves the
     * delivery address section as the layout has it.
     */
    private boolean onlyDigital = false;

    /**
     * Computed in showPaymentDetail and passed by onClick to fetchOrderConfirmationWithFlag. It
     * stays false until that callback runs, so a download click before then sends false.
     */
    private boolean canDownloadTicket = false;

    private boolean airTime = false;

    /**
     * Filled from the arguments; sendPurchaseAnalytics clears the argument list, and a copy is kept.
     */
    private ArrayList<BagItem> bagItems = new ArrayList<>();


    /**
     * Writes the authorization number into the credit card footer. When the value is null or empty
     * it hides the whole banking authorization row instead, so no blank label is left on screen.
     */
    private void showCreditCardAuthorization(View creditCardFooter, String authorization) {

        if (!TextUtils.isEmpty(authorization)) {
            TextView txtCCAuthorization = creditCardFooter.findViewById(R.id.txt_footer_cc_authorization);
            txtCCAuthorization.setText(authorization);

        } else {
            creditCardFooter.findViewById(R.id.lly_banking_authorization).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the charge number that showFooter passes into the footer's invoice field. An empty
     * value leaves the field blank but does not hide it.
     */
    private void showInvoiceFooter(View creditCardFooter, String invoice) {
        TextView txtInvoiceNumberFooter = creditCardFooter.findViewById(R.id.txt_footer_invoice);
        txtInvoiceNumberFooter.setText(invoice);
    }

    /**
     * Used for gift registry groups. The view passed in is the inflated registry layout, which
     * holds the event number field.
     */
    private void showEventNumber(ViewGroup productListView, String eventNumber) {
        TextView txtEventNumber = productListView.findViewById(R.id.txt_checkout_label_event_number_value);
        txtEventNumber.setText(eventNumber);
    }

    /**
     * Appends a footer for a shipping group whose order did not go through. The store and
     * authorization rows are made visible here only when PriceUtils.isEmptyValue reports a value.
     * The footer is added last, below the headers and products already in the group.
     */
    private void addFailedPaypalFooter(ShippingGroupModel shippingGroupModel, LinearLayout shippingGroupView) {
        LayoutInflater layoutInflater = getLayoutInflater(null);
        View paypalFooter = layoutInflater.inflate(
                R.layout.fragment_checkout_include_sg_footer_failed_paypal, null, false);

        if (!PriceUtils.isEmptyValue(shippingGroupModel.getStore())) {
            paypalFooter.findViewById(R.id.tr_paypal_store).setVisibility(View.VISIBLE);
            TextView txtStoreNumberFooter = paypalFooter.findViewById(R.id.txt_footer_store_number);
            txtStoreNumberFooter.setText(getString(R.string.checkout_step4_label_store_number, shippingGroupModel.getStore()));
        }

        if (!PriceUtils.isEmptyValue(shippingGroupModel.getCcAuthorization())) {
            paypalFooter.findViewById(R.id.tr_cc_authorization).setVisibility(View.VISIBLE);

            TextView txtCCAuthorization = paypalFooter.findViewById(R.id.txt_footer_cc_authorization);
            txtCCAuthorization.setText(shippingGroupModel.getCcAuthorization());
        }

        shippingGroupView.addView(paypalFooter);
    }

    /**
     * Chooses the footer layout from the group's footer type. Type 2 builds the credit card footer
     * and type 1 the footer with invoice, folio, terminal and store. Every other value, zero and
     * negative included, builds the general footer with store and gift message. Each branch
     * inflates a fresh view and appends it, so calling this twice for one group adds two footers.
     */
    private void showFooter(ShippingGroupModel shippingGroupModel, ViewGroup shippingGroupView) {

        //If the footer Type == 2 then is CreditCard Order
        if (shippingGroupModel.getFooterType() == 2) {
            LayoutInflater layoutInflater = getLayoutInflater(null);
            View creditCardFooter = layoutInflater.inflate(
                    R.layout.fragment_checkout_include_sg_footer_credit_card, null, false);
            showCreditCardAuthorization(creditCardFooter, shippingGroupModel.getCcAuthorization());

            // Terminal and store are written only when isAirTime holds for the group. Otherwise
            // their shared row keeps the visibility the layout gives it.
            if (isAirTime(shippingGroupModel)) {

                showTerminal2(creditCardFooter, shippingGroupModel.getTerminal());
                showStore2(creditCardFooter, shippingGroupModel.getStore());

            }

            showInvoiceFooter(creditCardFooter, shippingGroupModel.getChargeNumber());

            shippingGroupView.addView(creditCardFooter);

        } else if (shippingGroupModel.getFooterType() == 1) {
            LayoutInflater layoutInflater = getLayoutInflater(null);
            View paypalFooter = layoutInflater.inflate(
                    R.layout.fragment_checkout_include_sg_footer_paypal, null, false);

            // Invoice and folio are set raw from the model, while terminal and store below are
            // wrapped in their label format strings.
            TextView txtInvoiceFooter = paypalFooter.findViewById(R.id.txt_footer_invoice_number);
            txtInvoiceFooter.setText(shippingGroupModel.getChargeNumber());

            TextView txtFolioFooter = paypalFooter.findViewById(R.id.txt_footer_folio);
            txtFolioFooter.setText(shippingGroupModel.getPaymentSerialNumber());

            TextView txtTerminalNumberFooter = paypalFooter.findViewById(R.id.txt_footer_terminal_number);
            txtTerminalNumberFooter.setText(getString(R.string.checkout_step4_label_terminal_number, shippingGroupModel.getTerminal()));

            TextView txtStoreNumberFooter = paypalFooter.findViewById(R.id.txt_footer_store_number);
            txtStoreNumberFooter.setText(getString(R.string.checkout_step4_label_store_number, shippingGroupModel.getStore()));

            // The folio row for the paypal serial number is revealed only when that serial number
            // is non-empty.
            if (!TextUtils.isEmpty(shippingGroupModel.getPaypalSerialNumber())) {
                LinearLayout lnPaypalFolio = paypalFooter.findViewById(R.id.ln_paypal_folio);
                lnPaypalFolio.setVisibility(View.VISIBLE);
                TextView txtFolioPaypalFooter = lnPaypalFolio.findViewById(R.id.txt_footer_folio_paypal);
                txtFolioPaypalFooter.setText(shippingGroupModel.getPaypalSerialNumber());
            }

            // The gift message is trimmed before the empty check, so a message made only of
            // whitespace counts as absent and the container stays as inflated.
            if (shippingGroupModel.getGiftMessage() != null &&
                    !shippingGroupModel.getGiftMessage().trim().isEmpty()) {

                // Activate relative layout with message
                View containerFooterGiftMessage = paypalFooter.findViewById(R.id.container_footer_gift_message);
                containerFooterGiftMessage.setVisibility(View.VISIBLE);

                TextView txtFooterGiftMessage = paypalFooter.findViewById(R.id.txt_footer_gift_message);
                txtFooterGiftMessage.setText(shippingGroupModel.getGiftMessage());

            }

            shippingGroupView.addView(paypalFooter);
        } else {

            // Fallback footer for any footer type other than 1 or 2.
            LayoutInflater layoutInflater = getLayoutInflater(null);
            View generalFooter = layoutInflater.inflate(
                    R.layout.fragment_checkout_include_sg_footer_cie, null, false);

            // Unlike the other two footers, the store value here is set raw, without a format
            // string.
            TextView txtStoreCie = generalFooter.findViewById(R.id.txt_footer_store_number);
            txtStoreCie.setText(shippingGroupModel.getStore());

            if (shippingGroupModel.getGiftMessage() != null &&
                    !shippingGroupModel.getGiftMessage().trim().isEmpty()) {

                // Show the giftMessage
                View twGiftMessage = generalFooter.findViewById(R.id.tw_gift_message);
                twGiftMessage.setVisibility(View.VISIBLE);

                TextView txtGiftMessage = generalFooter.findViewById(R.id.txt_footer_gift_message);
                txtGiftMessage.setText(shippingGroupModel.getGiftMessage());

            }

            shippingGroupView.addView(generalFooter);
        }

    }

    /**
     * Reveals the registry gift message block only for a non-empty message. Otherwise the block
     * keeps its layout visibility.
     */
    private void showGiftMessage(ViewGroup productListView, String giftMessage) {
        if (!TextUtils.isEmpty(giftMessage)) {

            RelativeLayout rlMessageGift = productListView.findViewById(R.id.rl_message_gift);
            rlMessageGift.setVisibility(View.VISIBLE);

            TextView txtGiftMessage = productListView.findViewById(R.id.txt_footer_gift_message);
            txtGiftMessage.setText(giftMessage);
        }
    }

    /**
     * Called last by showPaymentDetail. When the model reports a Dw payment or bonus, it shows the
     * payment detail container and fills the wallet card with the previous balance, amount used,
     * bonus obtained and resulting balance. When neither applies, it only hides the wallet card. A
     * vale papel order raises a warning notification in either case.
     */
    private void showWallet(PaymentDetailModel paymentDetailModel) {
        View cardViewWallet = rootView.findViewById(R.id.card_view_wallet);
        if (paymentDetailModel.isDwPaymentOrBonus()) {

            View containerPaymentDetail = rootView.findViewById(R.id.container_payment_detail);
            containerPaymentDetail.setVisibility(View.VISIBLE);

            View lnPaymentMed = containerPaymentDetail.findViewById(R.id.ln_payment_med);
            // The visibility flags combine as follows. With the Dw method alone, the med row shows
            // without amount or separator. With another method alone, the whole med row is hidden.
            // With both, the row, amount, separator and card amount all show.
            lnPaymentMed.setVisibility(paymentDetailModel.isDwPaymentMethod() ? View.VISIBLE : View.GONE);

            TextView txtPaymentMedValue = lnPaymentMed.findViewById(R.id.tv_payment_med_value);
            txtPaymentMedValue.setVisibility(paymentDetailModel.isAnotherPaymentMethod() ? View.VISIBLE : View.GONE);

            View separator = lnPaymentMed.findViewById(R.id.separator_med);
            separator.setVisibility(paymentDetailModel.isAnotherPaymentMethod() && paymentDetailModel.isDwPaymentMethod() ? View.VISIBLE : View.GONE);

            // Hides the purchase date row even when showPaymentDetail has just revealed it,
            // because this method runs after that step whenever the wallet applies.
            LinearLayout lnPaymentDate = containerPaymentDetail.findViewById(R.id.ln_payment_date);
            lnPaymentDate.setVisibility(View.GONE);

            TextView txtPaymentCreditCardValue = containerPaymentDetail.findViewById(R.id.txt_payment_credit_card_value);
            txtPaymentCreditCardValue.setVisibility(paymentDetailModel.isAnotherPaymentMethod() && paymentDetailModel.isDwPaymentMethod() ? View.VISIBLE : View.GONE);

            // The wallet card and the alert card are complementary. A pending payment or a vale
            // papel order hides the card and shows the alert; any other order shows the card and
            // hides the alert.
            cardViewWallet.setVisibility((paymentDetailModel.isPendingPayment() || paymentDetailModel.isValePapelOrder()) ? View.GONE : View.VISIBLE);

            TextView txtWalletBalancePast = cardViewWallet.findViewById(R.id.txt_wallet_balance_past);
            TextView txtWalletBalanceUsed = cardViewWallet.findViewById(R.id.txt_wallet_balance_used);
            TextView txtWalletBalanceObtain = cardViewWallet.findViewById(R.id.txt_wallet_balance_obtain);
            TextView txtWalletBalanceTotal = cardViewWallet.findViewById(R.id.txt_wallet_balance_total);
            View containerWalletBalance = cardViewWallet.findViewById(R.id.container_wallet_balance_obtain);

            View cardViewWalletAlert = rootView.findViewById(R.id.card_view_wallet_alert);
            // Inside the card, only the bonus row is hidden, and only for vale papel orders.
            containerWalletBalance.setVisibility(paymentDetailModel.isValePapelOrder() ? View.GONE : View.VISIBLE);
            cardViewWalletAlert.setVisibility((paymentDetailModel.isValePapelOrder() || paymentDetailModel.isPendingPayment()) ? View.VISIBLE : View.GONE);

            TextView txtWalletBalanceObtainAlert = cardViewWalletAlert.findViewById(R.id.txt_wallet_balance_obtain_alert);
            TextView txtWalletBalanceObtainAlertText = cardViewWalletAlert.findViewById(R.id.txt_wallet_balance_obtain_alert_text);
            // The alert text is chosen by order type: med_alert_med_off_2 for vale papel and
            // med_alert_med_off_3 otherwise, which covers the pending payment case.
            txtWalletBalanceObtainAlertText.setText(getString(paymentDetailModel.isValePapelOrder() ? R.string.med_alert_med_off_2 : R.string.med_alert_med_off_3));

            txtWalletBalancePast.setText(paymentDetailModel.getDwPreviousBalance());
            txtWalletBalanceUsed.setText(paymentDetailModel.getDwPaymentAmount());
            txtWalletBalanceObtain.setText(paymentDetailModel.getDwOrderBonus());
            txtWalletBalanceObtainAlert.setText(paymentDetailModel.getDwOrderBonus());
            txtWalletBalanceTotal.setText(paymentDetailModel.getDwBalance());
            txtPaymentMedValue.setText(paymentDetailModel.getDwPaymentAmount());
            txtPaymentCreditCardValue.setText(paymentDetailModel.getCcPaymentAmount());

        } else {
            cardViewWallet.setVisibility(View.GONE);
        }

        // This check sits outside the Dw branch, so the notification also appears for a vale papel
        // order when the wallet card is hidden.
        if (paymentDetailModel.isValePapelOrder()) {
            showWarningAlertNotification(getString(R.string.med_alert_med_off_1));
        }

    }

    /**
     * Builds one vertical list with a row per item. Each row is inflated from the product layout
     * and fills only the attributes the item has. succeedShippingGroup decides whether digital
     * items get a status view. As a side effect, if any item carries a product URL, the screen's
     * warning banner is shown with that text.
     */
    private ViewGroup buildProductList(List<ItemModel> items, boolean succeedShippingGroup) {

        LinearLayout productListView = new LinearLayout(getActivity());
        // A generated id gives each list its own id, because several lists can be built for one
        // screen.
        int productListViewId = View.generateViewId();
        productListView.setId(productListViewId);
        productListView.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams productListLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        productListView.setLayoutParams(productListLayoutParams);

        boolean found = false;
        String infoCancelMessage = null;
        for (ItemModel itemModel : items) {
            // Inflate the product layout
            LayoutInflater layoutInflater = getLayoutInflater(null);
            LayoutInflater productLayoutInflater = layoutInflater;
            ViewGroup productView = (ViewGroup) productLayoutInflater.inflate(R.layout.fragment_checkout_include_product, null, false);

            // Show the message above the image
            TextView txtProductMessage = productView.findViewById(R.id.txt_product_message);
            // The gift wrap text goes through CommonUtils.setTextOrImage rather than a plain
            // setText.
            CommonUtils.setTextOrImage(txtProductMessage, itemModel.getGiftWrapDisplay());

            // Show the product Image
            final ImageView productImage = productView.findViewById(R.id.img_product_image);

            // Air Time items load a bundled drawable instead of the image URL. The display name is
            // split on single spaces, and its first word is lowercased and matched against the
            // switch cases. An unmatched word keeps the not available placeholder. A name starting
            // with a space gives an empty first word, which also falls back to the placeholder.
            if (itemModel.getItemType().equals("Air Time")) {
                int icon_identifier = R.drawable.ic_placeholder_not_available_image_plp;

                String[] itemNameFromResponse = itemModel.getDisplayName().split("\\ ");

                if (itemNameFromResponse != null && itemNameFromResponse.length > 0 && itemNameFromResponse[0] != null) {

                    String itemName = itemNameFromResponse[0].toLowerCase();

                    // The carrier logo is picked from the first word of the item name
                    switch (itemName) {
                        case "telcel":
                            icon_identifier = R.drawable.logo_telcel;
                            break;
                        case "unefon":
                            icon_identifier = R.drawable.logo_unefon;
                            break;
                        case "movistar":
                            icon_identifier = R.drawable.logo_movistar;
                            break;
                        case "att":
                            icon_identifier = R.drawable.logo_att;
                            break;
                        case "iusacell":
                            icon_identifier = R.drawable.logo_iusacell;
                            break;
                        case "nextel":
                            icon_identifier = R.drawable.logo_nextel;
                            break;
                        default:
                            icon_identifier = R.drawable.ic_placeholder_not_available_image_plp;
                            break;
                    }

                }

                // Picasso shows the loading placeholder first and the error drawable if loading
                // fails. On success the logo is aligned to the start of the image view.
                Picasso.get().load(icon_identifier)
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(productImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                productImage.setScaleType(ImageView.ScaleType.FIT_START);
                            }

                            @Override
                            public void onError(Exception exception) {
                                productImage.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_placeholder_not_available_image_plp));
                            }
                        });

            }
            else {

                // Other items load their image URL. The error callback sets the not available
                // placeholder again, after Picasso has already applied the error drawable.
                Picasso.get().load(itemModel.getImageUrl())
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(productImage, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception exception) {
                                productImage.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_placeholder_not_available_image_plp));
                            }
                        });

            }

            // Show the product name

            if (itemModel.getDisplayName() != null && !itemModel.getDisplayName().isEmpty()) {
                // The name row appears only for a non-null, non-empty name, capitalized by
                // ShoppingAppUtils.capitalizeText.
                final TextView txtProductName = (TextView) productView.findViewById(R.id.txt_product_name);
                txtProductName.setVisibility(View.VISIBLE);
                txtProductName.setText(ShoppingAppUtils.capitalizeText(itemModel.getDisplayName()));
            }

            final TextView txtLabelGiftIncluded = (TextView) productView.findViewById(R.id.txt_label_gift_included);
            // findViewById returns null when the inflated layout has no view with that id. The
            // null check then skips the gift label instead of failing.
            if (itemModel.isGiftIncluded() && txtLabelGiftIncluded != null) {
                txtLabelGiftIncluded.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_regalo_con_compra), null, null, null);
                txtLabelGiftIncluded.setVisibility(View.VISIBLE);
            }

            // Show the product SKU
            if (itemModel.getSku() != null) {
                // The SKU only needs to be non-null, so an empty SKU still shows the row with an
                // empty value inside the format string.
                TextView txtProductSku = (TextView) productView.findViewById(R.id.txt_product_sku);
                txtProductSku.setVisibility(View.VISIBLE);
                txtProductSku.setText(getString(R.string.checkout_step4_label_product_sku, itemModel.getSku()));
            }

            if (!TextUtils.isEmpty(itemModel.getClothingSize())) {
                // From here on, each attribute row follows one rule: it stays as inflated unless
                // its value is non-empty, and is then shown through its own format string. A new
                // attribute fits the same pattern with a new view id and string.
                final TextView txtProductClothingSize = (TextView) productView.findViewById(R.id.txt_product_clothing_size);
                txtProductClothingSize.setVisibility(View.VISIBLE);
                txtProductClothingSize.setText(getString(R.string.checkout_step4_label_product_clothing_size, itemModel.getClothingSize()));
            }

            if (!TextUtils.isEmpty(itemModel.getDimension())) {
                final TextView txtProductDimension = (TextView) productView.findViewById(R.id.txt_product_dimension);
                txtProductDimension.setVisibility(View.VISIBLE);
                txtProductDimension.setText(getString(R.string.checkout_step4_label_product_dimension, itemModel.getDimension()));
            }

            if (!TextUtils.isEmpty(itemModel.getClothingColor())) {
                final TextView txtProductClothingColor = (TextView) productView.findViewById(R.id.txt_product_clothing_color);
                txtProductClothingColor.setVisibility(View.VISIBLE);
                txtProductClothingColor.setText(getString(R.string.checkout_step4_label_product_clothing_color, itemModel.getClothingColor()));
            }

            if (!TextUtils.isEmpty(itemModel.getTexture())) {
                final TextView txtProductTexture = (TextView) productView.findViewById(R.id.txt_product_texture);
                txtProductTexture.setVisibility(View.VISIBLE);
                txtProductTexture.setText(getString(R.string.checkout_step4_label_product_texture, itemModel.getTexture()));
            }

            if (!TextUtils.isEmpty(itemModel.getMaterial())) {
                final TextView txtProductMaterial = (TextView) productView.findViewById(R.id.txt_product_material);
                txtProductMaterial.setVisibility(View.VISIBLE);
                txtProductMaterial.setText(getString(R.string.checkout_step4_label_product_material, itemModel.getMaterial()));
            }

            // The wallet line reuses the delivery note, but only when the item has no discount. An
            // item with a discount shows the note only in the discount label below.
            if ((!TextUtils.isEmpty(itemModel.getDeliveryNote()) && TextUtils.isEmpty(itemModel.getDiscount()))) {
                final TextView txtProductWallet = (TextView) productView.findViewById(R.id.txt_product_wallet);
                txtProductWallet.setVisibility(View.VISIBLE);
                txtProductWallet.setText(itemModel.getDeliveryNote());
            }

            if (!TextUtils.isEmpty(itemModel.getPlatform())) {
                final TextView txtProductPlatform = (TextView) productView.findViewById(R.id.txt_product_platform);
                txtProductPlatform.setVisibility(View.VISIBLE);
                txtProductPlatform.setText(getString(R.string.checkout_step4_label_product_platform, itemModel.getPlatform()));
            }

            if (!TextUtils.isEmpty(itemModel.getEdition())) {
                final TextView txtProductEdition = (TextView) productView.findViewById(R.id.txt_product_edition);
                txtProductEdition.setVisibility(View.VISIBLE);
                txtProductEdition.setText(getString(R.string.checkout_step4_label_product_edition, itemModel.getEdition()));
            }

            if (!TextUtils.isEmpty(itemModel.getFormat())) {
                final TextView txtProductFormat = (TextView) productView.findViewById(R.id.txt_product_format);
                txtProductFormat.setVisibility(View.VISIBLE);
                txtProductFormat.setText(getString(R.string.checkout_step4_label_product_format, itemModel.getFormat()));
            }

            if (!TextUtils.isEmpty(itemModel.getLicense())) {
                final TextView txtProductLicense = (TextView) productView.findViewById(R.id.txt_product_license);
                txtProductLicense.setVisibility(View.VISIBLE);
                txtProductLicense.setText(getString(R.string.checkout_step4_label_product_license, itemModel.getLicense()));
            }

            if (!TextUtils.isEmpty(itemModel.getValidity())) {
                final TextView txtProductValidity = (TextView) productView.findViewById(R.id.txt_product_validity);
                txtProductValidity.setVisibility(View.VISIBLE);
                txtProductValidity.setText(getString(R.string.checkout_step4_label_product_validity, itemModel.getValidity()));
            }

            if (!TextUtils.isEmpty(itemModel.getLanguage())) {
                final TextView txtProductLanguage = (TextView) productView.findViewById(R.id.txt_product_language);
                txtProductLanguage.setVisibility(View.VISIBLE);
                txtProductLanguage.setText(getString(R.string.checkout_step4_label_product_language, itemModel.getLanguage()));
            }

            if (!TextUtils.isEmpty(itemModel.getSellerBy())) {
                // The seller text is set raw rather than through a format string. The same seller
                // field is what hasOrderReferences checks for the invoice header.
                final TextView txtSellerBy = (TextView) productView.findViewById(R.id.txt_seller_by);
                txtSellerBy.setVisibility(View.VISIBLE);
                txtSellerBy.setText(itemModel.getSellerBy());
            }

            // Show the product quantity
            if (itemModel.getQuantity() != null) {
                // Quantity is checked only for null and is passed to the format string unchanged.
                TextView txtProductQuantity = (TextView) productView.findViewById(R.id.txt_product_quantity);
                txtProductQuantity.setVisibility(View.VISIBLE);
                txtProductQuantity.setText(getString(R.string.checkout_step4_label_product_quantity, itemModel.getQuantity()));
            }

            // Show the discount label
            if (itemModel.getDeliveryNote() != null &&
                    !itemModel.getDeliveryNote().isEmpty()) {
                // The discount label prefers the delivery note. The promo description is used only
                // when the note is null or empty, so at most one of the two is shown.
                TextView txtDiscountLabel = (TextView) productView.findViewById(R.id.txt_discount_label);
                txtDiscountLabel.setVisibility(View.VISIBLE);
                txtDiscountLabel.setText(itemModel.getDeliveryNote());
            } else if (itemModel.getPromoDescription() != null &&
                    !itemModel.getPromoDescription().isEmpty()) {
                TextView txtDiscountLabel = (TextView) productView.findViewById(R.id.txt_discount_label);
                txtDiscountLabel.setVisibility(View.VISIBLE);
                txtDiscountLabel.setText(itemModel.getPromoDescription());
            }

            // Show the delivery date
            if (itemModel.getEstimatedDeliveryDate() != null &&
                    !itemModel.getEstimatedDeliveryDate().trim().isEmpty() &&
                    !itemModel.isEligible() ) {

                // Activate label
                View txtLabelDeliveryDate = productView.findViewById(R.id.txt_label_delivery_date);
                // Whichever of the three delivery rows applies (date, disclaimer or error) turns
                // on the shared date label. Each row needs a non-blank value and an item that is
                // not eligible, so an eligible item shows no delivery row at all.
                txtLabelDeliveryDate.setVisibility(View.VISIBLE);

                TextView txtDeliveryDate = (TextView) productView.findViewById(R.id.txt_delivery_date);
                txtDeliveryDate.setVisibility(View.VISIBLE);
                txtDeliveryDate.setText(itemModel.getEstimatedDeliveryDate());

            }
            if (itemModel.getEstimatedDeliveryDateDisclaimer() != null &&
                    !itemModel.getEstimatedDeliveryDateDisclaimer().trim().isEmpty() &&
                    !itemModel.isEligible() ) {

                // Activate label
                View txtLabelDeliveryDate = productView.findViewById(R.id.txt_label_delivery_date);
                txtLabelDeliveryDate.setVisibility(View.VISIBLE);

                TextView txtDeliveryDate = (TextView) productView.findViewById(R.id.txt_delivery_date_message);
                txtDeliveryDate.setVisibility(View.VISIBLE);
                txtDeliveryDate.setText(itemModel.getEstimatedDeliveryDateDisclaimer());

            }

            if (itemModel.getEstimatedDeliveryDateError() != null &&
                    !itemModel.getEstimatedDeliveryDateError().trim().isEmpty() &&
                    !itemModel.isEligible() ) {

                // Activate label
                View txtLabelDeliveryDate = productView.findViewById(R.id.txt_label_delivery_date);
                txtLabelDeliveryDate.setVisibility(View.VISIBLE);

                TextView txtDeliveryDate = (TextView) productView.findViewById(R.id.txt_delivery_date_error);
                txtDeliveryDate.setVisibility(View.VISIBLE);
                txtDeliveryDate.setText(itemModel.getEstimatedDeliveryDateError());

            }

            // Show the product discount
            if (!TextUtils.isEmpty(itemModel.getDiscount()) && !nightboxMessageShown) {
                // Skipped once showNightOrderNotice has run. The label prefix is a fixed literal,
                // not a string resource.
                TextView txtProductDiscount = (TextView) productView.findViewById(R.id.txt_product_discount);
                txtProductDiscount.setVisibility(View.VISIBLE);
                txtProductDiscount.setText("Descuento: " + itemModel.getDiscount());
            }

            // Show the product price
            if (itemModel.getListPrice() != null && itemModel.getSalePrice() != null) {
                // Prices are compared with Double.compareTo. Equal values show only the sale
                // price. List 500.0 and sale 400.0 give 1, so both rows show. List 400.0 and sale
                // 500.0 give -1, so neither row is shown.
                final Double listPrice = itemModel.getListPrice();
                final Double salePrice = itemModel.getSalePrice();
                int listSalePriceComparison = listPrice.compareTo(salePrice);
                if (listSalePriceComparison == 0) {
                    // List and sale share the same price,
                    // so display the sale price
                    final String salePriceString = PriceUtils.formatPrice(salePrice.doubleValue());
                    final TextView txtPrice = (TextView) productView.findViewById(R.id.txt_product_sale_price);
                    txtPrice.setText(salePriceString);
                    txtPrice.setVisibility(View.VISIBLE);
                } else if (listSalePriceComparison == 1) {
                    // List is greater than sale, so display both
                    // list and sale

                    // Show the list price
                    final String listPriceString = PriceUtils.formatPrice(listPrice);
                    final TextView txtListPrice = (TextView) productView.findViewById(R.id.txt_product_list_price);
                    txtListPrice.setText(listPriceString);
                    txtListPrice.setVisibility(View.VISIBLE);

                    // Show the sale price
                    final String salePriceString = PriceUtils.formatPrice(salePrice.doubleValue());
                    final TextView txtSalePrice = (TextView) productView.findViewById(R.id.txt_product_sale_price);
                    txtSalePrice.setText(salePriceString);
                    txtSalePrice.setVisibility(View.VISIBLE);
                }
            }

            // Show the product discounted price
            if (itemModel.getFinalDiscountedUnitPrice() != null && !itemModel.getFinalDiscountedUnitPrice().isEmpty()) {
                // The final unit price is a String and goes through the String overload of
                // PriceUtils.formatPrice. It is shown in addition to the list and sale rows.
                TextView txtPrice = (TextView) productView.findViewById(R.id.txt_product_final_price);
                txtPrice.setText(PriceUtils.formatPrice(itemModel.getFinalDiscountedUnitPrice()));
                txtPrice.setVisibility(View.VISIBLE);
            }

            // Checks if product has Bundles to show
            if (itemModel.hasBundleItems()) {
                // Bundle items go into a new vertical list placed inside the product's bundle
                // container. That container is made visible only when the item has bundle items.
                LinearLayout bundleList = new LinearLayout(getActivity());
                bundleList.setId(View.generateViewId());
                bundleList.setOrientation(LinearLayout.VERTICAL);

                bundleList.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                for (BundleItemModel bundleItem : itemModel.getBundleItemModelList()) {

                    // Bundle View
                    View bundleView = getLayoutInflater(null).inflate(R.layout.fragment_checkout_include_bundle, null, false);

                    // Set Bundle Name
                    TextView bundleName = (TextView) bundleView.findViewById(R.id.txt_bundle_name);
                    bundleName.setText(bundleItem.getItemDisplay());

                    // Set Bundle SKU
                    TextView bundleSKU = (TextView) bundleView.findViewById(R.id.txt_bundle_sku);
                    bundleSKU.setText(getString(R.string.checkout_step4_label_product_sku, bundleItem.getItemSku()));

                    // Set Bundle Image
                    ImageView bundleImage = (ImageView) bundleView.findViewById(R.id.img_bundle_image);
                    // Bundle images ignore load errors in the callback and rely on the error
                    // drawable set on the request.
                    Picasso.get().load(bundleItem.getItemImage())
                            .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_placeholder_image_plp))
                            .error(R.drawable.ic_placeholder_not_available_image_plp)
                            .into(bundleImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    bundleImage.setScaleType(ImageView.ScaleType.FIT_START);
                                }

                                @Override
                                public void onError(Exception exception) {
                                }
                            });

                    bundleList.addView(bundleView);

                }

                ViewGroup lnBundleList = (ViewGroup) productView.findViewById(R.id.lly_bundle_list);
                lnBundleList.setVisibility(View.VISIBLE);
                lnBundleList.addView(bundleList);

            }

            // add the product
            productListView.addView(productView);

            // For a digital item in a succeeded group, a DigitalCellStatusView is added after the
            // product row. The delivery date row is reused to state a digital download, and its
            // label is hidden. This runs after the delivery checks above, so it overrides any date
            // they set.
            if (itemModel.isDigital() && succeedShippingGroup) {

                DigitalCellStatus status = new DigitalCellStatus(itemModel);
                DigitalCellStatusView statusView = new DigitalCellStatusView(getContext(), status);
                productListView.addView(statusView);

                TextView txtDeliveryDate = (TextView) productView.findViewById(R.id.txt_delivery_date);
                txtDeliveryDate.setVisibility(View.VISIBLE);
                txtDeliveryDate.setText(CommonUtils.getStringSafe(R.string.descarga_digital));

                TextView txtLabelDeliveryDate = (TextView) productView.findViewById(R.id.txt_label_delivery_date);
                txtLabelDeliveryDate.setVisibility(View.GONE);

            }

            // Only the first item with a non-empty product URL counts. Once found is true, later
            // items are not read, and infoCancelMessage keeps that item's URL.
            if (!found) {
                found = !TextUtils.isEmpty(itemModel.getProductUrl());
                infoCancelMessage = itemModel.getProductUrl();
            }

        }

        if (found) {

            // The banner is looked up through getView() rather than rootView. showNightOrderNotice
            // writes to the same banner ids, so the text from whichever call runs later remains.
            LinearLayout lnWarningMessage = (LinearLayout) getView().findViewById(R.id.lnWarningMessage);
            TextView txtWarningMessage = (TextView) lnWarningMessage.findViewById(R.id.txt_alert_message);
            lnWarningMessage.setVisibility(View.VISIBLE);
            txtWarningMessage.setText(TextUtils.isEmpty(infoCancelMessage) ? CommonUtils.getStringSafe(R.string.checkout_step4_label_paypal_cancelation_message) : infoCancelMessage);
        }
        return productListView;
    }

    /**
     * Builds one vertical list from a shipping group's payment groups. For each payment group it
     * adds an optional date header and then the list from buildProductList. The header is skipped
     * when the payment title is empty, but the products are still added.
     */
    private ViewGroup buildProductGroups(List<PaymentGroupModel> paymentGroupModels, boolean succededShippingGroup) {

        LinearLayout productListView = new LinearLayout(getActivity());
        productListView.setId(View.generateViewId());
        productListView.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams productListLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        productListView.setLayoutParams(productListLayoutParams);

        for (PaymentGroupModel paymentGroupModel : paymentGroupModels) {

            //Show Date
            if (!TextUtils.isEmpty(paymentGroupModel.getPaymentTitle())) {

                // A single digital item is enough to drop the estimated delivery prefix and show
                // the payment title alone.
                Boolean isThereDigitalItems = false;
                if (paymentGroupModel.getItems() != null && paymentGroupModel.getItems().size() > 0) {
                    for (ItemModel items : paymentGroupModel.getItems()) {
                        if (items.isDigital()) {
                            isThereDigitalItems = true;
                            break;
                        }
                    }
                }

                LayoutInflater layoutInflater = getLayoutInflater(null);
                LinearLayout billingGroupDate = (LinearLayout) layoutInflater.inflate(R.layout.fragment_checkout_billing_group_date, null, false);
                TextView txtBillingGroupDate = (TextView) billingGroupDate.findViewById(R.id.tv_billingg_group_date1);
                // With no digital items and a title T, the text is the estimated delivery string,
                // a space and T. With a digital item it is just T.
                String message = !isThereDigitalItems ? CommonUtils.getStringSafe(R.string.product_estimated_delivery_date_text) + " " + paymentGroupModel.getPaymentTitle() : paymentGroupModel.getPaymentTitle();

                txtBillingGroupDate.setText(message);

                // The warn color is used only when the whole text equals the not available string,
                // ignoring case. Any other text gets the fine color.
                if(message.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.pdp_delivery_date_not_available)))
                {
                    txtBillingGroupDate.setTextColor(ContextCompat.getColor(getContext(), R.color.warn));
                }
                else
                {
                    txtBillingGroupDate.setTextColor(ContextCompat.getColor(getContext(), R.color.fine));
                }

                productListView.addView(billingGroupDate);
            }

            // Show the products
            ViewGroup itemListView = buildProductList(paymentGroupModel.getItems(), succededShippingGroup);
            productListView.addView(itemListView);

        }

        return productListView;
    }

    /**
     * Reveals the shared terminal and store row if it exists and is gone, then writes the store
     * through its format string. showTerminal2 does the same for the terminal, so either call
     * alone shows the row.
     */
    private void showStore2(View creditCardFooter, String store) {

        if (creditCardFooter.findViewById(R.id.row_terminal_store) != null) {
            if (creditCardFooter.findViewById(R.id.row_terminal_store).getVisibility() == View.GONE) {
                creditCardFooter.findViewById(R.id.row_terminal_store).setVisibility(View.VISIBLE);
            }
        }

        TextView txtStoreNumberFooter = creditCardFooter.findViewById(R.id.txt_footer_store_number);
        txtStoreNumberFooter.setText(getString(R.string.checkout_step4_label_store_number, store));
    }

    private void showTerminal2(View creditCardFooter, String terminal) {

        if (creditCardFooter.findViewById(R.id.row_terminal_store) != null) {
            if (creditCardFooter.findViewById(R.id.row_terminal_store).getVisibility() == View.GONE) {
                creditCardFooter.findViewById(R.id.row_terminal_store).setVisibility(View.VISIBLE);
            }
        }

        TextView txtTerminalNumberFooter = creditCardFooter.findViewById(R.id.txt_footer_terminal_number);
        txtTerminalNumberFooter.setText(getString(R.string.checkout_step4_label_terminal_number, terminal));
    }

    /**
     * Chooses the second thank-you line from the payment method. "creditCard" and "paypal" get the
     * general message; every other method gets the CIE variant. Nothing is set while the fragment
     * is detached.
     */
    private void showThankYou(String paymentType) {

        // If the fragment is attached to an activity
        if (isAdded()) {

            TextView txtThankYou = (TextView) rootView.findViewById(R.id.txt_checkout_thank_you_2);
            switch (paymentType) {
                case "creditCard":
                case "paypal":
                    txtThankYou.setText(getString(R.string.checkout_step4_message_thankyou_2));
                    break;
                default:
                    txtThankYou.setText(getString(R.string.checkout_step4_message_thankyou_cie_2));
                    break;
            }
        }

    }

    /**
     * Publishes checkout and purchase analytics once per product in bagItems, then empties
     * bagItems and the session's custom sizes, so a second call publishes nothing. For each
     * product it looks up a recommended size, resets the tracker, reads site, experiment and
     * engine values from SharedPreferences, and sends three publish events plus a
     * trackCheckoutItem call.
     */
    private void sendPurchaseAnalytics() {
        if (bagItems != null && bagItems.size() > 0) {

            ArrayList<ClothingSizeEntry> customSizes = AppSession.getCustomSizes();
            for (BagItem items : bagItems) {
                for (BagProduct bagProductsList : items.getProducts()) {
                    String sfRecommender = "N";
                    String bagProductSize = "";
                    String customId = "null";

                    if (!TextUtils.isEmpty(bagProductsList.getSelectedVariants().getSize())) {
                        bagProductSize = bagProductsList.getSelectedVariants().getSize();
                    }

                    // The last custom size whose product id matches, ignoring case, wins. It
                    // supplies the recommended size, or an empty string when there is none, and
                    // sets attribution to "Y". With no match, customId stays the literal string
                    // "null" and attribution stays "N".
                    if (customSizes.size() > 0) {
                        for (ClothingSizeEntry customSize : customSizes) {
                            if (!TextUtils.isEmpty(customSize.getProductId()) && bagProductsList.getProductId().equalsIgnoreCase(customSize.getProductId())) {
                                customId = !TextUtils.isEmpty(customSize.getRecommendedSize()) ? customSize.getRecommendedSize() : "";
                                sfRecommender = "Y";
                            }

                        }
                    }
                    AnalyticsManager.getInstance().resetTracker();

                    // These preferences are read again for every
                    // product.
                    SharedPreferences preferencesSite = AppSession.getInstance().getAppContext()
                            .getSharedPreferences("Site", Context.MODE_PRIVATE);

                    SharedPreferences preferencesExperiment = AppSession.getInstance().getAppContext()
                            .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);

                    SharedPreferences preferencesSFEngine = AppSession.getInstance().getAppContext()
                            .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

                    String deliveryOrClick = preferencesSite.getString("DCC", "");
                    String campaignId = preferencesExperiment.getString("experimentId", "");
                    String sfEngine = preferencesSFEngine.getString("sfEngine", "");

                    // Removes every "Site" substring from the stored site value. For example, a
                    // stored "abcSite" becomes "abc".
                    if (deliveryOrClick != null && deliveryOrClick != "") {
                        deliveryOrClick = deliveryOrClick.replace("Site", "");
                    }


                    // The nested scan finds the current product by reference within bagItems. The
                    // events below then read its fields through x and y.
                    for (int x = 0; x < bagItems.size(); x++) {
                        for (int y = 0; y < bagItems.get(x).getProducts().size(); y++) {
                            if (bagItems.get(x).getProducts().get(y) != bagProductsList) continue;
                            // One Bundle is reused for the three events. The clear() calls between
                            // them keep one event's keys out of the next.
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(x).getProducts().get(y).getBasicInformation().getQuantity()));
                            bundle.putString(getString(R.string.productName), bagItems.get(x).getProducts().get(y).getBasicInformation().getItemDisplayName());
                            bundle.putString(getString(R.string.sku_generic), bagProductsList.getProductId());
                            bundle.putString(getString(R.string.category_analytics), bagProductsList.getCategoryId());
                            bundle.putString(getString(R.string.brand), "");
                            bundle.putString(getString(R.string.recommendedSize), customId);
                            bundle.putString(getString(R.string.recommenderAttribution), sfRecommender);
                            bundle.putString(getString(R.string.price), String.valueOf(bagItems.get(x).getProducts().get(y).getBasicInformation().getListPrice()));
                            // A non-empty seller name is reported as "marketplace - " plus that
                            // name. Otherwise a fixed literal is sent.
                            bundle.putString(getString(R.string.MarketPlace), !TextUtils.isEmpty(bagItems.get(x).getProducts().get(y).getBasicInformation().getSellerName()) ? "marketplace - " + bagItems.get(x).getProducts().get(y).getBasicInformation().getSellerName() : "Liverpool");
                            bundle.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(x).getProducts().get(y).getBasicInformation().getListPrice()));
                            bundle.putString(getString(R.string.talla), bagItems.get(x).getProducts().get(y).getSelectedVariants().getSize());
                            bundle.putString(getString(R.string.color), bagItems.get(x).getProducts().get(y).getSelectedVariants().getColor());
                            bundle.putString(getString(R.string.sku_specific), bagItems.get(x).getProducts().get(y).getSku());
                            bundle.putString(getString(R.string.material_analytics), bagItems.get(x).getProducts().get(y).getSelectedVariants().getMaterial());
                            bundle.putString(getString(R.string.texture), bagItems.get(x).getProducts().get(y).getSelectedVariants().getTexture());
                            bundle.putString(getString(R.string.step), "3");
                            bundle.putString("site", deliveryOrClick);
                            bundle.putString("experimentId", campaignId);
                            bundle.putString("sfEngine", sfEngine);

                            // First event, published under customCheckout. It carries product,
                            // price, variant, seller and site data with step "3".
                            LiverpoolAnalytics.publish(getString(R.string.customCheckout), bundle, ShoppingAppApplication.getAppContext());
                            bundle.clear();


                            // Also records the product through AnalyticsManager.trackCheckoutItem,
                            // using catalogRefId as the SKU together with the recommended size
                            // data found above.
                            AnalyticsManager.getInstance().trackCheckoutItem(AnalyticsManager.CHECKOUT_EVENT, AnalyticsManager.CHECKOUT_CATEGORY,
                                    AnalyticsManager.CHECKOUT_ACTION, AnalyticsManager.CHECKOUT_LABEL, bagProductsList.getProductId(),
                                    bagProductsList.getCatalogRefId(),                                                                  //sku
                                    bagProductsList.getBasicInformation().getItemDisplayName(),                                 //productname
                                    bagProductsList.getBasicInformation().getQuantity().toString(),                             //quantity
                                    customId,                                                                                     //recommender id
                                    sfRecommender,                                                                                     //recommender attribution
                                    bagProductSize);                                                    //size
                            bundle.putString(getString(R.string.eventCategory), AnalyticsManager.CHECKOUT_CATEGORY);
                            bundle.putString(getString(R.string.eventAction), AnalyticsManager.CHECKOUT_ACTION);
                            bundle.putString(getString(R.string.eventLabel), "Step 4");
                            bundle.putString(getString(R.string.talla), bagProductSize);
                            bundle.putString(getString(R.string.recommendedSize), customId);
                            bundle.putString(getString(R.string.recommenderAttribution), sfRecommender);
                            bundle.putString(getString(R.string.category_analytics), bagProductsList.getCatalogRefId());
                            bundle.putString(getString(R.string.sku_specific), bagItems.get(x).getProducts().get(y).getSku());
                            bundle.putString(getString(R.string.sku_generic), bagProductsList.getProductId());
                            bundle.putString(getString(R.string.productName), bagProductsList.getBasicInformation().getItemDisplayName());
                            // Delivery and payment method are put as null values in the second
                            // event, which is labelled "Step 4" and published under checkout.
                            bundle.putString(getString(R.string.deliveryMethod), null);

                            bundle.putString(getString(R.string.paymentMethod), null);
                            bundle.putString(getString(R.string.promotions), "");
                            bundle.putString(getString(R.string.qty_analytics), bagProductsList.getBasicInformation().getQuantity().toString());
                            bundle.putString("sfEngine", sfEngine);
                            LiverpoolAnalytics.publish(getString(R.string.checkout), bundle, ShoppingAppApplication.getAppContext());
                            bundle.clear();

                            // Third event, published under purchase. It sends the list price as
                            // base price and the sale price as price with tax. Transaction,
                            // affiliation and revenue are empty strings, and coupon is the literal
                            // "null".
                            bundle.putString(getString(R.string.event), "purchase");
                            bundle.putString(getString(R.string.qty_analytics), bagProductsList.getBasicInformation().getQuantity().toString());
                            bundle.putString(getString(R.string.name_analytics), bagProductsList.getBasicInformation().getItemDisplayName());
                            bundle.putString(getString(R.string.sku_generic), bagProductsList.getProductId());
                            bundle.putString(getString(R.string.category_analytics), AnalyticsManager.CHECKOUT_CATEGORY);
                            bundle.putString(getString(R.string.brand), bagProductsList.getBrandId());
                            bundle.putString(getString(R.string.price), String.valueOf(bagItems.get(x).getProducts().get(y).getBasicInformation().getListPrice()));
                            bundle.putString(getString(R.string.MarketPlace), "");
                            bundle.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(x).getProducts().get(y).getBasicInformation().getListPrice()));
                            bundle.putString(getString(R.string.priceWithTax), String.valueOf(bagItems.get(x).getProducts().get(y).getBasicInformation().getSalePrice()));
                            bundle.putString(getString(R.string.talla), bagProductSize);
                            bundle.putString(getString(R.string.color), bagItems.get(x).getProducts().get(y).getSelectedVariants().getColor());
                            bundle.putString(getString(R.string.sku_specific), bagItems.get(x).getProducts().get(y).getSku());
                            bundle.putString(getString(R.string.material_analytics), bagItems.get(x).getProducts().get(y).getSelectedVariants().getMaterial());
                            bundle.putString(getString(R.string.texture), bagItems.get(x).getProducts().get(y).getSelectedVariants().getTexture());
                            bundle.putString(getString(R.string.step), "");
                            bundle.putString(getString(R.string.transactionId), "");
                            bundle.putString(getString(R.string.affiliation), "");
                            bundle.putString(getString(R.string.revenue), "");
                            bundle.putString(getString(R.string.coupon), "null");
                            bundle.putString(getString(R.string.recommendedSize), customId);
                            bundle.putString(getString(R.string.recommenderAttribution), sfRecommender);
                            bundle.putString(getString(R.string.deliveryMethod), "");
                            bundle.putString(getString(R.string.promotions), "");
                            LiverpoolAnalytics.publish(getString(R.string.purchase), bundle, ShoppingAppApplication.getAppContext());

                        }
                    }
                }
            }
            // Runs only when there were items. Because the list is cleared here, onCreateView
            // keeps its own copy for the presenter and onResume.
            AppSession.clearCustomSizes();
            bagItems.clear();
        }
    }

    /**
     * Adds the invoice header when the group has an invoice code or any item with a seller. With
     * seller items, the code and its label are set INVISIBLE, which keeps their space. The button
     * then opens the invoice in marketplace mode with the shipping group id; otherwise it opens it
     * with the invoice code.
     */
    private void addInvoiceHeader(ViewGroup productListView, ShippingGroupModel shippingGroupModel) {

        // Adds the invoice header only if there is an invoice code or at least one item sold by a seller

        if (!TextUtils.isEmpty(shippingGroupModel.getInvoiceCode()) || hasOrderReferences(shippingGroupModel)) {

            LayoutInflater layoutInflater = getLayoutInflater(null);
            View invoiceHeader = layoutInflater.inflate(R.layout.fragment_checkout_header_invoice, null, false);

            TextView txtInvoiceLabel = (TextView) invoiceHeader.findViewById(R.id.lbl_footer_billing_code);
            TextView txtInvoice = (TextView) invoiceHeader.findViewById(R.id.txt_footer_billing_code);

            txtInvoice.setText(!TextUtils.isEmpty(shippingGroupModel.getInvoiceCode()) ? shippingGroupModel.getInvoiceCode() : "");
            txtInvoiceLabel.setVisibility(hasOrderReferences(shippingGroupModel) ? View.INVISIBLE : View.VISIBLE);
            txtInvoice.setVisibility(hasOrderReferences(shippingGroupModel) ? View.INVISIBLE : View.VISIBLE);

            final Button btnViewInvoice = (Button) invoiceHeader.findViewById(R.id.button_invoice);
            btnViewInvoice.setOnClickListener(new View.OnClickListener() {
                // hasOrderReferences is evaluated again at click time, so it reflects the model's
                // payment groups as they are when the button is tapped.
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    if (hasOrderReferences(shippingGroupModel)) {
                        params.putBoolean("IS_MARKET_PLACE", true);
                        params.putString("ORDER_NUMBER", shippingGroupModel.getShippingGroupId());
                    } else {
                        params.putBoolean("IS_MARKET_PLACE", false);
                        params.putString("INVOICE_CODE", shippingGroupModel.getInvoiceCode());
                    }
                    ScreenManager.getInstance().openInvoice(params);
                }
            });

            productListView.addView(invoiceHeader);

        }
    }

    /**
     * Adds the order number header only for a non-empty shipping group id. The label reads as a
     * digital reference when the first entry of the group's item list is digital, and as a
     * delivery number otherwise. Only that first item is checked.
     */
    private void addOrderNumberHeader(ViewGroup productListView, ShippingGroupModel shippingGroupModel) {

        if (!TextUtils.isEmpty(shippingGroupModel.getShippingGroupId())) {

            LayoutInflater layoutInflater = getLayoutInflater(null);
            View orderNumberHeader = layoutInflater.inflate(R.layout.fragment_checkout_header_order_number, null, false);
            TextView txtLabelNumber = (TextView) orderNumberHeader.findViewById(R.id.txt_order_label);
            TextView txtOrderNumber = (TextView) orderNumberHeader.findViewById(R.id.txt_order_number);
            txtLabelNumber.setText(CommonUtils.getStringSafe((shippingGroupModel.getItemModelList() != null && shippingGroupModel.getItemModelList().size() > 0 && shippingGroupModel.getItemModelList().get(0).isDigital()) ? R.string.checkout_step4_label_reference_digital : R.string.checkout_step4_label_delivery_number));
            txtOrderNumber.setText(shippingGroupModel.getShippingGroupId());

            productListView.addView(orderNumberHeader);

        }

    }

    /**
     * Order matters here: the invoice header goes above the order number header, and both precede
     * the product list that buildShippingGroup adds afterwards.
     */
    private void addHeaders(ViewGroup productListView, ShippingGroupModel shippingGroupModel) {
        addInvoiceHeader(productListView, shippingGroupModel);
        addOrderNumberHeader(productListView, shippingGroupModel);
    }

    /**
     * One listener, this fragment, serves all three buttons. onClick tells them apart by view id.
     */
    private void bindButtons() {
        Button btnBackToHome = (Button) rootView.findViewById(R.id.btn_back);
        Button btnDownloadProductMediaTicket = (Button) rootView.findViewById(R.id.btn_download_pdf);
        Button btnViewPurchaseHistory = (Button) rootView.findViewById(R.id.btn_purchase_history);

        // Set click listeners.
        btnBackToHome.setOnClickListener(this);
        btnDownloadProductMediaTicket.setOnClickListener(this);
        btnViewPurchaseHistory.setOnClickListener(this);
    }


    /**
     * Looks only at the first item of the first payment group. It requires items, a non-null and
     * non-empty payment group list, and a non-empty first group before reading that item's type;
     * without them it returns false.
     */
    private boolean isAirTime(ShippingGroupModel shippingGroupModel) {
        return shippingGroupModel.hasAnyItems() && shippingGroupModel.getPaymentGroups() != null && shippingGroupModel.getPaymentGroups().size() > 0
                && !shippingGroupModel.getPaymentGroups().get(0).getItems().isEmpty()
                && !shippingGroupModel.getPaymentGroups().get(0).getItems().get(0).getItemType().equalsIgnoreCase("Air Time");
    }

    /**
     * Shows the expiry row only for a non-empty value. It is used by the cash, transfer and
     * CIEBancomer branches of showPaymentDetail.
     */
    private void showExpirationDate(String expiryTime, View paymentDetail) {

        if (!TextUtils.isEmpty(expiryTime)) {
            LinearLayout lnPaymentStatus = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_exp_date);
            lnPaymentStatus.setVisibility(View.VISIBLE);

            TextView txtPaymentStatus = (TextView) lnPaymentStatus.findViewById(R.id.txt_payment_exp_date);
            txtPaymentStatus.setText(expiryTime);
        }

    }

    /**
     * Builds the view for one shipping group. Products come from the group's item list when it has
     * items, otherwise from its payment groups; with neither, no product list is added. Groups
     * with an event number use the gift registry layout with celebrated name, event number and
     * gift message; others use the plain layout. Headers always precede products, and
     * succededShippingGroup picks the footer.
     */
    private View buildShippingGroup(ShippingGroupModel shippingGroupModel, boolean succededShippingGroup) {

        ViewGroup productListView = null;
        if (shippingGroupModel.getItemModelList() != null && shippingGroupModel.getItemModelList().size() > 0) {
            productListView = buildProductList(shippingGroupModel.getItemModelList(), succededShippingGroup);
        } else if (shippingGroupModel.getPaymentGroups() != null && shippingGroupModel.getPaymentGroups().size() > 0) {
            productListView = buildProductGroups(shippingGroupModel.getPaymentGroups(), succededShippingGroup);
        }

        LayoutInflater layoutInflater;
        LinearLayout shippingGroup;
        if (shippingGroupModel.hasEventNumber()) {
            layoutInflater = getLayoutInflater(null);
            shippingGroup = (LinearLayout) layoutInflater.inflate(R.layout.fragment_checkout_include_sg_gift_registry, null, false);

            // The bottom margin is a raw 25 pixels, not density scaled. It is applied only when
            // the inflated view already carries margin layout params.
            ViewGroup.LayoutParams params = shippingGroup.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.bottomMargin = 25;
                shippingGroup.setLayoutParams(params);
            }

            ViewGroup lnGRProductList = (ViewGroup) shippingGroup.findViewById(R.id.lly_gr_product_list);

            addHeaders(lnGRProductList, shippingGroupModel);

            if (productListView != null) {
                lnGRProductList.addView(productListView);
            }

            // The celebrated line shows the pickup point when there is one, and otherwise the
            // first and last names joined by a space.
            showCelebratedEvent(shippingGroup, TextUtils.isEmpty(shippingGroupModel.getPickupPoint()) ? shippingGroupModel.getFirstName() + " " + shippingGroupModel.getLastName() : shippingGroupModel.getPickupPoint());
            showEventNumber(shippingGroup, shippingGroupModel.getEventNumber());
            showGiftMessage(shippingGroup, shippingGroupModel.getGiftMessage());

            if (succededShippingGroup) {
                // Display the footer
                showFooter(shippingGroupModel, shippingGroup);
            } else if (creationSource != null && !creationSource.equalsIgnoreCase("system") && shippingGroupModel.getFooterType() == 1) {

                // Display a failed paypal footer
                addFailedPaypalFooter(shippingGroupModel, shippingGroup);
            }
        } else {
            layoutInflater = getLayoutInflater(null);
            shippingGroup = (LinearLayout) layoutInflater.inflate(R.layout.fragment_checkout_include_sg_products, null, false);

            ViewGroup lnProductList = (ViewGroup) shippingGroup.findViewById(R.id.lly_product_list);

            addHeaders(lnProductList, shippingGroupModel);

            if (productListView != null) {
                lnProductList.addView(productListView);
            }

            // A plain group that failed always gets the failed footer, whatever its footer type.
            if (succededShippingGroup) {
                // Display the footer
                showFooter(shippingGroupModel, shippingGroup);
            } else {
                // Display a failed footer
                addFailedPaypalFooter(shippingGroupModel, shippingGroup);
            }
        }

        return shippingGroup;
    }

    /**
     * Returns a new list but changes the models it receives. A gift registry group is merged into
     * the first earlier group with the same event number, first name and last name (ignoring case)
     * and a non-empty matching delivery number, by appending its items to that group's item list.
     * Other groups keep only the payment groups that have items and are dropped if none remain.
     * Groups without payment groups pass through unchanged.
     */
    private List<ShippingGroupModel> mergeShippingGroups(List<ShippingGroupModel> shippingGroupModels) {
        List<ShippingGroupModel> mergedList = new ArrayList<>();

        for (ShippingGroupModel shippingGroup : shippingGroupModels) {
            if (shippingGroup.hasEventNumber()) {

                boolean exists = false;
                for (ShippingGroupModel mergedGroup : mergedList) {

                    // Example: groups A and B share event "E1", equal names and delivery number
                    // "D1". The result holds A with B's items appended, and B is not added. If B
                    // had an empty delivery number, it would stay a separate entry.
                    if (/* Check for Reference */
                            shippingGroup.getEventNumber().equalsIgnoreCase(mergedGroup.getEventNumber()) &&
                                    /* Check for customer/celebrated */
                                    shippingGroup.getFirstName().equalsIgnoreCase(mergedGroup.getFirstName()) &&
                                    shippingGroup.getLastName().equalsIgnoreCase(mergedGroup.getLastName()) &&
                                    /* Check for Delivery Number */
                                    !TextUtils.isEmpty(shippingGroup.getDeliveryNumber()) &&
                                    !TextUtils.isEmpty(shippingGroup.getDeliveryNumber()) &&
                                    shippingGroup.getDeliveryNumber().equalsIgnoreCase(mergedGroup.getDeliveryNumber())) {


                        // Add the products
                        mergedGroup.getItemModelList().addAll(shippingGroup.getItemModelList());

                        exists = true;
                        break;
                    }

                }

                if (!exists) {
                    mergedList.add(shippingGroup);
                }
            } else {

                if (shippingGroup.getPaymentGroups() != null && shippingGroup.getPaymentGroups().size() > 0) {
                    List<PaymentGroupModel> mergedPaymentGroup = new ArrayList<>();
                    for (PaymentGroupModel paymentGroup : shippingGroup.getPaymentGroups()) {
                        if (paymentGroup.getItems() != null && paymentGroup.getItems().size() > 0) {
                            mergedPaymentGroup.add(paymentGroup);
                        }
                    }
                    // The filtered list replaces the payment groups on the model itself, not on a
                    // copy.
                    shippingGroup.setPaymentGroups(mergedPaymentGroup);

                    if (mergedPaymentGroup.size() > 0) {
                        mergedList.add(shippingGroup);
                    }

                } else {
                    mergedList.add(shippingGroup);
                }
            }

        }


        return mergedList;
    }

    /**
     * Returns true when any item in any payment group has a non-empty seller; the loops stop at
     * the first such item. A null model, null or empty payment groups, or groups without items
     * give false. The group's separate item list is not examined.
     */
    private boolean hasOrderReferences(ShippingGroupModel shippingGroupModel) {

        boolean hasReferences = false;

        if (shippingGroupModel != null &&
                shippingGroupModel.getPaymentGroups() != null &&
                shippingGroupModel.getPaymentGroups().size() > 0) {

            for (PaymentGroupModel paymentGroupModel :shippingGroupModel.getPaymentGroups()) {
                if (paymentGroupModel.getItems() != null &&
                        paymentGroupModel.getItems().size() > 0) {
                    // Verify if any of the items has a seller
                    for (ItemModel itemModel :paymentGroupModel.getItems()) {
                        if (!TextUtils.isEmpty(itemModel.getSellerBy())) {
                            hasReferences = true;
                            break;
                        }
                    }
                }

                if (hasReferences) {
                    break;
                }
            }

        }

        return hasReferences;
    }

    /**
     * Fills the payment detail card. The date and status rows appear when present,
     * canDownloadTicket is set, and the thank-you text is chosen. Then, if the fragment is
     * attached, the method-specific rows are shown and showWallet runs last. The switch matches
     * exact, case-sensitive method names, so an unknown name shows only the common rows and the
     * wallet.
     */
    @Override
    public void showPaymentDetail(PaymentDetailModel paymentDetailModel) {

        View paymentDetail = rootView.findViewById(R.id.container_payment_detail);
        TextView txtPaymentType = (TextView) paymentDetail.findViewById(R.id.txt_payment_type);

        paymentDetail.setVisibility(View.VISIBLE);

        String paymentDate = paymentDetailModel.getPurchaseDate();
        paymentDetailModel.getCieExpirationDate();
        String paymentOrderStatus = paymentDetailModel.getOrderStatus();
        String paymentCieBancomerReference = paymentDetailModel.getCieBancomerReference();
        String paymentCieExpirationDate = paymentDetailModel.getExpiryTime();
        String clabe = paymentDetailModel.getClabe();

        if (!TextUtils.isEmpty(paymentDate)) {
            LinearLayout lnPaymentDate = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_date);
            lnPaymentDate.setVisibility(View.VISIBLE);

            TextView txtPaymentDate = (TextView) lnPaymentDate.findViewById(R.id.txt_payment_date);
            txtPaymentDate.setText(paymentDate);
        }

        if (!TextUtils.isEmpty(paymentOrderStatus)) {
            LinearLayout lnPaymentStatus = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_status);
            lnPaymentStatus.setVisibility(View.VISIBLE);

            TextView txtPaymentStatus = (TextView) lnPaymentStatus.findViewById(R.id.txt_payment_status);
            txtPaymentStatus.setText(paymentOrderStatus);
        }

        // A ticket download is flagged when an open pay expiry message exists or the method is
        // "Transferencia" ignoring case. This is set even while the fragment is detached.
        canDownloadTicket = !TextUtils.isEmpty(paymentDetailModel.getOpenPayExpiryMessage()) ||
                (!TextUtils.isEmpty(paymentDetailModel.getPaymentMethod()) &&
                        paymentDetailModel.getPaymentMethod().equalsIgnoreCase("Transferencia"));

        // Set by the transfer branch so that the cash branch, reached by fall-through, does not
        // write the reference again unformatted.
        Boolean showedClabe = false;

        showThankYou(paymentDetailModel.getPaymentMethod());

        // If the fragment is attached to an activity
        if (isAdded()) {

            // Show different information based on paymentMethod type
            switch (paymentDetailModel.getPaymentMethod()) {
                case "Transferencia":
                    if (!TextUtils.isEmpty(paymentCieBancomerReference)) {

                        showedClabe = true;

                        LinearLayout lnPaymentClabe = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_clabe);
                        lnPaymentClabe.setVisibility(View.VISIBLE);

                        TextView txtCieBancomerClabe = (TextView) lnPaymentClabe.findViewById(R.id.txt_payment_clabe);
                        CommonUtils.setTextOrImage(txtCieBancomerClabe, clabe);

                        LinearLayout lnPaymentReference = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_reference);
                        TextView txtCieBancomerReference = (TextView) lnPaymentReference.findViewById(R.id.txt_payment_reference);

                        // The reference is shown in five groups of four. For example,
                        // "12345678901234567890" becomes "1234 - 5678 - 9012 - 3456 - 7890".
                        // Characters after the twentieth are dropped. A reference shorter than 20
                        // makes substring throw, and the catch then shows it unformatted.
                        try {
                            String formattedCieBancomerReference =
                                    paymentCieBancomerReference.substring(0, 4) + " - " +
                                            paymentCieBancomerReference.substring(4, 8) + " - " +
                                            paymentCieBancomerReference.substring(8, 12) + " - " +
                                            paymentCieBancomerReference.substring(12, 16) + " - " +
                                            paymentCieBancomerReference.substring(16, 20);
                            txtCieBancomerReference.setText(formattedCieBancomerReference);
                        } catch (Exception e) {
                            txtCieBancomerReference.setText(paymentCieBancomerReference);
                        }

                        lnPaymentReference.setVisibility(View.VISIBLE);

                        LinearLayout lnPaymentBank = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_bank);
                        lnPaymentBank.setVisibility(View.VISIBLE);
                    }
                    // Transfers also show the ticket section
                case "Efectivo":
                    // Cash payments, and transfers through fall-through, show the payment type,
                    // the download ticket button and its validity notice. The button reports to
                    // onClick, which sends canDownloadTicket.
                    LinearLayout btnDownloadTicketContainer = (LinearLayout) rootView.findViewById(R.id.container_download_ticket);
                    TextView txtDisclaimerValidity = btnDownloadTicketContainer.findViewById(R.id.txt_disclaimer_validity);
                    txtPaymentType.setText(paymentDetailModel.getPaymentMethod());
                    txtPaymentType.setVisibility(View.VISIBLE);
                    btnDownloadTicketContainer.setVisibility(View.VISIBLE);
                    final Button btnDownloadPDFTicket = (Button) btnDownloadTicketContainer.findViewById(R.id.btn_download_pdf_ticket);
                    btnDownloadPDFTicket.setOnClickListener(CheckoutStep4Fragment.this);
                    if (!TextUtils.isEmpty(paymentDetailModel.getOpenPayExpiryMessage())) {

                        txtDisclaimerValidity.setVisibility(!TextUtils.isEmpty(paymentDetailModel.getOpenPayExpiryMessage()) ? View.VISIBLE : View.GONE);

                        String textDisclaimerValidity = paymentDetailModel.getOpenPayExpiryMessage();

                        // The notice is styled red and bold over its first 11 characters, the
                        // length of "IMPORTANTE:". The prefix is added only when that word is
                        // missing from the upper-cased text, so the text is always long enough for
                        // the span. If the word appears later in the message, the first 11
                        // characters still get the style.
                        if (!textDisclaimerValidity.toUpperCase().contains("IMPORTANTE:")) {
                            textDisclaimerValidity = "IMPORTANTE: " + paymentDetailModel.getOpenPayExpiryMessage();
                        }

                        Spannable spannable = new SpannableString(textDisclaimerValidity);

                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(net.quarerio.pif.R.color.black)),
                                0, textDisclaimerValidity.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(net.quarerio.pif.R.color.red)),
                                0, 11,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, 0);

                        // The expiry time is bolded at its first occurrence in the notice. The end
                        // check keeps the span inside the text.
                        if (!TextUtils.isEmpty(paymentDetailModel.getExpiryTime()) && textDisclaimerValidity.contains(paymentDetailModel.getExpiryTime())) {
                            int startIndex = textDisclaimerValidity.indexOf(paymentDetailModel.getExpiryTime());
                            int endIndex = paymentDetailModel.getExpiryTime().length() + startIndex;

                            if (endIndex <= textDisclaimerValidity.length()) {
                                spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, 0);
                            }
                        }
                        txtDisclaimerValidity.setText(spannable, TextView.BufferType.SPANNABLE);

                    }

                    // For cash, a present reference is shown raw. When the transfer branch has
                    // already shown it formatted, this step is skipped.
                    if (!TextUtils.isEmpty(paymentCieBancomerReference) && !showedClabe) {
                        LinearLayout lnPaymentReference = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_reference);
                        lnPaymentReference.setVisibility(View.VISIBLE);

                        TextView txtCieBancomerReference = (TextView) lnPaymentReference.findViewById(R.id.txt_payment_reference);
                        txtCieBancomerReference.setText(paymentCieBancomerReference);
                    }

                    showExpirationDate(paymentCieExpirationDate, paymentDetail);
                    break;
                // For paypal only the logo block is shown, and the payment type text is left as
                // the layout has it.
                case "paypal":
                    LinearLayout imgPaypal = (LinearLayout) paymentDetail.findViewById(R.id.img_payment_paypal);
                    imgPaypal.setVisibility(View.VISIBLE);
                    break;
                // For cards, the type text comes from AppConstants.CardType.fromCode and is empty
                // when the code is unknown. FormViews.bindCardName fills the card type row from
                // the number and the type code.
                case "creditCard":
                    String creditCardNumber = paymentDetailModel.getCreditCardNumber();
                    AppConstants.CardType cardType = AppConstants.CardType.fromCode(paymentDetailModel.getCreditCardType());
                    txtPaymentType.setText(cardType == null ? "" : cardType.cardName);

                    TextView txtPaymentCreditCardType = (TextView) paymentDetail.findViewById(R.id.txt_payment_credit_card_type);
                    txtPaymentCreditCardType.setVisibility(View.VISIBLE);
                    txtPaymentType.setVisibility(View.VISIBLE);

                    FormViews.bindCardName(txtPaymentCreditCardType, creditCardNumber, paymentDetailModel.getCreditCardType());

                    break;
                // CIEBancomer first sets the CIE title. When a reference exists, it replaces that
                // title with the raw method name, shows the ticket button and writes the
                // unformatted reference. The expiry row is handled as for cash.
                case "CIEBancomer":
                    txtPaymentType.setText(CommonUtils.getStringSafe(R.string.checkout_step4_label_cie_title));
                    txtPaymentType.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(paymentCieBancomerReference)) {

                        LinearLayout btnDownloadTicketContainerBancomer = (LinearLayout) rootView.findViewById(R.id.container_download_ticket);
                        TextView txtDisclaimerValidityBancomer = btnDownloadTicketContainerBancomer.findViewById(R.id.txt_disclaimer_validity);
                        txtPaymentType.setText(paymentDetailModel.getPaymentMethod());
                        txtPaymentType.setVisibility(View.VISIBLE);
                        btnDownloadTicketContainerBancomer.setVisibility(View.VISIBLE);
                        final Button btnDownloadPDFTicketBancomer = (Button) btnDownloadTicketContainerBancomer.findViewById(R.id.btn_download_pdf_ticket);
                        btnDownloadPDFTicketBancomer.setOnClickListener(CheckoutStep4Fragment.this);

                        LinearLayout lnPaymentReferenceBancomer = (LinearLayout) paymentDetail.findViewById(R.id.ln_payment_reference);
                        lnPaymentReferenceBancomer.setVisibility(View.VISIBLE);
                        TextView txtCieBancomerReferenceBancomer = (TextView) lnPaymentReferenceBancomer.findViewById(R.id.txt_payment_reference);
                        txtCieBancomerReferenceBancomer.setText(paymentCieBancomerReference);
                    }

                    showExpirationDate(paymentCieExpirationDate, paymentDetail);
                    break;
                default:
                    break;
            }

            // Runs after the method rows so that its own visibility changes, such as hiding the
            // date row, take effect.
            showWallet(paymentDetailModel);
        }

    }

    /**
     * Switches the screen to its failed state by hiding the summary, both buttons and the success
     * block, then shows the message in an alert whose OK button only closes it.
     * showPaymentDeclined does the same without the alert and leaves the summary visible.
     */
    @Override
    public void showServiceError(String message) {
        rootView.findViewById(R.id.lly_shipping_bag_summary).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_download_pdf).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_purchase_history).setVisibility(View.GONE);
        rootView.findViewById(R.id.lly_success_order).setVisibility(View.GONE);
        rootView.findViewById(R.id.lly_failed_order).setVisibility(View.VISIBLE);

        AppSession.getInstance().getCurrentActivity().showAlert(true, "", message, getString(R.string.alert_default_ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }

    /**
     * Public, unlike the other show helpers. The view passed in must contain the registry
     * celebrated field.
     */
    public void showCelebratedEvent(ViewGroup productListView, String celebratedEvent) {
        TextView txtCelebrated = productListView.findViewById(R.id.txt_checkout_label_event_celebrated_value);
        txtCelebrated.setText(celebratedEvent);
    }


    /**
     * Shows the night notice in the warning banner and sets nightboxMessageShown, which suppresses
     * discount rows for products built after this call.
     */
    @Override
    public void showNightOrderNotice() {
        nightboxMessageShown = true;
        rootView.findViewById(R.id.lnWarningMessage).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.txt_alert_message)).setText(getString(R.string.checkout_step4_label_nightbox_message));

    }

    @Override
    public void showConfirmationEmail(String email) {

        // If the fragment is attached to an activity
        if (isAdded()) {
            TextView txtMail = (TextView) rootView.findViewById(R.id.txt_checkout_mail_received);
            String baseText1 = getString(R.string.checkout_step4_message_receive_mail_1);
            String baseText2 = getString(R.string.checkout_step4_message_receive_mail_2);
            String text = baseText1 + email + baseText2;
            Spannable spannable = new SpannableString(text);

            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rosaLiverpool)),
                    baseText1.length(), (baseText1 + email).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtMail.setText(spannable, TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * Returns the delivery address flag read in onCreateView.
     */
    @Override
    public boolean isReviewEnabled() {
        return this.hasDefaultDeliveryAddress;
    }

    /**
     * Returns the payment method flag read in onCreateView.
     */
    @Override
    public boolean canShowReviewPopup() {
        return this.hasDefaultPaymentMethod;
    }

    /**
     * Merges the groups through mergeShippingGroups, then adds one card per resulting group, each
     * built as succeeded. The gift registry title is inflated once, before the first registry
     * group. The purchased title is shown once, before the first other group, and only while it is
     * still gone. A second call appends another set of cards and, when there is a registry group,
     * another registry title.
     */
    @Override
    public void showSucceededGroups(List<ShippingGroupModel> shippingGroupModelList) {

        // If the fragment is attached to an activity
        if (isAdded()) {

            View container = rootView.findViewById(R.id.container_success_shipping_groups);

            TextView distribuidora = (TextView) rootView.findViewById(R.id.confirmation_distribuidora);
            distribuidora.setVisibility(View.VISIBLE);

            container.setVisibility(View.VISIBLE);

            // Build shipping groups element
            LinearLayout shippingGroups = (LinearLayout) rootView.findViewById(R.id.lly_success_shipping_groups);

            View txtPurchasedTitle = rootView.findViewById(R.id.txt_purchased_title);

            List<ShippingGroupModel> shippingGroupModels = mergeShippingGroups(shippingGroupModelList);
            boolean addedGiftRegistryLabel = false;
            boolean addedPurchaseLabel = false;
            for (ShippingGroupModel shippingGroupModel : shippingGroupModels) {

                if (shippingGroupModel.hasEventNumber() && !addedGiftRegistryLabel) {
                    // If there is at least one gift registry available to add, show the title.
                    LayoutInflater inflater = getLayoutInflater(null);
                    View giftRegistryTitle = inflater.inflate(R.layout.fragment_checkout_gift_registry_title, null, false);
                    shippingGroups.addView(giftRegistryTitle);
                    addedGiftRegistryLabel = true;
                } else if (!shippingGroupModel.hasEventNumber() && !addedPurchaseLabel && txtPurchasedTitle.getVisibility() == View.GONE) {
                    // If there is at least one item to add that is not a gift registry, show the title.
                    txtPurchasedTitle.setVisibility(View.VISIBLE);
                    addedPurchaseLabel = true;
                }

                LayoutInflater layoutInflater = getLayoutInflater(null);
                ViewGroup internalShippingGroup = (LinearLayout) layoutInflater.inflate(R.layout.fragment_checkout_billing_group, null, false);

                LinearLayout billingShippingThree = internalShippingGroup.findViewById(R.id.shipping_groups_card_view);
                billingShippingThree.addView(buildShippingGroup(shippingGroupModel, true));

                shippingGroups.addView(internalShippingGroup);
            }

        }

    }

    @Override
    public void hideSucceededGroups() {
        // Hides the container only. Cards added earlier stay in the list underneath.
        View container = rootView.findViewById(R.id.container_success_shipping_groups);
        container.setVisibility(View.GONE);
    }

    @Override
    public void showDiscount(String discount) {

        // If the fragment is attached to an activity
        if (isAdded()) {
            // Writes the discount through its format string when attached. The summary block
            // itself is not made visible here.
            TextView txtPriceMedDiscount = (TextView) rootView.findViewById(R.id.txt_subtotal_discount_amount);
            txtPriceMedDiscount.setText(getString(R.string.checkout_step4_summary_label_discount_amount, discount));
        }

    }

    /**
     * The first argument is a count string. Exactly "1" uses the singular format, and anything
     * else, "0" included, uses the plural one. Both views are null checked before use.
     */
    @Override
    public void showItemsSubtotal(String orderNumber, String subtotal) {

        // If the fragment is attached to an activity
        if (isAdded()) {
            TextView txtOrderNumber = (TextView) rootView.findViewById(R.id.txt_subtotal_items_quantity);
            TextView txtSubtotal = (TextView) rootView.findViewById(R.id.txt_subtotal_amount);
            if (txtOrderNumber != null) {
                if (orderNumber.equals("1")) {
                    txtOrderNumber.setText(getString(R.string.checkout_step4_summary_label_subtotal_singular, orderNumber));
                } else {
                    txtOrderNumber.setText(getString(R.string.checkout_step4_summary_label_subtotal_plural, orderNumber));
                }
            }
            if (txtSubtotal != null) {
                txtSubtotal.setText(getString(R.string.checkout_step4_summary_label_subtotal_amount, subtotal));
            }
        }

    }

    @Override
    public void showConfirmation() {

        // Puts the session user's email into the thank-you field.
        final TextView txtThankYouName = (TextView) rootView.findViewById(R.id.txt_checkout_thank_you);
        txtThankYouName.setText(AppSession.getInstance().getUserEmail());

    }

    @Override
    public void showPaymentDeclined() {
        rootView.findViewById(R.id.btn_download_pdf).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_purchase_history).setVisibility(View.GONE);
        rootView.findViewById(R.id.lly_success_order).setVisibility(View.GONE);
        rootView.findViewById(R.id.lly_failed_order).setVisibility(View.VISIBLE);
    }

    /**
     * A null cost is shown as "$0.00" through the same format string used for real values.
     */
    @Override
    public void showShippingCost(String shippingCost) {

        // If the fragment is attached to an activity
        if (isAdded()) {
            rootView.findViewById(R.id.container_shipping_cost);
            TextView txtPriceMedShipping = (TextView) rootView.findViewById(R.id.txt_checkout_shipping_cost);
            if (shippingCost != null) {
                txtPriceMedShipping.setText(getString(R.string.checkout_step4_summary_label_shipping_cost_amount, shippingCost));
            } else {
                txtPriceMedShipping.setText(getString(R.string.checkout_step4_summary_label_shipping_cost_amount, "$0.00"));
            }
        }

    }

    /**
     * Shows the failed section when the list is non-empty, with the warning banner inside it for a
     * non-empty warning message. For each payment group of each failed group, it collects
     * save-for-later entries and adds a card built from the whole shipping group as failed.
     */
    @Override
    public void showFailedGroups(List<ShippingGroupModel> failedShippingGroups, String warningMessage) {

        if (failedShippingGroups != null && failedShippingGroups.size() > 0) {

            TextView txtNotAvailableTitle = rootView.findViewById(R.id.txt_not_purchased_title);
            txtNotAvailableTitle.setVisibility(View.VISIBLE);

            View container = rootView.findViewById(R.id.container_failed_shipping_groups);
            container.setVisibility(View.VISIBLE);

            if (!warningMessage.equalsIgnoreCase("")) {
                LinearLayout lnWarningMessage = (LinearLayout) container.findViewById(R.id.lnWarningMessage);
                lnWarningMessage.setVisibility(View.VISIBLE);
                TextView txtWarningMessage = (TextView) lnWarningMessage.findViewById(R.id.txt_alert_message);
                txtWarningMessage.setText(warningMessage);
            }


            // Build failed shipping groups element
            LinearLayout errorShippingGroups = (LinearLayout) rootView.findViewById(R.id.lly_failed_shipping_groups);

            // Set-up the parameters to save the products after the order didn't get placed
            List<SaveToLateParams> saveToLaterProducts = new ArrayList<>();
            for (ShippingGroupModel shippingGroupModel : failedShippingGroups) {

                for (int k = 0; k < shippingGroupModel.getPaymentGroups().size(); k++) {

                    for (int fS = 0; fS < shippingGroupModel.getPaymentGroups().get(k).getItems().size(); fS++) {
                        // Items priced at 0.01 are not saved
                        if ((shippingGroupModel.getPaymentGroups().get(k).getItems().get(fS).getListPrice() == null
                                || 0.01 != shippingGroupModel.getPaymentGroups().get(k).getItems().get(fS).getListPrice().doubleValue())
                                && (shippingGroupModel.getPaymentGroups().get(k).getItems().get(fS).getSalePrice() == null
                                || 0.01 != shippingGroupModel.getPaymentGroups().get(k).getItems().get(fS).getSalePrice().doubleValue())) {
                            // Reached when each price is null or differs from 0.01 exactly. For
                            // example, list null with sale 250.0 is saved, while sale 0.01 is not.
                            // Only the product id and SKU are copied.
                            SaveToLateParams productThree = new SaveToLateParams();
                            productThree.setProductId(shippingGroupModel.getPaymentGroups().get(k).getItems().get(fS).getProductId());
                            productThree.setSku(shippingGroupModel.getPaymentGroups().get(k).getItems().get(fS).getSku());
                            saveToLaterProducts.add(productThree);
                        }
                    }


                    LayoutInflater layoutInflaterFailedShip = getLayoutInflater(null);
                    ViewGroup internalShippingGroup = (LinearLayout) layoutInflaterFailedShip.inflate(R.layout.fragment_checkout_billing_group, null, false);

                    LinearLayout billingShippingThree = internalShippingGroup.findViewById(R.id.shipping_groups_card_view);
                    billingShippingThree.addView(buildShippingGroup(shippingGroupModel, false));

                    errorShippingGroups.addView(internalShippingGroup);
                }
            }

            // The save-for-later button and its container are hidden at the end of the failed
            // section setup.
            Button SaveLater = (Button) rootView.findViewById(R.id.btnSaveToLate);
            SaveLater.setVisibility(View.GONE);
            LinearLayout containerSaveLater = (LinearLayout) rootView.findViewById(R.id.lnSaveToLate);
            containerSaveLater.setVisibility(View.GONE);


        }

    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void hideFailedGroups() {
        View container = rootView.findViewById(R.id.container_failed_shipping_groups);
        container.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Shows a loading message anchored to fragment_container. hideProgressDialog calls
        // ScreenManager.hideLoading.
        ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
    }

    @Override
    public void showOrderPdf(String base64, String fileName) {
        // The same Bundle is set as the PDF fragment's arguments and is also passed to
        // ScreenManager.showFragmentWithBundle.
        Fragment fragment = new ShowPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ShowPdfFragment.KEY_BASE64_PDF, base64);
        bundle.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, fileName);
        fragment.setArguments(bundle);
        ScreenManager.getInstance().showFragmentWithBundle(fragment, "", bundle);

    }

    /**
     * Does nothing for digital-only orders. "ShipToStore" and "DeliveryAddress" set fixed titles,
     * and any other type hides the title. A non-empty typeTitleFT then replaces the title text,
     * but a hidden title stays hidden. The address shown is typeTitleName after replaceRegex with
     * "guatemala" and replaceLiteral with ", Ciudad ciudad", both replaced by an empty string.
     */
    @Override
    public void showDeliveryAddress(String type, String typeTitleName, String typeTitleFT, String firstName, String secondName) {

        if (!onlyDigital) {
            View container = rootView.findViewById(R.id.container_delivery_address);
            container.setVisibility(View.VISIBLE);

            final TextView txtAddressTitle = (TextView) rootView.findViewById(R.id.txt_checkout_address_title);

            switch (type) {
                case "ShipToStore":
                    txtAddressTitle.setText(R.string.checkout_step4_title_click_and_collect);
                    break;
                case "DeliveryAddress":
                    txtAddressTitle.setText(R.string.checkout_step4_subtitle_delivery);
                    break;
                default:
                    txtAddressTitle.setVisibility(View.GONE);
                    break;
            }

            if (!TextUtils.isEmpty(typeTitleFT)) {
                txtAddressTitle.setText(typeTitleFT);
            }

            final TextView txtAddress = (TextView) rootView.findViewById(R.id.txt_checkout_address);
            txtAddress.setText(CommonUtils.replaceLiteral(CommonUtils.replaceRegex(typeTitleName, "guatemala", ""), ", Ciudad ciudad", ""));
        }

    }

    /**
     * Back to home sets the "botonHome" session flag before collapsing the bottom bar. Both
     * download buttons call the presenter with canDownloadTicket, so they behave the same once
     * showPaymentDetail has set it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                AppSession.getInstance().getSessionParams().put("botonHome", true);

                ScreenManager.getInstance().collapseBottomBar();

                break;
            case R.id.btn_download_pdf:
            case R.id.btn_download_pdf_ticket:
                presenter.fetchOrderConfirmationWithFlag(canDownloadTicket);
                break;
            case R.id.btn_purchase_history:
                ScreenManager.getInstance().returnToOrders();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. rootView is inflated before anything else because every callback
     * searches it, and analytics are sent before the presenter exists. The presenter receives the
     * order id override and the item list before fetchOrderConfirmation starts the callbacks, and
     * the buttons are bound last.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_checkout_step4, container, false);
        orderId = getArguments() != null && getArguments().containsKey("order_id") ? getArguments().getString("order_id") : "";

        Bundle args = getArguments();
        if (args != null) {
            firstTime = args.getBoolean("firstTime");
            // airTime defaults to false when its key is missing; getBoolean on the other keys also
            // returns false for a missing key.
            airTime = args.containsKey("airTime") ? args.getBoolean("airTime") : false;
            onlyDigital = args.getBoolean("onlydigital");
            hasDefaultPaymentMethod  = args.getBoolean("argHasDefaultPaymentMethod");
            hasDefaultDeliveryAddress  = args.getBoolean("argHasDefaultDeliveryAddress");
            args.putBoolean("firstTime", false);
            args.putBoolean("firstTime", onlyDigital);

            // When "arrayItems" is missing, an empty list is used. If the stored list is null,
            // bagItems becomes null, and the later null checks then skip the analytics.
            bagItems = getArguments().containsKey("arrayItems") ? getArguments().<BagItem>getParcelableArrayList("arrayItems") : new ArrayList<>();

            // sendPurchaseAnalytics clears the argument list once it has published. A copy is kept
            // for the presenter and for onResume.
            ArrayList<BagItem> publishedItems = bagItems != null ? new ArrayList<>(bagItems) : null;
            sendPurchaseAnalytics();
            bagItems = publishedItems;


        }

        setTAG(stepTag);
        AppSession.getInstance().setAnalyticsTracker(this);
        // Header options are passed positionally to the host's initCustomHeader, and the host's
        // back button is hidden on this screen.
        interactionListener.initCustomHeader(
                false,
                false,
                true,
                false,
                false,
                "",
                false
        );

        interactionListener.hideBackButton();

        presenter = new CheckoutConfirmationPresenter(this, firstTime);

        presenter.setOrderIdOverride(orderId);
        presenter.setBagItems(bagItems);
        presenter.fetchOrderConfirmation();

        bindButtons();

        return rootView;
    }

    /**
     * Every resume publishes one customOpenView event per product in bagItems, using the copy kept
     * in onCreateView. The site, experiment and engine values are read fresh from
     * SharedPreferences each time. Nothing is sent when bagItems is null or empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferencesSite = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);

        SharedPreferences preferencesExperiment = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);

        SharedPreferences preferencesSFEngine = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String deliveryOrClick = preferencesSite.getString("DCC", "");
        String campaignId = preferencesExperiment.getString("experimentId", "");
        String sfEngine = preferencesSFEngine.getString("sfEngine", "");

        // Applies the same "Site" stripping as sendPurchaseAnalytics.
        if (deliveryOrClick != null && deliveryOrClick != "") {
            deliveryOrClick = deliveryOrClick.replace("Site", "");
        }

        if (bagItems != null && !bagItems.isEmpty()) {
            for (int x = 0; x < bagItems.size(); x++) {
                for (int y = 0; y < bagItems.get(x).getProducts().size(); y++) {
                    Bundle bParams = new Bundle();
                    bParams.putString(getString(R.string.name_open_view), AnalyticsManager.OPEN_VIEW_NAME);
                    bParams.putString(getString(R.string.result_analytics), bagItems.get(x).getProducts().get(y).getProductType());
                    bParams.putString(getString(R.string.cat_analytics), bagItems.get(x).getProducts().get(y).getCategoryId());
                    bParams.putString("action", "customOpenView");

                    bParams.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                    bParams.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                    bParams.putString("customOpenView", "1");

                    bParams.putString("site", deliveryOrClick);
                    bParams.putString("experimentId", campaignId);
                    bParams.putString("sfEngine", sfEngine);
                    LiverpoolAnalytics.publish(getString(R.string.customOpenView), bParams, ShoppingAppApplication.getAppContext());
                }
            }
        }
    }

    /**
     * Returns the root view as the saved tab state. onRestoreTabFragmentInstance below does
     * nothing with the bundle.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Shows the CIE footer with the given reference plus fixed covenant and account strings. The
     * HTML paragraph uses the flagged fromHtml on Android N and newer, and the single-argument
     * form on older versions.
     */
    @Override
    public void showCieBancomerReference(String store) {

        View cieFooter = rootView.findViewById(R.id.tl_footer_cie);
        cieFooter.setVisibility(View.VISIBLE);
        TextView txtCieStore = (TextView) rootView.findViewById(R.id.txt_checkout_cie_reference);
        txtCieStore.setText(store);
        TextView txtCieConvenio = (TextView) rootView.findViewById(R.id.txt_checkout_cie_covenant);
        txtCieConvenio.setText(getString(R.string.checkout_step4_value_cie_covenant));
        final TextView txtCieClabe = (TextView) rootView.findViewById(R.id.txt_checkout_cie_clabe);
        txtCieClabe.setText(getString(R.string.checkout_step4_value_cie_clabe));

        TextView txtContent2 = (TextView) cieFooter.findViewById(R.id.txt_checkout_step4_cie_paragraph_2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtContent2.setText(Html.fromHtml(getString(R.string.checkout_step4_cie_paragraph_2), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
        } else {
            txtContent2.setText(Html.fromHtml(getString(R.string.checkout_step4_cie_paragraph_2)));
        }
    }

    @Override
    public void showErrorAlert(String message) {
        AppSession.getInstance().getCurrentActivity().showAlert(false, "", message);
    }

    @Override
    public void showOrderTotal(String total) {
        // If the fragment is attached to an activity
        if (isAdded()) {
            // Writes the total through its format string, only while the fragment is attached.
            TextView txtPriceMedTotal = (TextView) rootView.findViewById(R.id.txt_checkout_total);
            txtPriceMedTotal.setText(getString(R.string.checkout_step4_summary_label_total_amount, total));
        }
    }

    /**
     * Builds term1 + " " + term2 and colors the space and term2. With a 20-character term1 and a
     * 7-character term2, the span runs from 20 to 28. Tapping the text opens
     * ModalWebViewNavigationActivity with the URL from the DownloadableWebTerms remote
     * configuration, an empty title and the navigation bar on. A false setting hides the whole
     * header.
     */
    @Override
    public void showDigitalProductsNotice(Boolean showTermsSetting) {
        View container = rootView.findViewById(R.id.header_step1_terms);
        TextView text = (TextView) container.findViewById(R.id.text_step1_terms);
        if (showTermsSetting) {
            // Color only a part of the text
            String term1 = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales);
            String term2 = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales_word);

            SpannableString termsAndConditionsTerms = new SpannableString(term1 + " " + term2);
            int startIndex = term1.length();
            int endIndex = startIndex + term2.length() + 1;
            int color = getContext().getResources().getColor(R.color.rosaLiverpool);

            termsAndConditionsTerms.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);

            container.setVisibility(View.VISIBLE);
            text.setText(termsAndConditionsTerms);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ModalWebViewNavigationActivity webActivity = new ModalWebViewNavigationActivity();

                    Intent i = new Intent(AppSession.getInstance().getCurrentActivity(), webActivity.getClass());

                    Bundle m = new Bundle();
                    m.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                    m.putString("title", "");
                    m.putBoolean("navigationBar", true);

                    i.putExtras(m);
                    AppSession.getInstance().getCurrentActivity().startActivity(i);
                }
            });

        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining CheckoutView and tab callbacks have empty bodies, so presenter or host calls
     * to them leave the screen unchanged.
     */
    @Override
    public void showAddCollectionError() {

    }

    @Override
    public void sendOrder(Order melvalorOrder) {

    }

    @Override
    public void onSavedForLater() {

    }

    @Override
    public void showProductsNotAdded(String recommendation) {

    }

    @Override
    public void hideRecommendations() {

    }

    @Override
    public void onCollectionAdded() {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    /**
     * An incoming carousel is ignored, and no recommendation view is built on this screen.
     */
    @Override
    public void showRecommendationCarousel(CarouselContent carousel) {

    }

}
