/*
 * Keeps a JSON copy of the shopping bag and the wishlist in private SharedPreferences, and on each
 * load decides whether to serve that copy or ask AtgRepository for fresh data. Public calls store
 * the caller's listener and route repository replies through serviceListener. That listener saves
 * bag responses, applies a pending quantity change or removal to the cached bag, or compares a
 * lightweight cart against the cache before forwarding the result. A stale flag and a last-save
 * timestamp in the same preferences choose between a full fetch, a lightweight comparison and a
 * delayed replay of the cached bag. Most caching only happens when remote config enables the local
 * bag.
 */
package util.bag;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.CartItemDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.LightWeightBagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ResultSearchGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import org.apache.commons.lang3.BooleanUtils;

import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.navigation2.AtgRepository;
import util.bag2.ProductsShipmentModel;

public class BagCache {

    private SharedPreferences preferences;
    private AtgRepository service;
    /**
     * Only the most recent caller's listener is kept. Every public request overwrites it, so
     * replies to an earlier request reach whoever called last.
     */
    private AtgAdapterClient.ResponseListener listener;
    private String wishlistKey = "GetItemsInWishlistsDto", bagKey = "ShoppingBagDto";
    /**
     * When true, the next load skips the cache and fetches the full bag. saveBag and clearBag
     * reset it to false.
     */
    private String updateFlagKey = "UpdateShoppingBag";
    /**
     * Holds the milliseconds of the last save. A value of 0 makes isSyncDue return true, because
     * the elapsed minutes then exceed any realistic interval.
     */
    private String timestampKey = "TimestampLastUpdate";
    private static BagCache instance;
    /**
     * Set by updateBag and consumed by applyPendingChange once the update endpoint succeeds. A
     * removal id takes precedence over a quantity update.
     */
    private String pendingRemoveCommerceId = null;
    private String pendingId = null;
    private String pendingUpdateCommerceId = null;
    private int pendingQuantity;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted to the main-thread handler rather than started, so run executes on the main looper.
     * While ScreenManager reports loading active, it hands the cached bag, possibly null, to the
     * current listener as an Endpoint.Bag success. Otherwise it reposts itself, polling once a
     * second.
     */
    private Thread syncRunnable = new Thread() {
        @Override
        public void run() {
            if (ScreenManager.getInstance().isLoadingActive()) {
                listener.onSuccessResponse(ApiClient.Endpoint.Bag, getBag());
            } else {
                postSyncDelayed();
            }
        }
    };

    private BagCache() {
        // Needs AppSession's context to be set before the first getInstance call, because the
        // preferences are opened here.
        this.preferences = AppSession.getInstance().getAppContext().getSharedPreferences("ShoppingBagPreferences", Context.MODE_PRIVATE);
        this.service = AtgRepository.getInstance();
    }

    public static BagCache getInstance() {
        if (instance == null)
            instance = new BagCache();

        return instance;
    }

    /**
     * The flag is also set when FirebaseManager has no instance, so a bag can be marked stale
     * before remote config exists.
     */
    public void markStale() {
        if (FirebaseManager.getInstance() == null || isLocalBagEnabled())
            preferences.edit().putBoolean(updateFlagKey, true).commit();
    }

    public void markInWishlist(String id) {
        if (isLocalBagEnabled()) {
            BagDetailsDto bagDetails = getBag();
            if (bagDetails == null)
                return;
            // The break leaves only the inner loop, so at most one product per bag item is
            // flagged. The copy is written back because getBag returns a freshly deserialized
            // object.
            for (BagItem bagItem : bagDetails.getShoppingBagItems())
                for (BagProduct product : bagItem.getProducts())
                    if (id.equals(product.getProductId())) {
                        product.setItemInWishlist(true);
                        break;
                    }

            saveBag(bagDetails);
        }
    }

    public void applyWishlistInfo(AtgAdapterDto response) {
        if (isLocalBagEnabled()) {
            // Status code 0 is treated as success. Any other code leaves the cache untouched.
            if (response.getStatus().getStatusCode() == 0) {
                BagDetailsDto bagDetails = getBag();
                if (bagDetails == null)
                    return;
                // There is no early exit here, so every cached product whose id matches a wishlist
                // entry is flagged, across all items.
                for (ItemInWishlist itemInWishlist : ((GetItemsInWishlistsDto) response).getWishlistInfo()) {
                    for (BagItem bagItem : bagDetails.getShoppingBagItems())
                        for (BagProduct product : bagItem.getProducts())
                            if (itemInWishlist.getProductId().equals(product.getProductId()))
                                product.setItemInWishlist(true);
                }

                saveBag(bagDetails);
            }
        }
    }

