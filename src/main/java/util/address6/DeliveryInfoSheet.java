/*
 * Shows a full-height bottom sheet that tells the user how a product can be received, with one
 * section for store pickup and one for home delivery. When the dialog is built for a logged-in
 * user, the default address is fetched first and copied into the shared StoreSelection singleton.
 * refreshDeliveryInfo then binds the views and sets placeholder texts from StoreSelection. It also
 * requests delivery options for the product type, SKU and variant plus the selected postal code.
 * Each returned option rewrites the texts of one section, a response without options falls back to
 * showDefaultDeliveryMessages, and a failed request leads to showFallbackDelivery.
 */
package util.address6;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.product.ProductDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * The view fields are assigned only inside refreshDeliveryInfo, so showDefaultDeliveryMessages and
 * showFallbackDelivery depend on it having run first.
 */
public class DeliveryInfoSheet extends BottomSheetDialogFragment {
    /**
     * Passed to the delivery request and compared case-insensitively with "Big Ticket" to toggle
     * the inventory block; it must be non-null when refreshDeliveryInfo runs.
     */
    private String productType;
    private String skuId;
    private String variantId;


    /**
     * Inflated once in onCreateDialog; every view lookup in refreshDeliveryInfo searches this
     * tree.
     */
    private View rootView;

    private TextView getTodayText;
    private LinearLayout inventoryBtContent;
    private LinearLayout inventoryBtLayout;
    private TextView btStoreTitle;
    private TextView moreStores2Link;
    private TextView tomorrowText;
    private TextView moreStoresLink;
    private TextView ccEddMessage;
    private TextView changeAddressLink;
    private TextView addressEddMessage;
    private TextView addressTitle;
    private TextView ccTitle;
    private LinearLayout newEddLayout;
    /**
     * Kept so the show listener and onStop can reach the dialog created by the superclass.
     */
    private BottomSheetDialog dialog;
    private DeliveryInfoSheet self;

