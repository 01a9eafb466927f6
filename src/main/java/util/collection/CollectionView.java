/*
 * Drives a collection product screen: it loads a collection, binds its products into a
 * RecyclerView through a ProductAdapter, fills flag and price-range views, and builds an
 * add-to-bag request from the items that are both clearance and available. loadCollection,
 * shareItems and addToBag hand `this` to the backend layer as listener, and the results come back
 * through onSuccessResponse and onErrorResponse. Both handlers set responseReceived and forward to
 * the single ResultCallback stored by whichever of these calls ran last. The wishlist, stock and
 * move requests use their own anonymous listeners and report to productHost directly. The host
 * must assign recyclerView and productHost before bindItems, and listId and snackbarAnchor before
 * toggleWishlistLike.
 */
package util.collection;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.collection.FlagDefinition;
import mx.com.mitedor.atgadapterclient.dto.collection.Prices;
import mx.com.mitedor.atgadapterclient.dto.collection.ProductsInfo;
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.DetailWishListDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;
import mx.com.mitedor.atgadapterclient.params.browse.SharingDataParams;
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.atgadapterclient.params.collection.CollectionParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.groupid.view.GroupIdPdpFragment;
import mx.com.mitedor.uicomponents.Tooltips;

import util.adapters.ProductAdapter;
import util.base2.BaseController;
import util.bag.BagCache;
import util.product.ProductInfo2;
import util.navigation2.ScreenManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.wishlist3.WishlistSelectionFragment;
import util.wishlist3.WishlistSelectionListener;

/**
 * This class controls all interactions between a product in a Fragment.
 * This extends BaseController as is inherits all callbacks related to errors in the backend.
 */
public class CollectionView extends BaseController
{
    /**
     * Called when the new data from the back end arrives
     */
    public interface ResultCallback
    {
        /**
         * Gets the backend body on success, or null when the error path ran; endp tells which
         * request answered, because loadCollection, shareItems and addToBag all share the one
         * callback field.
         */
        void onResult(@Nullable AtgAdapterDto dto, ApiClient.Endpoint endp);
    }

    /**
     * Sent as every item's product type when addToBag is called with HayLineas true.
     */
    private static String softLineType = "Soft Line";
    /**
     * Replaced by each call to loadCollection, shareItems or addToBag, so a later request takes
     * over the callback of one still pending.
     */
    public ResultCallback callback;
    /**
     * Reset to false at the start of each request and set to true by both response handlers before
     * notifyCallback runs.
     */
    private boolean responseReceived = false;
    /**
     * Sent as both of the first two arguments of addToWishlist in toggleWishlistLike.
     */
    private String listId;
    /**
     * The view Snackbar.make attaches to when a wishlist save succeeds; it must be set before that
     * response arrives.
     */
    private View snackbarAnchor;
    public Context context;

    /**
     * Constructor
     *
     * @param context Context to use
     */
    public CollectionView(Context context)
    {
        this.context = context;
        this.responseReceived = false;
        // Runs on every construction, so the session environment is set before this controller
        // makes its first request.
        initSession();

    }
    /**
     * RecyclerView to use with the ProductAdapter (Controlled by the host)
     */
    public RecyclerView recyclerView = null;
    /**
     * Adapter to use, connected to the RecyclerView (controlled by the controller)
     */
    ProductAdapter adapter = null;
    /**
     * The fragment the contains all the information (Controlled by the host)
     */
    public GroupIdPdpFragment productHost = null;
    /**
     * List of products to show
     */
    List<ProductInfo2> items = null;
    /**
     * Only stored and returned through setSelectedItem and getSelectedItem; no other shown method
     * reads it.
     */
    private ItemInWishlist selectedItem;


