/*
 * Holds the state of a guest wishlist screen and exposes it as LiveData for records, products,
 * empty, loading, messages and added-to-bag. A GuestWishList response fills the records and starts
 * a product detail request for their product ids, and a ProductsDetailWishlist response fills the
 * product models. Every request passes this view model as the listener, so results come back
 * through onSuccessResponse or onErrorResponse and are routed by endpoint. Buying a product first
 * looks it up by productId in both lists and stores the built params in pendingCollectionParams,
 * which the later stock, bag and express checkout steps all read.
 */
package util.wishlist6

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.GuestWishListDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListProductsDetailDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.AppSession
import mx.com.mitedor.shoppingapp.common.CommonUtils
import mx.com.mitedor.shoppingapp.common.PriceUtils
import mx.com.mitedor.shoppingapp.common.StoreSelection
import mx.com.mitedor.shoppingapp.utils.AppUtils
import util.bag.BagCache
import util.navigation2.AnalyticsManager
import util.navigation2.AtgRepository
import util.network.ApiClient
import util.network.AtgAdapterClient
import util.wishlist2.AlertMessage
import util.wishlist2.SharedWishListDetailModel
import util.wishlist2.WishlistProductModel

class GuestWishlistViewModel(private var token: String) : ViewModel(), AtgAdapterClient.ResponseListener {
    /**
     * Set by prepareExpressCheckout or addProductToExpressCheckout and read by the
     * stock-availability success branch, the AddCollectionItems success branch and
     * startExpressCheckout; each build replaces the last one, so picking a second product before
     * the first request returns changes what those steps use.
     */
    private var pendingCollectionParams: AddCollectionItemsParams? = null
    /**
     * Third fallback in the zip code order of buildCollectionParams, used only when both
     * StoreSelection zip codes are empty.
     */
    private var zipCode: String? = null
    /**
     * The shown code posts 0 with the add-to-bag success text and 1 with every error or stock
     * message.
     */
    private val messageLiveData: MutableLiveData<AlertMessage> = MutableLiveData()
    private val titleLiveData: MutableLiveData<String> = MutableLiveData()
    private val emptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val addedToBagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Exposed by getLoadingStatus and separate from the lazy loading flag; here it is only ever
     * set to true, when PostStartExpressCheckout succeeds.
     */
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Maps productId to giftListItemId from each guest wishlist response; a repeated productId
     * keeps the last record's id, and entries from earlier responses are never removed.
     */
    private val giftListItemIds: HashMap<String, String> = HashMap()

    /**
     * Purchase lookups by productId take the first matching record in this list.
     */
    private val wishListRecords: MutableLiveData<List<WishListRecord>> = MutableLiveData()
    private val guestWishListData: MutableLiveData<SharedWishListDetailModel?> = MutableLiveData(null)
    /**
     * Null until a ProductsDetailWishlist response arrives, so a purchase lookup before then
     * throws on its non-null assertion.
     */
    private val products: MutableLiveData<List<WishlistProductModel>?> = MutableLiveData(null)

    /**
     * Created on first access and starting at false; every loading start and stop in this class
     * goes through getLoadingLiveData.
     */
    private val loadingLazy = lazy { MutableLiveData(false) }