    /**
     * Returns null for a null bag or item list. The break exits only the inner loop, so when the
     * id occurs in several items the last match is returned. A product with a null commerce item
     * id throws.
     */
    private BagProduct findProduct(String id, BagDetailsDto bagDetails) {
        BagProduct product = null;
        if (bagDetails != null && bagDetails.getShoppingBagItems() != null)
            for (BagItem bagItem : bagDetails.getShoppingBagItems()) {
                for (BagProduct bagProduct : bagItem.getProducts()) {
                    if (bagProduct.getCommerceItemId().equals(id)) {
                        product = bagProduct;
                        break;
                    }
                }
            }
        return product;
    }

    public void clearAll() {
        // Runs only for signed-out users, including when remote config or its flag is unset.
        // Unlike clearBag, it leaves the stale flag true, so the next load fetches from the
        // server.
        if ((FirebaseManager.getInstance() == null || FirebaseManager.getInstance().getLocalBagEnabled() == null || isLocalBagEnabled()) && !AppSession.getInstance().isUserLoggedIn()) {
            preferences.edit().putString(bagKey, null).commit();
            preferences.edit().putBoolean(updateFlagKey, true).commit();
            preferences.edit().putLong(timestampKey, 0).commit();
            clearWishlist();
        }
    }

    public void updateBag(AtgAdapterClient.ResponseListener listener, UpdateBagParams params, boolean fetchBag) {
        // A quantity of "0" means removal. Any other value must parse as an int, or parseInt
        // throws before the request is sent.
        if (params.getQuantity().equals("0"))
            pendingRemoveCommerceId = params.getCommerceId();
        else {
            pendingUpdateCommerceId = params.getCommerceId();
            pendingQuantity = Integer.parseInt(params.getQuantity());
        }
        // When the caller will fetch the bag anyway, the EDD call is switched off in the request.
        if (fetchBag) {
            params.setEDDCallRequired(Boolean.FALSE);
        }

        this.listener = listener;
        // The cache changes only after the update succeeds, in applyPendingChange via
        // serviceListener.
        service.updateBag(serviceListener, params);
    }

    public void clearBag() {
        if (FirebaseManager.getInstance() == null || isLocalBagEnabled()) {
            // Each edit is committed synchronously, so the stores are done on return. The flag is
            // left false, but loadBag still fetches because the cached JSON is now empty.
            preferences.edit().putString(bagKey, null).commit();
            preferences.edit().putBoolean(updateFlagKey, false).commit();
            preferences.edit().putLong(timestampKey, 0).commit();
            clearWishlist();
        }
    }

    public void resetAndMarkStale() {
        // Calling clearBag and then markStale leaves no cached JSON, timestamp 0 and the stale
        // flag true, under either branch of this condition.
        if (FirebaseManager.getInstance() == null || (isLocalBagEnabled() && !AppSession.getInstance().isUserLoggedIn())) {
            clearBag();
            markStale();
        }
    }

    public void fetchBagById(String id, AtgAdapterClient.ResponseListener listener) {
        this.listener = listener;
        // The flag is set before the request, so a failed fetch leaves the cache marked stale. A
        // successful Bag response clears it in saveBag.
        preferences.edit().putBoolean(updateFlagKey, true).commit();
        service.fetchBagById(id, serviceListener);
    }

    public synchronized void saveWishlist(GetItemsInWishlistsDto response) {
        // Also refreshes the timestamp shared with the bag, so saving a wishlist postpones the
        // next bag sync check.
        preferences.edit().putString(wishlistKey, new Gson().toJson(response)).commit();
        preferences.edit().putLong(timestampKey, new Date().getTime()).commit();
    }

    public GetItemsInWishlistsDto getWishlist() {
        String payload = preferences.getString(wishlistKey, null);
        if (!TextUtils.isEmpty(payload))
            return new Gson().fromJson(payload, GetItemsInWishlistsDto.class);

        return null;
    }

    public void clearWishlist() {
        preferences.edit().putString(wishlistKey, null).commit();
    }

    /**
     * An absent or empty payload yields null. Each call deserializes a new object, so edits to it
     * persist only after saveBag.
     */
    public BagDetailsDto getBag() {
        String payload = preferences.getString(bagKey, null);
        if (!TextUtils.isEmpty(payload))
            return new Gson().fromJson(payload, BagDetailsDto.class);

        return null;
    }