    /**
     * Gets the number of products that are currently selected (a.k.a being shown as a checkmark)
     * @param items List of items to check
     * @return number of items selected
     */
    private int countSelected(List<ProductInfo2> items)
    {
        // An item counts only when it is both clearance and available, the same test addToBag
        // uses, so the count shown by the host matches what would be sent. For example, three
        // clearance items with one deleted through the adapter give 2.
        int ret = 0;
        for (int i=0; i < items.size(); i++)
        {
            if (items.get(i).getClearance() && items.get(i).getAvailable())
                ret++;
        }

        return ret;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endp, AtgAdapterDto body)
    {
        // The base class handles the error first; the code below only adds hiding the loading
        // overlay and notifying the caller.
        super.onErrorResponse(endp, body);

        // Hiding the loading overlay is wrapped so that an exception there cannot stop
        // responseReceived and the callback from being updated.
        try
        {
            ScreenManager.getInstance().hideLoading();
        }
        catch (Exception ex)
        {

        }

        // Notify the error

        this.responseReceived = true;
        // The dto is passed as null so the caller can tell the error path from a success.
        notifyCallback(null, endp);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endp, AtgAdapterDto body)
    {
        // The base handling runs before the flag is set and the callback sees the body.
        super.onSuccessResponse(endp, body);
        responseReceived = true;

        // Notify the results

        notifyCallback(body, endp);
    }