    private fun buildCollectionParams(
        record: WishListRecord,
        d: WishlistProductModel
    ): AddCollectionItemsParams {
        val collectionParams = AddCollectionItemsParams()
        val forms = ArrayList<CollectionProduct>()
        val product = CollectionProduct()

        // Every field starts from a fixed default, quantity 1 and the rest empty or false;
        // productId, productType, sku, displayName and imageURL are overwritten further down.
        product.productId = ""
        product.productType = ""
        product.promotionalGiftMessage = ""
        product.specialSale = false
        product.size = ""
        product.quantity = 1
        product.giftSku = ""
        product.giftProductId = ""
        product.giftProductType = ""
        product.color = ""
        product.imageURL = ""

        // Marketplace items get computed prices. The sale price is the lowest of the list price, a
        // valid sale price below it, and a valid promo price below that. For example, list 500,
        // sale 400 and promo 350 send salePrice 350 and listPrice 400. The listPrice is the
        // smaller of a valid sale price and the list price.
        if (record.isMarketPlaceItem) {
            var currentPrice: Double = d.listPrice

            if (PriceUtils.isValid(d.salePrice) && d.salePrice < currentPrice) {
                currentPrice = d.salePrice
            }

            var promoPrice: Double? = null
            if (PriceUtils.isValid(d.promoPrice) && d.promoPrice < currentPrice) {
                promoPrice = d.promoPrice
            }
            // promoPrice is only non-null when it is already below currentPrice, so a valid promo
            // always wins this choice.
            product.salePrice =
                if ((promoPrice != null) && (promoPrice < currentPrice)) promoPrice else currentPrice
            // currentPrice is reused for the raw sale price, which the next line picks only when
            // it is valid and not above the list price.
            currentPrice = d.salePrice
            product.listPrice =
                if (!PriceUtils.isValid(d.salePrice) || d.salePrice > d.listPrice) d.listPrice else currentPrice
        } else {
            product.listPrice = d.listPrice
            product.salePrice = d.salePrice
        }

        product.sku = ""
        // The deliveryZipCode value itself is never sent; when it is set, the stored zipCode or an
        // empty string is used, otherwise the stored zipCode, then this view model's zipCode, and
        // only when all are empty the store number. For example, a set deliveryZipCode with an
        // empty zipCode sends an empty zipCode and no store number.
        if (!TextUtils.isEmpty(StoreSelection.get().deliveryZipCode)) {
            product.zipCode =
                if (!TextUtils.isEmpty(StoreSelection.get().zipCode)) StoreSelection.get().zipCode else ""
        } else if (!TextUtils.isEmpty(StoreSelection.get().zipCode)) {
            product.zipCode = StoreSelection.get().zipCode
        } else if (!TextUtils.isEmpty(zipCode)) {
            product.zipCode = zipCode
        } else {
            if (!TextUtils.isEmpty(StoreSelection.get().storeNumber)) {
                product.storeNumber = StoreSelection.get().storeNumber
            }
        }

        // displayName is blanked and then replaced two lines down; estimatedDeliveryDate ends up
        // null further below.
        product.estimatedDeliveryDate = ""
        product.displayName = ""
        product.eddZipCode = ""
        product.displayName = d.productDisplayName
        product.imageURL = d.lgImage

        // specialSale only moves from its false default to true, following the record flag.
        if (record.isSpecialSaleItem) {
            product.specialSale = true
        }

        product.sku = record.skuId
        product.productId = d.productId

        // A case-insensitive "Physical" is sent as "Soft Line"; any other type passes through
        // unchanged.
        product.productType =
            if (d.productType.equals("Physical", true)) "Soft Line" else d.productType
        // When the record has an empty skuId, the productId stands in as the sku.
        if (product.sku.equals("", true)) {
            product.sku = d.productId
        }

        if (record.isSpecialSaleItem) {
        }
        // Replaces the empty string set earlier, so the product is sent with no estimated delivery
        // date.
        product.estimatedDeliveryDate = null
        // The params always hold exactly one product, which addProductToExpressCheckout reaches at
        // index 0.
        forms.add(product)
        collectionParams.collectionProducts = forms
        return collectionParams
    }

    /**
     * Read from the singleton on each access rather than kept in a field.
     */
    private val api: AtgRepository
        get() = AtgRepository.getInstance()

    private fun setGuestWishListData(dto: GuestWishListDto?) {
        // A null dto is ignored and the previous model stays posted.
        if (dto != null) {
            guestWishListData.setValue(SharedWishListDetailModel.Factory.create(dto))
        }
    }

    fun addToBag(addToBagParams: AddCollectionItemsParams) {
        // Loading is switched on before the call; onErrorResponse always clears it, and
        // onSuccessResponse clears it only for status 0.
        getLoadingLiveData().setValue(true)
        BagCache.getInstance().addCollectionItems(this, addToBagParams)
    }

    fun addProductToExpressCheckout(productId: String) {
        // Both lookups take the first match by productId; if either list is unloaded or has no
        // match, the non-null assertions below throw NullPointerException.
        val d = products.value?.firstOrNull { it.productId == productId }
        val record = wishListRecords.value?.firstOrNull { it.productId == productId }
        pendingCollectionParams = buildCollectionParams(record!!, d!!)
        // The record's skuId is copied into catalogRefIds of the single product before the params
        // are saved and sent.
        pendingCollectionParams!!.collectionProducts[0].catalogRefIds = record.skuId
        // Goes straight to express checkout, without the stock check and bag add that
        // prepareExpressCheckout runs.
        startExpressCheckout()
    }

    fun getGuestWishListData(): MutableLiveData<SharedWishListDetailModel?> {
        return guestWishListData
    }

    fun getProducts(): MutableLiveData<List<WishlistProductModel>?> {
        return products
    }

    /**
     * Returns the same instance as getProducts.
     */
    fun getProductsLiveData(): MutableLiveData<List<WishlistProductModel>?> {
        return products
    }

    fun getWishListRecords(): MutableLiveData<List<WishListRecord>> {
        return wishListRecords
    }

    fun requestGuestWishList(token: String?) {
        // A null token sends nothing and leaves all state unchanged.
        if (token != null) api.getFetchSkuEanDetails(token, this)
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLazy.value
    }