    /**
     * Checks run in this order. If the local bag is disabled, the wishlist is cleared and the full
     * bag is fetched. If the flag is stale or there is no cached JSON, the full bag is fetched. If
     * the sync interval has elapsed, a lightweight cart comparison runs. Otherwise syncRunnable
     * replays the cache after one second.
     */
    public void loadBag(AtgAdapterClient.ResponseListener listener) {
        this.listener = listener;

        if (!isLocalBagEnabled()) {
            clearWishlist();
            service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
        } else if (preferences.getBoolean(updateFlagKey, false) || TextUtils.isEmpty(preferences.getString(bagKey, null)))
            service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
        else if (isSyncDue())
            fetchBagFromServer();
        else
            postSyncDelayed();
    }

    /**
     * Follows the same branches and order as loadBag.
     */
    public void reloadBag(AtgAdapterClient.ResponseListener listener) {
        this.listener = listener;

        if (!isLocalBagEnabled()) {
            clearWishlist();
            service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
        } else if (preferences.getBoolean(updateFlagKey, false) || TextUtils.isEmpty(preferences.getString(bagKey, null)))
            service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
        else if (isSyncDue())
            fetchBagFromServer();
        else
            postSyncDelayed();
    }

    private void applyPendingChange() {
        if (!TextUtils.isEmpty(pendingRemoveCommerceId))
            removePendingItem();
        else
            applyPendingQuantity();
    }

    /**
     * A timestamp in the future, for example after the device clock moves back, counts as due.
     * Example: with an interval of 5, a save 6 minutes ago gives 6 >= 5, so a sync is due; a save
     * 4 minutes ago is not due.
     */
    private boolean isSyncDue() {
        long timestamp = preferences.getLong(timestampKey, 0);
        long now = new Date().getTime();
        return (timestamp > now || TimeUnit.MILLISECONDS.toMinutes(now - timestamp) >= getSyncIntervalMinutes());
    }