    /**
     * This method initialize the information about the current session (not the user)
     */
    private void initSession()
    {
        // Sets the environment label on the shared AppSession singleton, so every screen that
        // reads it sees the value set here.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Notifies the results from the backend
     * @param dto Results to notify
     * @param endp Endpoint that did the call.
     */
    private void notifyCallback(AtgAdapterDto dto, ApiClient.Endpoint endp)
    {
        // The dto reaches the callback only when a callback is set and responseReceived is true;
        // in any other case the else branch still calls onResult, with a null dto.
        if (callback != null && responseReceived)
        {
            callback.onResult(dto, endp);
        }
        else
        {
            callback.onResult(null, endp);
        }
    }

    /**
     * This callback adds the items in this collection to the bag.
     * The results are notified by the callback
     * @param callback Callback to call
     */
    public void addToBag(ResultCallback callback, boolean HayLineas, String zipCode)
    {
        // Storing the callback and clearing the flag before sending keeps a late answer to an
        // earlier request from looking like this one's.
        this.callback = callback;
        responseReceived = false;

        // Only items that are both clearance and available become CollectionProducts; unselected
        // or deleted items are left out of the request.
        AddCollectionItemsParams params = new AddCollectionItemsParams();
        List<CollectionProduct> list = new ArrayList<CollectionProduct>();
        // items is set by bindItems, so this must not run before bindItems has been called.
        for (int i=0; i < items.size(); i++)
        {
            ProductInfo2 p = items.get(i);
            if (p.getClearance() && p.getAvailable())
            {
                CollectionProduct c = new CollectionProduct();
                // For hybrid products each non-empty text field is copied into its matching
                // request field (model to platform, city to edition, address line to format, state
                // to license, delivery method to validity, postal code to language), and empty
                // ones keep the CollectionProduct default. Non-hybrid products send only the color
                // hex.
                if (p.getHybrid())
                {
                    //Set hybrid product attributes
                    c.setHybrid(p.getHybrid());
                    if(!TextUtils.isEmpty(p.getModel()))
                        c.setPlatform(p.getModel());

                    if(!TextUtils.isEmpty(p.getCity()))
                        c.setEdition(p.getCity());

                    if(!TextUtils.isEmpty(p.getAddressLine()))
                        c.setFormat(p.getAddressLine());

                    if(!TextUtils.isEmpty(p.getState()))
                        c.setLicense(p.getState());

                    if(!TextUtils.isEmpty(p.getDeliveryMethod()))
                        c.setValidity(p.getDeliveryMethod());

                    if(!TextUtils.isEmpty(p.getPostalCode()))
                        c.setLanguage(p.getPostalCode());

                }
                else
                    c.setColor(p.getColorHex());
                c.setDisplayName(p.getDisplayName());
                // Starts empty so the zip-code step further down can test isEmpty, and so it stays
                // empty when no delivery-date data exists.
                c.setEddZipCode("");
                // The estimated delivery date is chosen in this order: the edd on the item's own
                // delivery info, where an empty string stays empty; otherwise the session map
                // stored under "arrayEdd" plus zipCode, looked up by product id; and "" when any
                // step is missing.
                if (p.getDeliveryDateInfo() != null){ //Obtener el edd de productos alcance
                    if (p.getDeliveryDateInfo().getEdd() != null){
                        if (!p.getDeliveryDateInfo().getEdd().equalsIgnoreCase("")){
                            c.setEstimatedDeliveryDate(p.getDeliveryDateInfo().getEdd().toString());
                        }
                        else {
                            c.setEstimatedDeliveryDate("");
                        }

                    }else{ //Obtener el edd de productos que tenemos en el contexto
                        try {
                            // If the session has no map under this key, eddList is null and the
                            // get below throws; the catch then sets the date to "".
                            HashMap<String, EstimatedDeliveryDateModel> eddList = (HashMap<String, EstimatedDeliveryDateModel>) AppSession.getInstance().getSessionParams().get("arrayEdd" + zipCode);
                            EstimatedDeliveryDateModel eddModel = eddList.get(p.getProductId());
                            if (eddModel != null){
                                if (!(eddModel.getEstimatedDateRange().equalsIgnoreCase(""))) {
                                    c.setEstimatedDeliveryDate(eddModel.getEstimatedDateRange());
                                }
                                else{
                                    c.setEstimatedDeliveryDate("");
                                }
                            }
                            else{
                                c.setEstimatedDeliveryDate("");
                            }
                        }  catch (Exception ex){
                            c.setEstimatedDeliveryDate("");
                        }
                    }
                }else{ //Obtener el edd
                    try {
                        // Same session lookup as above, used when the item has no delivery info at
                        // all.
                        HashMap<String, EstimatedDeliveryDateModel> eddList = (HashMap<String, EstimatedDeliveryDateModel>) AppSession.getInstance().getSessionParams().get("arrayEdd" + zipCode);
                        EstimatedDeliveryDateModel eddModel = eddList.get(p.getProductId());
                        if (eddModel != null){
                            if (!(eddModel.getEstimatedDateRange().equalsIgnoreCase(""))) {
                                c.setEstimatedDeliveryDate(eddModel.getEstimatedDateRange());
                            }
                            else{
                                c.setEstimatedDeliveryDate("");
                            }
                        }
                        else{
                            c.setEstimatedDeliveryDate("");
                        }
                    }  catch (Exception ex){
                        c.setEstimatedDeliveryDate("");
                    }
                }
                // Without a gift the three gift fields are sent as empty strings, not left unset.
                if(p.getGift() != null) {
                    c.setGiftProductId(p.getGift().getProductId());
                    c.setGiftSku(p.getGift().getAssociatedSkuId());
                    c.setGiftProductType(p.getGift().getProductType());
                } else {
                    c.setGiftProductId("");
                    c.setGiftSku("");
                    c.setGiftProductType("");
                }
                // getImages() must be non-null here, because it is dereferenced without a check.
                c.setImageURL(p.getImages().getLg());
                c.setListPrice(p.getListPrice());
                c.setProductId(p.getProductId());
                // With HayLineas true, the product type is the fixed softLineType and the size is
                // empty. Otherwise the type is the text of the minimum promo price, and the size
                // is the thumbnail for non-hybrid items and empty for hybrid ones.
                if (HayLineas == true) {
                    c.setProductType(softLineType);
                }
                else
                {
                    c.setProductType(p.getMinimumPromoPrice().toString());
                }
                c.setPromotionalGiftMessage(p.getDescription());
                c.setQuantity(p.getStock());
                c.setSalePrice(p.getSalePrice());
                if (HayLineas == true)
                {
                    c.setSize("");
                }
                else {
                    c.setSize(p.getHybrid() == false ? p.getThumbnail() : "");
                }
                c.setSku(p.getDefaultSku());
                c.setSpecialSale(false);
                // Reads the session map again to fill eddZipCode from the first comma-separated
                // piece of the estimated date range, falling back to the first piece of the
                // delivery address if that gives nothing. For example, a range "A,B" gives "A".
                // Any exception here leaves eddZipCode as set above.
                try {
                    HashMap<String, EstimatedDeliveryDateModel> eddList = (HashMap<String, EstimatedDeliveryDateModel>) AppSession.getInstance().getSessionParams().get("arrayEdd" + zipCode);
                    EstimatedDeliveryDateModel eddModel = eddList.get(p.getProductId());
                    if (eddModel != null){
                        if (!(eddModel.getEstimatedDateRange().equalsIgnoreCase(""))) {
                            String[] splitZipCode = eddModel.getEstimatedDateRange().split(",");
                            if (splitZipCode.length > 0 && splitZipCode[0].contains("")) {
                                c.setEddZipCode(splitZipCode[0].replace("", ""));
                            }
                            if (c.getEddZipCode().isEmpty()) {
                                String[] splitZipCodePrecompra = eddModel.getDeliveryAddress().split(",");
                                if (splitZipCodePrecompra.length > 0 && splitZipCodePrecompra[0].contains("")) {
                                    c.setEddZipCode(splitZipCodePrecompra[0].replace("", ""));
                                }
                            }
                        }
                        else{
                            c.setEddZipCode("");
                        }
                    }
                }  catch (Exception ex){
                }

                list.add(c);
            }
        }
        params.setCollectionProducts(list);

        // The request goes out with this controller as listener, so its result is handled by the
        // handlers above and then by the callback stored at the top.
        BagCache.getInstance().addCollectionItems(this, params);
    }

    /**
     * Sends the add-to-wishlist request and then runs the heart animation at once, without waiting
     * for the backend, returning the toggled state for the caller to keep. A backend error is
     * ignored, so the icon can show liked even when the save failed.
     */
    public boolean toggleWishlistLike(LottieAnimationView like, boolean status, List<ProductsInfo> products, @NonNull WishListItem selectedItem) {
        AtgRepository.getInstance().addToWishlist(this.listId, this.listId, selectedItem.getWishlistId(),
                "", "", "", new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto body) {
                        // The body is cast without a check, so this listener relies on
                        // addToWishlist answering with a DetailWishListDto.
                        DetailWishListDto result = (DetailWishListDto) body;
                        Snackbar.make(snackbarAnchor,
                                com.welrotec.idp.mobile.core.NativeLoader.getContext().getString(
                                        R.string.saved_in,
                                        result.getWishlistDetails().getWishlistName()),
                                Snackbar.LENGTH_LONG)
                                .setBackgroundTint(com.welrotec.idp.mobile.core.NativeLoader.getContext().getResources().getColor(R.color.gray_background))
                                .setActionTextColor(com.welrotec.idp.mobile.core.NativeLoader.getContext().getResources().getColor(R.color.colorAccent))
                                .setTextColor(com.welrotec.idp.mobile.core.NativeLoader.getContext().getResources().getColor(net.quarerio.pif.R.color.carbon))
                                .setAction(com.welrotec.idp.mobile.core.NativeLoader.getContext().getResources().getString(R.string.change), view -> showWishlistPicker(selectedItem, result, view)
                                ).show();
                    }

                    // Opens the wishlist picker on productHost's parent fragment manager; the
                    // chosen id is passed to moveToWishlist with the current wishlist id and the
                    // gift item id from the save response.
                    private void showWishlistPicker(WishListItem selectedItem, DetailWishListDto result, View view) {
                        WishlistSelectionFragment wishlistSelectionFragment = new WishlistSelectionFragment();
                        wishlistSelectionFragment.setListener(new WishlistSelectionListener() {
                            @Override
                            public void onWishlistSelected(@Nullable String newId, @Nullable String wishlistName) {
                                moveToWishlist(selectedItem.getWishlistId(), newId, result.getWishlistDetails().getGiftItemId());
                            }
                        });
                        wishlistSelectionFragment.show(productHost.getParentFragmentManager(), "AddProductToWishlistFragment");
                    }

                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto body) {
                    }
                });
        // status false means not yet liked: fade in over 500 ms while the Lottie heart plays, then
        // switch to the static liked drawable. status true: fade out over 200 ms and restore full
        // alpha, with no change to the image in this branch.
        if (!status) {
            like.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            like.setAnimation(R.raw.corazon_final_liverpool);
                            like.playAnimation();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            like.setImageResource(R.drawable.ic_liked_wishlist);
                            like.setAlpha(1f);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        } else {
            like.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            like.setAlpha(1f);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
        // The caller must store this value and pass it back as status on the next toggle.
        return !status;
    }

    /**
     * This method binds all the items with the reciclerview in the host fragment
     * @param items Items to bind
     * @param isHybrid flag to specify if is an hybrid collection
     * @param fallaValidacion validation flag passed to the adapter
     */
    public void bindItems(List<ProductInfo2> items, boolean isHybrid, boolean fallaValidacion, String zipcode, GroupIdPdpFragment productFragment)
    {
        // productHost and recyclerView must already be assigned by the host, since both are
        // dereferenced without checks.
        productHost.setProducts(items);
        this.items = items;
        // The adapter gets the same list object held in this.items, so changes made in
        // onDeleteClick are seen by both the adapter and addToBag.
        adapter = new ProductAdapter(this.items, new ProductAdapter.ProductActionListener()
        {
            /**
             * This callback deletes an item from the adapter controller
             * @param view View that sent the callback
             * @param item Item info
             * @param index Index of the item
             */
            @Override
            public void onDeleteClick(View view, ProductInfo2 item, int index)
            {
                // Deleting only marks the item unavailable, so indices stay stable and the item
                // drops out of countSelected and the add-to-bag request.
                item.setAvailable(false);
                CollectionView.this.items.set(index, item);
                // A full refresh redraws the changed row before the host's selected count is
                // updated.
                adapter.notifyDataSetChanged();
                productHost.updateSelectedCount(countSelected(CollectionView.this.items));
            }

            @Override
            public void onTooltipClick(String skuId, View view) {
                // Tooltips are shown only when a fragment was passed to bindItems; with null, taps
                // are ignored.
                if (productFragment != null) {
                    productFragment.showProductTooltip(view, skuId, Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
                }
            }
        }, this, isHybrid, fallaValidacion, zipcode);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppSession.getInstance().getRemoteConfig()));
        // Shows the starting selection count as soon as the items are bound, before any delete.
        productHost.updateSelectedCount(countSelected(this.items));
    }



    /**
     * Gets the selected Item from the wishlist
     * @return Returns the selected item from the wishlist
     */
    public ItemInWishlist getSelectedItem() {
        return selectedItem;
    }

    /**
     * Sends the sharing data to the backend
     * @param callback Callback to execute
     * @param params Parameters to use
     */
    public void shareItems(ResultCallback callback, SharingDataParams params)
    {
        // Uses the shared callback slot, like loadCollection and addToBag, so the result arrives
        // through onSuccessResponse or onErrorResponse.
        this.callback = callback;
        this.responseReceived = false;

        AtgRepository.getInstance().shareData(this, params);
    }

    /**
     * Keeps flag texts in order, dropping "importBook", "specialSale" and empty texts with a
     * case-insensitive match. Null or empty input gives an empty list, and a null flag text would
     * throw.
     */
    public ArrayList<String> getFlagTexts(List<FlagDefinition> flags){

        ArrayList<String> flagTexts = new ArrayList<>();
        if (flags != null && flags.size() > 0) {
            for (int i = 0; i < flags.size(); i++) {
                FlagDefinition flag = flags.get(i);
                if (!flag.getFlagText().toString().equalsIgnoreCase("importBook") && !flag.getFlagText().toString().equalsIgnoreCase("") && !flag.getFlagText().toString().equalsIgnoreCase("specialSale") && !flag.getFlagText().toString().equalsIgnoreCase("")) {
                    flagTexts.add(flag.getFlagText());
                }
            }
        }
        return flagTexts;
    }

    /**
     * Bind the flags to the TextView for Collections
     */
    public void bindFlags(List<FlagDefinition> flags, View parent){
        // At most the first three texts are shown and any extras are ignored. With one or two
        // texts the unused TextViews are left untouched, and with none the whole flag row is
        // hidden.
        ArrayList<String> flagTexts = getFlagTexts(flags);
        TextView txtFlag1 = parent.findViewById(R.id.flag1);
        TextView txtFlag2 = parent.findViewById(R.id.flag2);
        TextView txtFlag3 = parent.findViewById(R.id.flag3);

        if (flagTexts.size() >= 3){
            txtFlag1.setText(flagTexts.get(0));
            txtFlag2.setText(flagTexts.get(1));
            txtFlag3.setText(flagTexts.get(2));
        }
        else if (flagTexts.size() == 2){
            txtFlag1.setText(flagTexts.get(0));
            txtFlag2.setText(flagTexts.get(1));
        }
        else if (flagTexts.size() == 1){
            txtFlag1.setText(flagTexts.get(0));
        }
        else {
            LinearLayout lnFlags = parent.findViewById(R.id.lnFlags);
            lnFlags.setVisibility(View.GONE);
        }
    }

    public void checkStock(List<SkuListStockAvailabilityParams> skuList, boolean bAllItems)
    {
        // On success, only the first SKU in the result is inspected: if its inventory status
        // equals "1001", its description is shown as an error. Otherwise the host goes on to add
        // the collection to the bag. An error response does nothing, so the add never starts.
        AtgRepository.getInstance().checkStockAvailability("Big Ticket","Collection", bAllItems, skuList, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto body) {
                StockAvailabilityDto resultCheckStock = (StockAvailabilityDto) body;
                if (!resultCheckStock.getStockAvailability().getSkuList().isEmpty() && resultCheckStock.getStockAvailability().getSkuList().get(0).getStatusInventory().equalsIgnoreCase("1001")){
                    productHost.showErrorAlert(resultCheckStock.getStockAvailability().getSkuList().get(0).getDescription());
                }
                else{
                    productHost.addCollectionToBagAction();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto body) {

            }
        });
    }

    /**
     * Bind the prices to the TextView in Collections
     */
    public void bindPrices(@NonNull Prices priceData, View view){
        // Each min/max pair is kept only when both of its ends are valid. The later blocks then
        // override visibility for special cases: promo equal to list, single-value ranges, and
        // identical ranges.
        TextView regularPriceSellingPrice = view.findViewById(R.id.txtPrice1GID);
        TextView regularPriceSellingPrice2 = view.findViewById(R.id.txtPrice2GID);
        TextView promoPriceSellingPrice = view.findViewById(R.id.txtPrice3GID);
        TextView promoPriceSellingPrice2 = view.findViewById(R.id.txtPrice4GID);
        TextView txtPrice2Guion = view.findViewById(R.id.txtPrice2GIDGuion);
        TextView txtPrice1Guion = view.findViewById(R.id.txtPrice1GIDGuion);
        LinearLayout lnPrice = view.findViewById(R.id.lnPrice);

        Double minPromoPrice;
        Double maxPromoPrice;
        Double minListPrice;
        Double maxListPrice;

        minPromoPrice = null;
        maxPromoPrice = null;
        minListPrice = null;
        maxListPrice = null;

        if ((PriceUtils.isValidPrice(priceData.getMinimumPromoPrice())) &&
                (PriceUtils.isValidPrice(priceData.getMaximumPromoPrice())))
        {
            minPromoPrice = priceData.getMinimumPromoPrice();
            maxPromoPrice = priceData.getMaximumPromoPrice();
        }

        if ((PriceUtils.isValidPrice(priceData.getMinimumListPrice())) &&
                (PriceUtils.isValidPrice(priceData.getMaximumListPrice())))
        {
            minListPrice = priceData.getMinimumListPrice();
            maxListPrice = priceData.getMaximumListPrice();
        }

        //Logic to fill the price fields in the collection product card
        if (minPromoPrice == null)
        {
            // With no valid promo pair, the list range moves into the promo slots and the list
            // slots are hidden. For example, list 100–200 with an invalid promo shows 100 and 200
            // in the promo views.
            minPromoPrice = minListPrice;
            maxPromoPrice = maxListPrice;
            minListPrice = null;
            maxListPrice = null;
        }

        if (minListPrice == null)
        {
            // Each slot whose value is null is hidden, and any other slot gets the
            // currency-formatted value.
            regularPriceSellingPrice.setVisibility(View.GONE);
        } else
        {
            regularPriceSellingPrice.setText(CommonUtils.getCurrencyFormat(String.valueOf(minListPrice)));
        }

        if (maxListPrice == null)
        {
            regularPriceSellingPrice2.setVisibility(View.GONE);
        } else
        {
            regularPriceSellingPrice2.setText(CommonUtils.getCurrencyFormat(String.valueOf(maxListPrice)));
        }

        if (minPromoPrice == null)
        {
            promoPriceSellingPrice.setVisibility(View.GONE);
        } else
        {
            promoPriceSellingPrice.setText(CommonUtils.getCurrencyFormat(String.valueOf(minPromoPrice)));
        }

        if (maxPromoPrice == null)
        {
            promoPriceSellingPrice2.setVisibility(View.GONE);
        } else
        {
            promoPriceSellingPrice2.setText(CommonUtils.getCurrencyFormat(String.valueOf(maxPromoPrice)));
        }

        //Validation of SalePrice = Minimum price / promoPrice = MaximumPrice
        if ((PriceUtils.isValidPrice(priceData.getMinimumPromoPrice())) &&
                (PriceUtils.isValidPrice(priceData.getMaximumPromoPrice())))
        {
            // When promo equals list at both ends, the min promo is shown again with formatPrice.
            // The second promo and its dash are hidden when the list range is a single value; for
            // example, list 100–100 with promo 100–100 shows only 100.
            if (priceData.getMinimumPromoPrice().doubleValue() == priceData.getMinimumListPrice().doubleValue()
                    && (priceData.getMaximumListPrice().doubleValue() == priceData.getMaximumPromoPrice().doubleValue())) {
                minPromoPrice = priceData.getMinimumPromoPrice();
                maxPromoPrice = priceData.getMaximumPromoPrice();
                promoPriceSellingPrice.setVisibility(View.VISIBLE);
                promoPriceSellingPrice.setText(PriceUtils.formatPrice(minPromoPrice));

                // When the list price range is a single value, hide the second promo price and its dash
                if (maxListPrice.doubleValue() == minListPrice.doubleValue()) {
                    promoPriceSellingPrice2.setVisibility(View.GONE);
                    txtPrice2Guion.setVisibility(View.GONE);

                } else {
                    promoPriceSellingPrice2.setVisibility(View.VISIBLE);
                    promoPriceSellingPrice2.setText(PriceUtils.formatPrice(maxPromoPrice));
                    txtPrice2Guion.setVisibility(View.VISIBLE);
                }
            }
        }
        //Validation of PriceList = Minimum price / maxListPrice = MaximumPrice

        if ((PriceUtils.isValidPrice(priceData.getMinimumPromoPrice())) &&
                (PriceUtils.isValidPrice(priceData.getMaximumPromoPrice())) &&
                (PriceUtils.isValidPrice(priceData.getMinimumListPrice())) &&
                (PriceUtils.isValidPrice(priceData.getMaximumListPrice()))
        ){
            // When both ranges collapse to single values, only the second list slot and the second
            // promo slot stay visible, with both dashes hidden. For example, list 150–150 with
            // promo 120–120 shows 150 and 120.
            if ((priceData.getMinimumListPrice().doubleValue() == priceData.getMaximumListPrice().doubleValue())
                    && (priceData.getMinimumPromoPrice().doubleValue() == priceData.getMaximumPromoPrice().doubleValue())
            ) {
                lnPrice.setVisibility(View.VISIBLE);
                regularPriceSellingPrice.setVisibility(View.GONE);
                //second price
                regularPriceSellingPrice2.setVisibility(View.VISIBLE);
                promoPriceSellingPrice.setVisibility(View.GONE);
                promoPriceSellingPrice2.setVisibility(View.VISIBLE);
                txtPrice1Guion.setVisibility(View.GONE);
                txtPrice2Guion.setVisibility(View.GONE);

                regularPriceSellingPrice2.setText(PriceUtils.formatPrice(priceData.getMinimumListPrice()));
                promoPriceSellingPrice2.setText(PriceUtils.formatPrice(priceData.getMaximumPromoPrice()));
            }
        }



        //COMPARAPARAR LAST PRICES
        if (minListPrice != null &&
                minPromoPrice != null &&
                maxListPrice != null &&
                maxPromoPrice != null &&
                (minListPrice.doubleValue() == minPromoPrice.doubleValue()) &&
                (maxListPrice.doubleValue() == maxPromoPrice.doubleValue())
        )
        {
            // When list and promo match exactly at both ends, the whole price row is hidden,
            // overriding the visibility set above. Because the swap earlier nulls the list values
            // when the promo pair is invalid, this applies only when both pairs were valid.
            lnPrice.setVisibility(View.GONE);

        }

    }

    /**
     * An error shows the connection message with type 1. A success shows the move message with
     * type 0, but only when the answer comes from the MoveAnotherWishlist endpoint.
     */
    public void moveToWishlist(String currentWishlistId, String newWishlistId, String giftItemId) {
        AtgRepository.getInstance().moveToAnotherWishlist(currentWishlistId, newWishlistId, giftItemId, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto body) {
                productHost.showDoneAlertNotification(CommonUtils.getStringSafe(R.string.msg_error_connection), 1);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto body) {
                if (endpoint == ApiClient.Endpoint.MoveAnotherWishlist) {
                    productHost.showDoneAlertNotification(com.welrotec.idp.mobile.core.NativeLoader.getContext().getString(R.string.success_move_item), 0);
                }
            }
        });
    }

    public void openCollectionPdp(String productId, String listId, Boolean hybrid) {

        // Hands the navigation to goToPdpCollections, inherited from BaseController.
        goToPdpCollections(productId, listId, hybrid);

    }

    public void loadCollection(ResultCallback callback, CollectionParams collectionParams)
    {
        // Replaces the stored callback and clears responseReceived before the request, so the
        // result comes through onSuccessResponse or onErrorResponse to this callback.
        this.callback=callback;
        responseReceived = false;
        AtgRepository.getInstance().getCollection(this, collectionParams);
    }

    public void setSelectedItem(ItemInWishlist selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Must be set before toggleWishlistLike, which sends this id as both of the first two
     * arguments of addToWishlist.
     */
    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * Must be set before an add-to-wishlist success arrives, because Snackbar.make needs this view
     * to attach to.
     */
    public void setSnackbarAnchor(View snackbarAnchor) {
        this.snackbarAnchor = snackbarAnchor;
    }

}