    fun getMessageLiveData(): MutableLiveData<AlertMessage> {
        return messageLiveData
    }

    /**
     * Distinct from getLoadingLiveData; observers here only ever receive true after
     * PostStartExpressCheckout succeeds.
     */
    fun getLoadingStatus(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun checkStockAndAddToBag(
        qty: String,
        position: Int,
        productDetailDto: WishlistProductModel,
        wishListRecordDetail: WishListRecord
    ) {
        // Declared as List and cast back to ArrayList to add the single entry, so the request
        // always carries one sku.
        val skuList: List<SkuListStockAvailabilityParams> = ArrayList<SkuListStockAvailabilityParams>()
        val params = SkuListStockAvailabilityParams()
        params.productName = productDetailDto.productDisplayName
        // qty arrives as text, for example "1" from prepareExpressCheckout.
        params.setQuantity(qty)
        params.skuId = wishListRecordDetail.skuId
        (skuList as java.util.ArrayList<SkuListStockAvailabilityParams>).add(params)
        val marketPlaceType = "Collection"
        val productType = productDetailDto.productType
        val marketPlaceItem = wishListRecordDetail.isMarketPlaceItem

        getLoadingLiveData().setValue(true)
        api.getGitsReceived(productType, marketPlaceType, marketPlaceItem, skuList, this)
    }

    fun startExpressCheckout() {
        // The session flag is set and pendingCollectionParams is saved as BUY_NOW_TYPE before the
        // request, and the express params are derived from that same object, so it must be built
        // first.
        AppSession.getInstance().getSessionParams().put("expressCheckout", true)
        getLoadingLiveData().setValue(true)
        AppUtils.getInstance()
            .saveCheckout(AppUtils.CheckoutType.BUY_NOW_TYPE, pendingCollectionParams)
        api.getStaticLabels(
            StartCheckoutExpressParams.fromCollectionParams(pendingCollectionParams),
            this
        )
    }

    override fun onErrorResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
        // Cleared before any check, so even an error with a null dto turns loading off.
        getLoadingLiveData().setValue(false)
        // Status code 2 shows the server's own description; any other status falls to the branch
        // below, which shows local strings instead.
        if (dto != null && dto.status != null && dto.status.statusCode == 2) {
            AnalyticsManager.getInstance()
                .trackError(if (dto != null && dto.status != null) dto.status.errorDescription else null)
            when (endpoint) {
                ApiClient.Endpoint.PostStartExpressCheckout, ApiClient.Endpoint.GetStockAvailability, ApiClient.Endpoint.AddCollectionItems -> messageLiveData.setValue(
                    AlertMessage(
                        dto.status.errorDescription,
                        1
                    )
                )
                // With status 2, DetailWishlist only marks the list empty and posts no message.
                ApiClient.Endpoint.DetailWishlist -> {
                    emptyLiveData.setValue(true)
                }
                else -> {
                    // These null checks repeat the outer guard; only the description can still be
                    // null here, and then nothing is posted.
                    if (dto != null && dto.status != null && dto.status.errorDescription != null) {
                        messageLiveData.setValue(
                            AlertMessage(
                                dto.status.errorDescription,
                                1
                            )
                        )
                    }
                }
            }
        } else {
            // Outside status 2, a null dto, status or description does nothing beyond clearing
            // loading.
            if (dto?.status?.errorDescription != null) {
                if (endpoint === ApiClient.Endpoint.GuestWishList) {
                    // Only a description containing this text reacts, with the local guest
                    // wishlist message, the empty state and an analytics event using the local
                    // text; any other GuestWishList description is ignored.
                    if (dto!!.status.errorDescription.contains("Error trying to get wishlist data")) {
                        messageLiveData.value = AlertMessage(
                            CommonUtils.getStringSafe(R.string.error_service_response_guest_wishlist),
                            1
                        )
                        emptyLiveData.setValue(true)
                        val msg = CommonUtils.getStringSafe(R.string.error_service_response_guest_wishlist)
                        AnalyticsManager.getInstance()
                            .trackError(msg)
                    }
                } else {
                    // Other endpoints send the server description to analytics but show the
                    // generic error_service_response text.
                    AnalyticsManager.getInstance()
                        .trackError(if (dto != null && dto.status != null) dto.status.errorDescription else null)
                    val msg = CommonUtils.getStringSafe(R.string.error_service_response)
                    messageLiveData.setValue(AlertMessage(msg, 1))
                }
            }
        }
    }