    /**
     * Removes each bag item holding a promotional product whose parent sku equals skuId. The whole
     * BagItem goes, not just the product, and the break moves on because the inner iterator
     * belonged to the removed item.
     */
    private void removeItemsByParentSku(String skuId, BagDetailsDto bagDetails) {
        if (bagDetails.getShoppingBagItems() == null)
            return;

        ListIterator<BagItem> iterator = bagDetails.getShoppingBagItems().listIterator();
        while (iterator.hasNext()) {
            ListIterator<BagProduct> prodIterator = iterator.next().getProducts().listIterator();
            while (prodIterator.hasNext()) {
                if (skuId.equals(prodIterator.next().getPromotionalParentSkuId())) {
                    prodIterator.remove();
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * No cached bag means a full fetch, and the pending id is dropped. The product is looked up
     * before removal because its catalogRefId is still needed to drop the promotional items
     * attached to it.
     */
    private void removePendingItem() {
        BagDetailsDto bagDetails = getBag();
        if (bagDetails == null) {
            pendingRemoveCommerceId = null;
            service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
            return;
        } else {
            // An empty item list has nothing to remove, so the id is dropped without a write.
            if (bagDetails.getShoppingBagItems().size() == 0) {
                pendingRemoveCommerceId = null;
                return;
            }
        }

        BagProduct product = findProduct(pendingRemoveCommerceId, bagDetails);
        removeProductByCommerceId(pendingRemoveCommerceId, bagDetails);
        // When no product is found, the empty sku only matches products whose parent sku is the
        // empty string.
        removeItemsByParentSku(product != null ? product.getCatalogRefId() : "", bagDetails);
        // Totals are rebuilt locally from the remaining products instead of refetching the bag.
        recalculateSummary(bagDetails);
        saveBag(bagDetails);
        pendingRemoveCommerceId = null;
    }

    /**
     * As in removeItemsByParentSku, a match removes the enclosing BagItem along with the product.
     */
    private void removeProductByCommerceId(String id, BagDetailsDto bagDetails) {
        if (bagDetails.getShoppingBagItems() == null)
            return;

        ListIterator<BagItem> iterator = bagDetails.getShoppingBagItems().listIterator();
        while (iterator.hasNext()) {
            ListIterator<BagProduct> prodIterator = iterator.next().getProducts().listIterator();
            while (prodIterator.hasNext()) {
                if (prodIterator.next().getCommerceItemId().equals(id)) {
                    prodIterator.remove();
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private void removeItemsMissingFromServer(BagDetailsDto bagDetails, LightWeightBagDetailsDto lightWeight) {
        if (bagDetails.getShoppingBagItems() == null)
            return;

        // Ids are collected first and removed afterwards, because removing inside a for-each over
        // the same list would throw ConcurrentModificationException.
        List<String> itemsToRemove = new ArrayList<>();
        for (BagItem bagItem : bagDetails.getShoppingBagItems()) {
            for (BagProduct product : bagItem.getProducts())
                if (findCartItem(product.getCommerceItemId(), lightWeight) == null)
                    itemsToRemove.add(product.getCommerceItemId());
        }

        // Nothing is recalculated or saved when every cached product is still on the server.
        if (itemsToRemove.size() > 0) {
            for (String item : itemsToRemove)
                removeProductByCommerceId(item, bagDetails);

            recalculateSummary(bagDetails);
            saveBag(bagDetails);
        }
    }

    /**
     * Sets the quantity of the first promotional product in each item tied to the given sku,
     * keeping attached promotional products in step with their parent.
     */
    private void setQuantityByParentSku(String skuId, int quantity, BagDetailsDto bagDetails) {
        if (bagDetails.getShoppingBagItems() == null)
            return;

        ListIterator<BagItem> iterator = bagDetails.getShoppingBagItems().listIterator();
        while (iterator.hasNext()) {
            ListIterator<BagProduct> prodIterator = iterator.next().getProducts().listIterator();
            while (prodIterator.hasNext()) {
                BagProduct product = prodIterator.next();
                if (skuId.equals(product.getPromotionalParentSkuId())) {
                    product.getBasicInformation().setQuantity(quantity);
                    break;
                }
            }
        }
    }

    /**
     * If the bag or the product is missing, the pending id and quantity stay set and nothing is
     * saved.
     */
    private void applyPendingQuantity() {
        BagDetailsDto bagDetails = getBag();
        BagProduct product = findProduct(pendingUpdateCommerceId, bagDetails);

        if (product != null) {
            product.getBasicInformation().setQuantity(pendingQuantity);
            // The updated product's catalogRefId is what its promotional products carry as their
            // parent sku.
            setQuantityByParentSku(product.getCatalogRefId(), pendingQuantity, bagDetails);
            recalculateSummary(bagDetails);
            saveBag(bagDetails);
            pendingUpdateCommerceId = null;
            pendingQuantity = 0;
        }
    }

    public void addCollectionItems(AtgAdapterClient.ResponseListener listener, AddCollectionItemsParams params) {
        this.listener = listener;
        // The wishlist is dropped and the bag is marked stale, so the next load refetches both
        // with the new items.
        clearWishlist();
        preferences.edit().putBoolean(updateFlagKey, true).commit();
        service.addCollectionItems(serviceListener, params);
    }

    public void addItem(AtgAdapterClient.ResponseListener listener, String id) {
        this.listener = listener;
        preferences.edit().putBoolean(updateFlagKey, true).commit();
        service.addItem(id, serviceListener);
    }

    public void addGiftRegistryItems(ResultSearchGiftRegistryDto giftRegistry, ProductsShipmentModel products, String quantity,
                                     String shipmentId, String shipmentDate, AtgAdapterClient.ResponseListener listener) {

        String secondOwnerName = "";
        // Requires at least one owner. The second name is filled only when there are exactly two
        // owners; otherwise it is sent empty.
        String ownerName = giftRegistry.getOwners().get(0).getFirstName() + " " + giftRegistry.getOwners().get(0).getLastName();
        if (giftRegistry.getOwners().size() == 2)
            secondOwnerName = giftRegistry.getOwners().get(1).getFirstName() + " " + giftRegistry.getOwners().get(1).getLastName();

        this.listener = listener;
        preferences.edit().putBoolean(updateFlagKey, true).commit();
        service.addGiftRegistryItems(products.getProducts(), giftRegistry.getEventId(), giftRegistry.getEventType(), quantity, giftRegistry.getEventDate(), ownerName, secondOwnerName,
                shipmentId, products.getShipment(), shipmentDate, serviceListener);
    }

    /**
     * A single callback serves every repository request. On success with the local bag enabled, it
     * updates the cache per endpoint. The caller then gets every response except
     * GetLightWeightCart, whose outcome arrives as a Bag response, replayed by compareWithServer
     * or produced by the full fetch it triggers.
     */
    private AtgAdapterClient.ResponseListener serviceListener = new AtgAdapterClient.ResponseListener() {
        @Override
        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            if (listener != null)
                listener.onErrorResponse(endpoint, response);
        }

        @Override
        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            // A null response or a disabled local bag skips caching, but the response still
            // reaches the caller below.
            if (isLocalBagEnabled() && response != null) {
                switch (endpoint) {
                    case Bag:
                        saveBag((BagDetailsDto) response);
                        break;
                    case BagV3:
                        saveBag((BagDetailsDto) response);
                        break;
                    case UpdateProductShoppingBag:
                        applyPendingChange();
                        break;
                    case GetLightWeightCart:
                        compareWithServer((LightWeightBagDetailsDto) response);
                        break;
                }
            }
            if (listener != null && !endpoint.equals(ApiClient.Endpoint.GetLightWeightCart))
                listener.onSuccessResponse(endpoint, response);
        }
    };

    /**
     * Compares the cached item count with the server's count. If they are equal, the cache is
     * replayed when every item matches; otherwise the full bag is fetched. If the server has more
     * items, the full bag is fetched. If the cache has more, the extras are dropped and the cache
     * is replayed when all server items are cached; otherwise the full bag is fetched.
     */
    private void compareWithServer(LightWeightBagDetailsDto lightWeight) {
        if (lightWeight.getOrder() != null) {
            BagDetailsDto bagDetails = getBag();

            if (bagDetails != null && bagDetails.getShoppingBagSumary() != null) {
                if (bagDetails.getShoppingBagSumary().getTotalItems() == lightWeight.getOrder().getTotalItemCount()) {
                    // Replaying through serviceListener saves the bag again, which refreshes the
                    // timestamp and postpones the next comparison.
                    if (isBagMatchingServer(lightWeight, bagDetails))
                        serviceListener.onSuccessResponse(ApiClient.Endpoint.Bag, getBag());
                    else
                        service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
                } else if (bagDetails.getShoppingBagSumary().getTotalItems() < lightWeight.getOrder().getTotalItemCount()) {
                    service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
                } else if (bagDetails.getShoppingBagSumary().getTotalItems() > lightWeight.getOrder().getTotalItemCount()) {
                    if (containsAllCartItems(bagDetails, lightWeight)) {
                        removeItemsMissingFromServer(bagDetails, lightWeight);
                        serviceListener.onSuccessResponse(ApiClient.Endpoint.Bag, getBag());
                    } else
                        service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
                }
            } else {
                // A missing cached bag or summary, like a missing server order below, falls back
                // to a full fetch.
                service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
            }
        } else {
            service.fetchBag(serviceListener, StoreSelection.getInstance().storeId);
        }
    }

    /**
     * A null server item list counts as fully contained.
     */
    private boolean containsAllCartItems(BagDetailsDto bagDetails, LightWeightBagDetailsDto lightWeight) {
        if (lightWeight.getOrder().getCartItems() == null)
            return true;
        for (CartItemDto cartItem : lightWeight.getOrder().getCartItems())
            if (findProduct(cartItem.getCommerceItemId(), bagDetails) == null)
                return false;

        return true;
    }

    /**
     * Checks both directions: each server item needs a cached product, and each cached product
     * needs a server item. Product id, catalog ref id, seller id, seller sku id and quantity must
     * all agree. A null server item list skips both checks and returns true. Example: server
     * quantity 2 against cached quantity 3 fails the match.
     */
    private boolean isBagMatchingServer(LightWeightBagDetailsDto lightWeight, BagDetailsDto bagDetails) {
        boolean result = true;

        if (bagDetails.getShoppingBagItems() == null)
            return false;

        if (lightWeight.getOrder().getCartItems() != null) {
            for (CartItemDto cartItem : lightWeight.getOrder().getCartItems()) {
                BagProduct product = findProduct(cartItem.getCommerceItemId(), bagDetails);
                if (product == null || (!valuesMatch(cartItem.getProductId(), product.getProductId()) ||
                        !valuesMatch(cartItem.getCatalogRefId(), product.getCatalogRefId()) || product.getBasicInformation() == null ||
                        !valuesMatch(cartItem.getSellerId(), product.getBasicInformation().getSellerId()) ||
                        !valuesMatch(cartItem.getSellerSkuId(), product.getBasicInformation().getSellerSkuId()) ||
                        cartItem.getQuantity() != product.getBasicInformation().getQuantity())) {
                    result = false;
                    break;
                }
            }

            for (BagItem bagItem : bagDetails.getShoppingBagItems()) {
                for(BagProduct product : bagItem.getProducts()) {
                    CartItemDto cartItem = findCartItem(product.getCommerceItemId(), lightWeight);
                    if (cartItem == null || (!valuesMatch(cartItem.getProductId(), product.getProductId()) ||
                            !valuesMatch(cartItem.getCatalogRefId(), product.getCatalogRefId()) || product.getBasicInformation() == null ||
                            !valuesMatch(cartItem.getSellerId(), product.getBasicInformation().getSellerId()) ||
                            !valuesMatch(cartItem.getSellerSkuId(), product.getBasicInformation().getSellerSkuId()) ||
                            cartItem.getQuantity() != product.getBasicInformation().getQuantity())) {
                        result = false;
                        // Only the inner loop ends here. The outer loop continues, but result
                        // stays false.
                        break;
                    }
                }
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * Null and empty count as equal to each other; otherwise both must be non-empty and equal.
     * Example: null and "" match, but "" and "A1" do not.
     */
    private boolean valuesMatch(String firstString, String secondString) {
        return (TextUtils.isEmpty(firstString) && TextUtils.isEmpty(secondString)) || (!TextUtils.isEmpty(firstString) && !TextUtils.isEmpty(secondString) && firstString.equals(secondString));
    }

    /**
     * Returns the first server item whose commerce id matches, or null when the order has no item
     * list.
     */
    private CartItemDto findCartItem(String commerceItemId, LightWeightBagDetailsDto lightWeight) {
        if (lightWeight.getOrder().getCartItems() == null)
            return null;
        for (CartItemDto item : lightWeight.getOrder().getCartItems()) {
            if (valuesMatch(commerceItemId, item.getCommerceItemId()))
                return item;
        }
        return null;
    }

    private void fetchBagFromServer() {
        service.fetchLightWeightCart(serviceListener);
    }

    /**
     * Stores the bag, clears the stale flag and stamps the time. It is synchronized on the
     * instance, as saveWishlist is, so two saves cannot interleave their commits.
     */
    private synchronized void saveBag(BagDetailsDto response) {
        preferences.edit().putString(bagKey, new Gson().toJson(response)).commit();
        preferences.edit().putBoolean(updateFlagKey, false).commit();
        preferences.edit().putLong(timestampKey, new Date().getTime()).commit();
    }

    /**
     * An unset remote flag counts as disabled, and so does a missing FirebaseManager.
     */
    private boolean isLocalBagEnabled() {
        if (FirebaseManager.getInstance() != null)
            return BooleanUtils.isTrue(FirebaseManager.getInstance().getLocalBagEnabled());
        else
            return false;
    }

    /**
     * Falls back to AppConstants.defaultLimit when remote config is not available.
     */
    private int getSyncIntervalMinutes() {
        int time;
        if (FirebaseManager.getInstance() != null)
            time = FirebaseManager.getInstance().getMinutesTimeToSync();
        else
            time = AppConstants.defaultLimit;

        return time;
    }

    /**
     * Rebuilds the summary from quantity times price. Example: one product with quantity 2, list
     * price 100, discount 20 and discounted price 80 gives raw subtotal 200, savings 40, total 160
     * and 2 items. Needs a non-null summary and basic information on every product.
     */
    private void recalculateSummary(BagDetailsDto bagDetails) {
        if (bagDetails.getShoppingBagItems() == null)
            return;

        double savings = 0, total = 0, rawTotal = 0;
        int count = 0;
        for (BagItem item : bagDetails.getShoppingBagItems()) {
            for (BagProduct product : item.getProducts()) {
                rawTotal += (product.getBasicInformation().getQuantity() * product.getBasicInformation().getListPrice());
                savings += (product.getBasicInformation().getQuantity() * product.getBasicInformation().getDiscountAmount());
                count += product.getBasicInformation().getQuantity();
                total += (product.getBasicInformation().getQuantity() * product.getBasicInformation().getListPriceWithDiscount());
            }
        }

        bagDetails.getShoppingBagSumary().setRawSubtotal(rawTotal);
        bagDetails.getShoppingBagSumary().setSavePrice(savings);
        bagDetails.getShoppingBagSumary().setTotalItems(count);
        bagDetails.getShoppingBagSumary().setTotalPrice(total);
    }

    private void postSyncDelayed() {
        // Removing first keeps at most one pending replay, so repeated loads within the second
        // restart the one-second wait.
        mainHandler.removeCallbacks(syncRunnable);
        mainHandler.postDelayed(syncRunnable, 1000);
    }

}