    /**
     * The framework recreates the fragment through this constructor, so the three identifiers stay
     * null until onCreate restores them from the saved bundle.
     */
    public DeliveryInfoSheet() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a bundle here; the keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            productType = savedInstanceState.getString("productType");
            skuId = savedInstanceState.getString("skuId");
            variantId = savedInstanceState.getString("variantId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onCreate reads back, so renaming one side breaks restoring after
        // recreation.
        outState.putString("productType", productType);
        outState.putString("skuId", skuId);
        outState.putString("variantId", variantId);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismisses the fragment after the dialog is cancelled, for example by a back press or a
        // tap outside the sheet.
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog by default.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        self = this;

        // The view is inflated without a parent, so it has layout params only after
        // setContentView; the height change two lines down must stay after that call.
        rootView = View.inflate(getContext(), R.layout.fragment_view_more_delivery, null);
        dialog.setContentView(rootView);
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // The close button goes through onStop, which dismisses the dialog.
        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStop();
            }
        });
        // The state and peek height are set when the dialog is shown, so the sheet opens fully
        // expanded; 240 dp is converted to pixels by CommonUtils before use.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Uses the outer dialog field, because the listener parameter of the same name
                // shadows it.
                View bottomSheet = DeliveryInfoSheet.this.dialog.findViewById(net.quarerio.pif.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(CommonUtils.dpToPxXdpi(240.0F));
            }
        });
        // Logged-in users have their default address loaded first, so the delivery request uses
        // its postal code; guests go straight to the request with whatever StoreSelection already
        // holds.
        if (AppSession.getInstance().isUserLoggedIn())
            loadDefaultAddress();
        else {
            refreshDeliveryInfo();
        }
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the dialog is dismissed whenever the fragment stops, the sheet also closes when
        // the screen is left.
        dialog.dismiss();
    }

    /**
     * Used to open the sheet for one product; the values are saved into the instance state so they
     * outlive recreation.
     */
    public DeliveryInfoSheet(String productType, String skuId, String variantId) {
        this.productType = productType;
        this.skuId = skuId;
        this.variantId = variantId;
    }

    /**
     * refreshDeliveryInfo runs on both error and success, so the sheet is always filled, only
     * without an updated address when the fetch fails.
     */
    private void loadDefaultAddress() {
        AtgRepository.getInstance().fetchDeliveryAddresses(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                refreshDeliveryInfo();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                // A null or differently typed response skips the copy but still triggers the
                // refresh below.
                if (atgAdapterDto != null && atgAdapterDto instanceof DeliveryAddressesDto) {
                    DeliveryAddressesDto deliveryAddressDto = (DeliveryAddressesDto) atgAdapterDto;

                    if (deliveryAddressDto.getAddresses() != null) {
                        for (DeliveryAddress address : deliveryAddressDto.getAddresses()) {
                            // Ids are compared ignoring case. When no address matches,
                            // StoreSelection keeps its earlier values; when several match, the
                            // last one wins.
                            if (address.getAddressId().equalsIgnoreCase(deliveryAddressDto.getDefaultAddressRepositoryId())) {
                                // The nickname goes into both nombreDestinatario and destinatario;
                                // refreshDeliveryInfo checks the first for emptiness and numeric
                                // form and uses the second in the title.
                                StoreSelection.getInstance().nombreDestinatario = address.getNickName();
                                StoreSelection.getInstance().codigoPostal = address.getPostalCode();
                                // The text follows the pattern "address1 exteriorNumber,
                                // neighbourhood, municipality, state".
                                StoreSelection.getInstance().direccion = address.getAddress1()+" "+address.getExteriorNumber()+", "+address.getNeighbourhood()+", "+address.getDelegationMunicipality()+", "+address.getState();
                                StoreSelection.getInstance().destinatario = address.getNickName();
                            }
                        }
                    }
                }
                refreshDeliveryInfo();
            }
        });
    }

    /**
     * True only when the whole string parses as an int: "06600" gives true, while "Home" and "12a"
     * give false. Null also gives false, because parseInt throws NumberFormatException for it, and
     * so do values beyond int range such as "9999999999".
     */
    private static boolean isNumeric(String string) {
        try{
            Integer.parseInt(string);
        }catch(NumberFormatException nfe){
            return false;
        }
        return true;
    }

    /**
     * Runs when the response has no option list: it reveals the section layout with prompt texts
     * and hides each title whose StoreSelection value is empty. isEmpty is called directly here,
     * so tienda and nombreDestinatario must be non-null.
     */
    private void showDefaultDeliveryMessages() {
        newEddLayout.setVisibility(View.VISIBLE);
        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_cc));
        ccTitle.setVisibility(StoreSelection.getInstance().tienda.isEmpty() ? View.GONE : View.VISIBLE);
        addressTitle.setVisibility(StoreSelection.getInstance().nombreDestinatario.isEmpty() ? View.GONE : View.VISIBLE);
        ccEddMessage.setText(R.string.selecciona_tienda);
        tomorrowText.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
        addressEddMessage.setText(R.string.ingresa_cp);
    }

    /**
     * Looks up every view, hides the links and the whole option layout, and sets placeholders for
     * sections with no selection before requesting options. The lookups must come first because
     * the helper methods and callbacks use these fields.
     */
    private void refreshDeliveryInfo() {
        getTodayText = (TextView) rootView.findViewById(R.id.txt_get_today);
        tomorrowText = (TextView) rootView.findViewById(R.id.txt_tomorrow);
        moreStoresLink = (TextView) rootView.findViewById(R.id.moreStores);
        ccEddMessage = (TextView) rootView.findViewById(R.id.msgCCEdd);
        changeAddressLink = (TextView) rootView.findViewById(R.id.changeAddress);
        addressEddMessage = (TextView) rootView.findViewById(R.id.msgAddressEdd);
        addressTitle = (TextView) rootView.findViewById(R.id.titleAddress);
        ccTitle = (TextView) rootView.findViewById(R.id.titleCC);
        newEddLayout = (LinearLayout) rootView.findViewById(R.id.lnNewEdd);
        inventoryBtContent = (LinearLayout) rootView.findViewById(R.id.contentInventoryBT);
        inventoryBtLayout = (LinearLayout) rootView.findViewById(R.id.inventoryBT);
        btStoreTitle = (TextView) rootView.findViewById(R.id.titleBTStore);
        moreStores2Link = (TextView) rootView.findViewById(R.id.moreStores2);

        // No branch below makes these links visible again, and newEddLayout stays hidden until a
        // response arrives.
        moreStoresLink.setVisibility(View.GONE);
        moreStores2Link.setVisibility(View.GONE);
        changeAddressLink.setVisibility(View.GONE);
        newEddLayout.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null like an empty string, so a missing store also gets the
        // placeholder texts.
        if(TextUtils.isEmpty(StoreSelection.getInstance().tienda)){
            ccTitle.setVisibility(View.GONE);
            moreStoresLink.setVisibility(View.GONE);
            ccEddMessage.setText(R.string.selecciona_tienda);
            getTodayText.setText(R.string.recoge_cc);
        }
        if(TextUtils.isEmpty(StoreSelection.getInstance().nombreDestinatario)){
            addressTitle.setVisibility(View.GONE);
            changeAddressLink.setVisibility(View.GONE);
            addressEddMessage.setText(R.string.ingresa_cp);
            tomorrowText.setText(R.string.recibe_doc);
        }
        // For this product type the inventory content is hidden, and the inventory block appears
        // only when no store is chosen. Its title joins R.string.exhibido_en, a space and the
        // store name, so with no store it shows just the prefix.
        if (productType.equalsIgnoreCase("Big Ticket")){
            inventoryBtContent.setVisibility(View.GONE);
            if(TextUtils.isEmpty(StoreSelection.getInstance().tienda)){
                inventoryBtLayout.setVisibility(View.VISIBLE);
            }else{
                inventoryBtLayout.setVisibility(View.GONE);
            }
            btStoreTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.exhibido_en)+" "+StoreSelection.getInstance().tienda);
        }
        // The request is scoped to "bag" and sends the product identifiers together with the
        // postal code and the skuId held in StoreSelection.
        AtgRepository.getInstance().fetchProductDelivery("bag",productType,skuId,variantId,StoreSelection.getInstance().codigoPostal,StoreSelection.getInstance().skuId, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto atgAdapterDto) {
                // On failure both sections get generic texts instead of estimates.
                showFallbackDelivery();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto atgAdapterDto) {
                // The cast assumes every success payload for this request is a ProductDto.
                final ProductDto productDto = (ProductDto)atgAdapterDto;
                // A non-null but empty list still reveals the layout, leaving the placeholder
                // texts set before the request.
                if(productDto.getDeliveryInfo()!=null){
                    newEddLayout.setVisibility(View.VISIBLE);
                    // A numeric nombreDestinatario is shown after R.string.envia_gratis_cp.
                    // Otherwise destinatario is shown after R.string.envia_gratis, or the title is
                    // hidden when destinatario is empty.
                    if(isNumeric(StoreSelection.getInstance().nombreDestinatario)){
                        addressTitle.setVisibility(View.VISIBLE);
                        addressTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis_cp)+" "+StoreSelection.getInstance().nombreDestinatario);
                    }else{
                        if(!TextUtils.isEmpty(StoreSelection.getInstance().destinatario)){
                            addressTitle.setVisibility(View.VISIBLE);
                            addressTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis)+" "+ StoreSelection.getInstance().destinatario);
                        }else{
                            addressTitle.setVisibility(View.GONE);
                        }
                    }
                    // Each option fills either the home delivery section or the store pickup section
                    for (int i=0;i<productDto.getDeliveryInfo().size();i++){
                        // These three priorities fill the delivery section. With no error message,
                        // the shipping type becomes the heading and the detail is timeMsg. When
                        // timeMsg is empty, the detail instead joins R.string.comprando_antes,
                        // timeBeforeToOrder and R.string.pm with spaces. Options are applied in
                        // list order, so a later option for the same section overwrites an earlier
                        // one.
                        if(productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("receiveTomorrow")||
                                productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("receiveInHours")||
                                productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("receiveToday")){
                            if(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getErrorMessage())){
                                tomorrowText.setText(productDto.getDeliveryInfo().get(i).getShippingType());
                                addressEddMessage.setText(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getTimeMsg())?AppSession.getInstance().getAppContext().getString(R.string.comprando_antes)+" "+productDto.getDeliveryInfo().get(i).getTimeBeforeToOrder()+" "+AppSession.getInstance().getAppContext().getString(R.string.pm):productDto.getDeliveryInfo().get(i).getTimeMsg());
                                changeAddressLink.setVisibility(View.GONE);
                            }else{
                                tomorrowText.setText(productDto.getDeliveryInfo().get(i).getShippingType());
                                changeAddressLink.setVisibility(View.GONE);
                                // An error message is not shown itself; the generic no-estimate
                                // text replaces the detail while the shipping type stays as the
                                // heading.
                                addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
                            }
                        }else{
                            // For pickup priorities, ccTitle appends the store name directly to
                            // R.string.cc_inventario without a space.
                            if(productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("pickUpTomorrow")||
                                    productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("pickUpInHours")){
                                if(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getErrorMessage())){
                                    ccTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.cc_inventario)+StoreSelection.getInstance().tienda);
                                    ccTitle.setVisibility(View.VISIBLE);
                                    getTodayText.setText(productDto.getDeliveryInfo().get(i).getShippingType());
                                    ccEddMessage.setText(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getTimeMsg())?AppSession.getInstance().getAppContext().getString(R.string.comprando_antes)+" "+productDto.getDeliveryInfo().get(i).getTimeBeforeToOrder()+" "+AppSession.getInstance().getAppContext().getString(R.string.pm):productDto.getDeliveryInfo().get(i).getTimeMsg());
                                    // For pickUpTomorrow the detail set just above is replaced.
                                    // When timeMsg is empty it becomes R.string.recoge_en,
                                    // timeToDeliver and R.string.open_store joined by spaces;
                                    // otherwise it stays timeMsg.
                                    if(productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("pickUpTomorrow")) {
                                        ccEddMessage.setText(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getTimeMsg()) ? AppSession.getInstance().getAppContext().getString(R.string.recoge_en) + " " + productDto.getDeliveryInfo().get(i).getTimeToDeliver() + " " + AppSession.getInstance().getAppContext().getString(R.string.open_store) : productDto.getDeliveryInfo().get(i).getTimeMsg());
                                    }
                                }else{
                                    ccTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.cc_inventario)+StoreSelection.getInstance().tienda);
                                    ccTitle.setVisibility(View.VISIBLE);
                                    // On error the pickup section shows the generic heading
                                    // R.string.recoge_tienda instead of the shipping type.
                                    getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
                                    ccEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
                                }
                            }else if(productDto.getDeliveryInfo().get(i).getDeliveryPriority().equalsIgnoreCase("rangeOfDays")){
                                if(productDto.getDeliveryInfo().get(i).getFulfillmentType().equalsIgnoreCase("Liverpool_CNC_PICK_PACK")){
                                    if(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getErrorMessage())){
                                        ccTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.cc_inventario)+StoreSelection.getInstance().tienda);
                                        ccTitle.setVisibility(View.VISIBLE);
                                        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
                                        ccEddMessage.setText(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getTimeMsg())?AppSession.getInstance().getAppContext().getString(R.string.getItStore)+" "+productDto.getDeliveryInfo().get(i).getEstimatedDeliveryDate():productDto.getDeliveryInfo().get(i).getTimeMsg());
                                    }else{
                                        ccTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.cc_inventario)+StoreSelection.getInstance().tienda);
                                        ccTitle.setVisibility(View.VISIBLE);
                                        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
                                        ccEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
                                    }
                                }else{
                                    if(TextUtils.isEmpty(productDto.getDeliveryInfo().get(i).getErrorMessage())){
                                        addressTitle.setVisibility(View.VISIBLE);
                                        tomorrowText.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
                                        // Unlike the other branches, this delivery detail always
                                        // uses the estimated date and ignores timeMsg.
                                        addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_entre)+" "+productDto.getDeliveryInfo().get(i).getEstimatedDeliveryDate());
                                    }else{
                                        addressTitle.setVisibility(View.VISIBLE);
                                        tomorrowText.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
                                        addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
                                    }

                                }
                            }
                        }
                    }
                }else{
                    // A null option list falls back to the prompt texts, re-showing each title by
                    // whether its StoreSelection value is empty.
                    showDefaultDeliveryMessages();
                }
            }
        });
    }

    /**
     * Runs when the delivery request fails. Both sections get the generic no-estimate message, the
     * pickup title uses the current store name, and the delivery heading is forced visible with
     * R.string.recibe_doc. It relies on refreshDeliveryInfo having bound the views first.
     */
    private void showFallbackDelivery() {
        newEddLayout.setVisibility(View.VISIBLE);
        ccTitle.setText(AppSession.getInstance().getAppContext().getString(R.string.cc_inventario) + StoreSelection.getInstance().tienda);
        ccTitle.setVisibility(View.VISIBLE);
        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
        ccEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
        tomorrowText.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
        tomorrowText.setVisibility(View.VISIBLE);
        addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
    }
}