    override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
        // Only status 0 is handled; any other status or a null dto leaves every LiveData
        // unchanged, loading included.
        if (dto?.status?.statusCode == 0) {
            getLoadingLiveData().setValue(false)
            when (endpoint) {
                ApiClient.Endpoint.GuestWishList -> {
                    val guestWishListDto = dto as GuestWishListDto
                    setGuestWishListData(guestWishListDto)
                    val skus: MutableList<String> = ArrayList<String>()
                    // A null or empty records list marks the empty state without touching
                    // wishListRecords, so records from an earlier response stay.
                    if (guestWishListDto.records != null && guestWishListDto.records.size > 0) {
                        for (record in guestWishListDto.records) {
                            // The collected productIds become the detail request; two records with
                            // productIds A and B request [A, B].
                            skus.add(record.productId)
                            giftListItemIds.put(record.productId, record.giftListItemId)
                        }
                        wishListRecords.value = guestWishListDto.records
                        emptyLiveData.setValue(false)
                        requestProducts(skus)
                    } else {
                        emptyLiveData.setValue(true)
                    }
                }
                ApiClient.Endpoint.ProductsDetailWishlist -> {
                    val detailWishListDto = dto as WishListProductsDetailDto
                    val wishListModels: MutableList<WishlistProductModel> = ArrayList<WishlistProductModel>()
                    // Each product is copied field by field, so the model count follows the
                    // response, not the number of records.
                    for (item in detailWishListDto.products) {
                        val model = WishlistProductModel(
                            item.productDisplayName,
                            item.smImage,
                            item.lgImage,
                            item.thumbnailImage,
                            item.productId,
                            item.listPrice,
                            item.minimumListPrice,
                            item.maximumListPrice,
                            item.promoPrice,
                            item.minimumPromoPrice,
                            item.maximumPromoPrice,
                            item.salePrice,
                            item.sellerName,
                            item.productType,
                            item.sku
                        )
                        wishListModels.add(model)
                    }
                    products.setValue(wishListModels)
                    // products was just set to a non-null list, so this reduces to isEmpty; zero
                    // products marks the empty state even when records exist.
                    emptyLiveData.setValue(products.getValue() == null || products.getValue()?.isEmpty() ?: false)
                }
                ApiClient.Endpoint.PostStartExpressCheckout -> {
                    // Signals success on getLoadingStatus while the general loading flag goes
                    // false.
                    loadingLiveData.setValue(true)
                    getLoadingLiveData().setValue(false)
                }
                ApiClient.Endpoint.GetStockAvailability -> {
                    val response = dto as StockAvailabilityDto
                    // Only the first entry is checked: statusInventory "1001" posts that entry's
                    // description as a type 1 message and stops; any other value, or an empty
                    // list, adds pendingCollectionParams to the bag, which throws if none was
                    // built.
                    if (response.stockAvailability.skuList.size > 0 && response.stockAvailability.skuList.get(0).statusInventory.equals("1001")) {
                        messageLiveData.setValue(
                            AlertMessage(
                                response.stockAvailability.skuList[0].description,
                                1
                            )
                        )
                    } else {
                        addToBag(pendingCollectionParams!!)
                    }
                }
                ApiClient.Endpoint.AddCollectionItems -> {
                    // The same params are saved as FROM_BAG_TYPE before the type 0 success message
                    // and the added-to-bag flag are posted.
                    AppUtils.getInstance()
                        .saveCheckout(AppUtils.CheckoutType.FROM_BAG_TYPE, pendingCollectionParams)
                    val msg = CommonUtils.getStringSafe(R.string.pdp_add_bag_message)
                    messageLiveData.setValue(AlertMessage(msg, 0))
                    addedToBagLiveData.setValue(true)
                }
                else -> {}
            }
        }
    }

    val emptyState: MutableLiveData<Boolean>
        get() = emptyLiveData

    val addedToBag: MutableLiveData<Boolean>
        get() = addedToBagLiveData

    fun prepareExpressCheckout(productId: String) {
        // Same first-match lookups and assertions as addProductToExpressCheckout, but without
        // catalogRefIds; the product goes to the stock check with quantity "1", and the bag add
        // follows from the stock response.
        val d = products.value?.firstOrNull { it.productId == productId }
        val record = wishListRecords.value?.firstOrNull { it.productId == productId }
        pendingCollectionParams = buildCollectionParams(record!!, d!!)
        checkStockAndAddToBag("1", 0, d, record)
    }

    // Loads the product details for the given skus on the IO dispatcher
    fun requestProducts(skus: List<String>) {
        // Tied to viewModelScope, so the coroutine is cancelled when the view model is cleared;
        // results come back through this view model's listener methods.
        viewModelScope.launch(Dispatchers.IO) {
            api.getItrStatus(this@GuestWishlistViewModel, skus)
        }
    }
}
