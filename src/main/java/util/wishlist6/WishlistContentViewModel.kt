/*
 * Holds the state of one wishlist screen as LiveData and sends its server requests through the
 * AtgRepository singleton, passing itself as the listener. Every response comes back through
 * onSuccessResponse or onErrorResponse, which branch on the endpoint and push results, messages
 * and flags into the LiveData fields that the UI observes. The first read of the products LiveData
 * starts a detail load, which fills the records list and the gift item id map. buyNow and
 * addToBagByProductId need those records to be loaded first. Both store the parameters they build
 * in pendingAddParams, which the stock check, the add-to-bag step and express checkout then read.
 */
package util.wishlist6

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.SkuListDto
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.DetailWishListDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.ShareWishListDto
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
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto as StockDto
import util.bag.BagCache
import util.navigation2.AtgRepository
import util.network.ApiClient
import util.network.AtgAdapterClient
import util.wishlist2.AlertMessage
import util.wishlist2.Wishlist
import util.wishlist2.WishlistProductModel
import util.wishlist4.WishlistFragment2

/**
 * Implements ResponseListener itself, so every repository call below passes this instance and its
 * result comes back through one of the two override methods; the wishlist given here supplies the
 * id for reloads and moves.
 */
class WishlistContentViewModel(private var wishlist: Wishlist) : ViewModel(), AtgAdapterClient.ResponseListener{

    private val messageLiveData = MutableLiveData<AlertMessage?>()
    private val textLiveData = MutableLiveData<String>()
    private val shareLinkLiveData = MutableLiveData<String>()
    private val loadingLiveData =  MutableLiveData<Boolean?>()
    private val addedToBagLiveData = MutableLiveData<Boolean?>()
    private val expressCheckoutLiveData =  MutableLiveData<Boolean?>()
    private val deletedLiveData = MutableLiveData<Boolean?>()
    /**
     * Set by buyNow and addToBagByProductId, then read by the stock success branch, the
     * AddCollectionItems success branch and startExpressCheckout; a second purchase started before
     * the first response arrives replaces it.
     */
    private var pendingAddParams: AddCollectionItemsParams? = null
    /**
     * Read only by buildCollectionParams, as the second zip code fallback after StoreSelection's
     * zip code.
     */
    private var savedZipCode:String? = null //zipCode
    /**
     * Set only in the DetailWishlist success branch: 4 when records exist, 1 when they exist and
     * the list is system created, 3 when empty, 2 when empty and system created.
     */
    private val detailTypeLiveData = MutableLiveData<Int?>()
    /**
     * Filled from each detail record as productId to giftListItemId; a repeated productId
     * overwrites the earlier entry, and entries are never removed, so reloads only add or replace.
     */
    private val giftListItemIds = HashMap<String, String>()

    /**
     * Created on the first call to getProductsLiveData or getCurrentProductsLiveData, and that
     * first call also starts a wishlist detail request; the list itself is filled only by the
     * ProductsDetailWishlist success branch.
     */
    private val productsLazy: MutableLiveData<List<WishlistProductModel>?> by lazy {
        MutableLiveData<List<WishlistProductModel>?>().apply {
            requestDetailFromWishlist(wishlist.wishlistId)


        }
    }
    
    /**
     * Holds the records from the last detail response that had records; an empty response leaves
     * the previous value in place, and buyNow and addToBagByProductId look up products here by
     * productId.
     */
    private val recordsLiveData = MutableLiveData<List<WishListRecord?>>()

    private fun getService(): AtgRepository {
        return AtgRepository.getInstance()
    }


    /**
     * Wraps one SKU with the given quantity in a single-item list and sends the marketplace flag
     * as the EDD argument; the reply is handled in the GetStockAvailability branch of the listener
     * methods.
     */
    fun requestStockAvailability(quantity: String, position: Int, wishListRecordDetail: WishListRecord)
    {
        val skuIdList = ArrayList<SkuListStockAvailabilityParams>()
        val skuParams = SkuListStockAvailabilityParams()
        skuParams.productName = wishListRecordDetail.getDisplayName()
        skuParams.quantity = quantity
        skuParams.skuId = wishListRecordDetail.getSkuId()
        skuIdList.add(skuParams)
        val isGift: Boolean = wishListRecordDetail.isMarketPlaceItem()
        val isEddServiceRequired: Boolean = wishListRecordDetail.isMarketPlaceItem()
        getService().getStockAvailability(wishListRecordDetail.getProductType(), "Collection", isEddServiceRequired, skuIdList, this)
    }

    override fun onErrorResponse(
        endpoint: ApiClient.Endpoint?,
        baseAtgAdapterDto: AtgAdapterDto?
    ) {

        // The server's own errorDescription is shown only when statusCode is 2; any other code, a
        // null status or a null DTO goes to the generic branch below.
        if(baseAtgAdapterDto != null && baseAtgAdapterDto.status != null && baseAtgAdapterDto.status.statusCode == 2){

            when (endpoint) {
                // A code 2 failure of the detail load shows no message and only sets the loading
                // flag to true.
                ApiClient.Endpoint.DetailWishlist -> {


                    loadingLiveData.value = true
                }

                ApiClient.Endpoint.RemoveWishlist ->{
                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }

                ApiClient.Endpoint.ShareWishlist -> {
                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }


                ApiClient.Endpoint.RemoveItemFromWishlist -> {
                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }

                ApiClient.Endpoint.MoveAnotherWishlist -> {
                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }
                // A code 2 failure here is ignored: no message is posted and the loading flag
                // keeps its value.
                ApiClient.Endpoint.ProductsDetailWishlist ->{


                }
                ApiClient.Endpoint.PostStartExpressCheckout -> {
                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }
                ApiClient.Endpoint.GetStockAvailability -> {
                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }
                // pendingAddParams is left as it was, so a later retry through addToBag would
                // reuse the same parameters.
                ApiClient.Endpoint.AddCollectionItems -> {


                    val messageDescription: String = baseAtgAdapterDto.status.errorDescription
                    messageLiveData.setValue(AlertMessage(messageDescription, 1))
                }

                else -> {}
            }
        }
        else{
            // Any other failure shows the generic service error string, not the server text. It is
            // shown whether or not the server supplied an errorDescription, and also for a null DTO.
            val resp : String = CommonUtils.getStringSafe(R.string.error_service_response)

            messageLiveData.setValue(AlertMessage(resp, 1))
        }
    }

    override fun onSuccessResponse(
        endpoint: ApiClient.Endpoint?,
        baseAtgAdapterDto: AtgAdapterDto?
    ) {

        // Only statusCode 0 is handled; a success callback with any other code or a null DTO
        // changes no LiveData and shows no message.
        if (baseAtgAdapterDto != null && baseAtgAdapterDto.status != null && baseAtgAdapterDto.status.statusCode == 0) {
            WishlistFragment2().hideProgressDialog()
            when (endpoint) {
                // setValue notifies active observers right away, so the success message reaches
                // them before the deleted flag does.
                ApiClient.Endpoint.RemoveWishlist -> {

                    val messageDescription: String = CommonUtils.getStringSafe(R.string.success_deleted_list)
                    messageLiveData.setValue(AlertMessage(messageDescription, 3))
                    deletedLiveData.setValue(true)

                }
                ApiClient.Endpoint.ShareWishlist -> {
                    val shareDto = baseAtgAdapterDto as ShareWishListDto
                    shareLinkLiveData.setValue(shareDto.shareLink)
                }

                ApiClient.Endpoint.DetailWishlist -> {
                    // Records fill both giftListItemIds and recordsLiveData; when records exist
                    // the type is set to 4 first and then to 1 for a system-created list, so an
                    // active observer can receive both values in turn.
                    var detailDto: DetailWishListDto = baseAtgAdapterDto as DetailWishListDto
                    var productsIdList: MutableList<String> = ArrayList()

                    // A null or empty records list takes the else branch, which leaves
                    // recordsLiveData unchanged and sets loading to true.
                    if (detailDto.records != null && !detailDto.records.isEmpty()) {
                        detailDto.records.forEach { record ->
                            productsIdList.add(record.productId)
                            giftListItemIds.put(record.productId, record.giftListItemId)
                        }
                        recordsLiveData.setValue(detailDto.records)
                        loadingLiveData.value = false
                        detailTypeLiveData.value = 4
                        if (detailDto.detail.isSystemCreated) {
                            detailTypeLiveData.value = 1
                        }
                    }
                    else
                    {
                        detailTypeLiveData.value = 3
                        loadingLiveData.value = true
                        if (detailDto.detail.isSystemCreated) {
                            detailTypeLiveData.value = 2
                        }
                    }
                }

                // The reload uses the wishlist held by this view model, not the id that was passed
                // to removeProduct, and the wishlist data in BagCache is cleared.
                ApiClient.Endpoint.RemoveItemFromWishlist -> {
                    val messageDescription: String = CommonUtils.getStringSafe(R.string.success_item_deleted_list)
                    messageLiveData.setValue(AlertMessage(messageDescription, 0))
                    requestDetailFromWishlist(wishlist.wishlistId)
                    BagCache.getInstance().clearWishlist()
                }

                // Reloads the source list so the moved item disappears from this screen.
                ApiClient.Endpoint.MoveAnotherWishlist ->{
                    val messageDescription: String = CommonUtils.getStringSafe(R.string.success_move_item)
                    messageLiveData.setValue(AlertMessage(messageDescription, 0))
                    requestDetailFromWishlist(wishlist.wishlistId)
                }
                // Each product is mapped on its own, and one that throws while its model is built
                // is logged and skipped; for example, with 3 products of which one fails, 2 are
                // published and loading becomes false.
                ApiClient.Endpoint.ProductsDetailWishlist -> {
                    var detailDto: WishListProductsDetailDto = baseAtgAdapterDto as WishListProductsDetailDto

                    var products = listOf<WishlistProductModel>()
                    for (product in detailDto.products) {
                        try {
                            var modelProduct = WishlistProductModel(
                                product.productDisplayName,
                                product.smImage,
                                product.lgImage,
                                product.thumbnailImage,
                                product.productId,
                                product.listPrice,
                                product.minimumListPrice,
                                product.maximumListPrice,
                                product.promoPrice,
                                product.minimumPromoPrice,
                                product.maximumPromoPrice,
                                product.salePrice,
                                product.sellerName,
                                product.productType,
                                product.sku,
                                product.variants
                            )
                            products = products + modelProduct
                        }
                        catch (e: Exception){
                            e.printStackTrace()
                        }

                    }


                    productsLazy.setValue(products)
                    // The value was just set to a non-null list, so this is true only when no
                    // product could be mapped.
                    loadingLiveData.value = productsLazy.value?.isEmpty() ?: true

                }

                ApiClient.Endpoint.PostStartExpressCheckout -> {
                    expressCheckoutLiveData.setValue(true)
                    WishlistFragment2().hideProgressDialog()
                }

                // Only the first SKU is checked, which matches the single-SKU request; a status of
                // "1001" shows that SKU's description and stops, and any other status, or an empty
                // list, goes on to addToBag, which needs buyNow to have set pendingAddParams.
                ApiClient.Endpoint.GetStockAvailability ->{
                    val dto : StockAvailabilityDto = baseAtgAdapterDto as StockDto
                    if(!dto.stockAvailability.skuList.isEmpty() && (dto.stockAvailability.skuList[0] as SkuListDto).statusInventory.equals("1001")){
                        val messageDescription: String = (dto.stockAvailability.skuList[0] as SkuListDto).description
                        messageLiveData.setValue(AlertMessage(messageDescription, 1))
                    }
                    else {
                        addToBag(pendingAddParams!!)
                    }
                }
                // Reached after addToBag; the same pendingAddParams are saved as bag-type checkout
                // params before the success message and the added flag are posted.
                ApiClient.Endpoint.AddCollectionItems -> {

                    AppUtils.getInstance().saveCheckoutParams(AppUtils.CheckoutType.FROM_BAG_TYPE, pendingAddParams)
                    val messageDescription: String = CommonUtils.getStringSafe(R.string.pdp_add_bag_message)
                    messageLiveData.setValue(AlertMessage(messageDescription, 0))
                    addedToBagLiveData.setValue(true)
                }

                else -> {}
            }
        }

    }

    /**
     * The source is always the wishlist held here, and the success branch reloads that list.
     */
    fun moveItem(sku: String, destinyWishlistId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getService().moveAnotherWishlist(
                getWishlist().wishlistId, destinyWishlistId, sku,
                this@WishlistContentViewModel
            )
        }
    }

    /**
     * The removal uses the id passed in, but the reload after success uses the held wishlist's id.
     */
    fun removeProduct(wishlistId: String,giftItemId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getService().removeItemFromWishlist(wishlistId, giftItemId,
                this@WishlistContentViewModel)

        }

    }

    fun removeWishlist(wishlist: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getService().removeWishlist(wishlist,
                this@WishlistContentViewModel)
        }
    }


    /**
     * Unlike the other requests, this runs on the caller's thread. It sets the session flag, saves
     * pendingAddParams as buy-now checkout params and builds the start parameters from them, so
     * pendingAddParams must already be set.
     */
    fun startExpressCheckout() {
        AppSession.getInstance().getSessionParams().put("expressCheckout", true)
        WishlistFragment2().showProgressDialog(null)

        AppUtils.getInstance().saveCheckoutParams(AppUtils.CheckoutType.BUY_NOW_TYPE,pendingAddParams)

        getService().postStartExpressCheckout(
            StartCheckoutExpressParams.fromCollectionParams(pendingAddParams),
            this
        )
    }
    fun shareWishlist(wishlistId:String) {
        viewModelScope.launch(Dispatchers.IO) {
            getService().shareWishlist(wishlistId,
                this@WishlistContentViewModel)
        }


    }

    /**
     * The response is handled in the DetailWishlist branch, which fills the records, the gift id
     * map, the detail type and the loading flag.
     */
    fun requestDetailFromWishlist(wishlistId: String){
        viewModelScope.launch(Dispatchers.IO) {
            getService().getWishlistDetail(wishlistId,
                this@WishlistContentViewModel)
        }
    }

    fun getWishlist() : Wishlist{
        return wishlist
    }

    fun getDeletedLiveData(): MutableLiveData<Boolean?> {
        return deletedLiveData
    }


    fun getProductsLiveData(): MutableLiveData<List<WishlistProductModel>?> {
        return productsLazy
    }

    /**
     * Returns the same object as getProductsLiveData, so calling either one first triggers the
     * lazy detail request.
     */
    fun getCurrentProductsLiveData(): MutableLiveData<List<WishlistProductModel>?> {
        return getProductsLiveData()
    }


    fun getRecordsLiveData(): MutableLiveData<List<WishListRecord?>> {
        return recordsLiveData
    }

     fun getShareLinkLiveData(): MutableLiveData<String> {
        return shareLinkLiveData
    }

    fun getMessageLiveData(): MutableLiveData<AlertMessage?> {
        return messageLiveData
    }


    fun getExpressCheckoutLiveData(): MutableLiveData<Boolean?> {
        return expressCheckoutLiveData
    }

    fun getDetailTypeLiveData(): MutableLiveData<Int?> {
        return detailTypeLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean?> {
        return loadingLiveData
    }

    fun getAddedToBagLiveData(): MutableLiveData<Boolean?> {
        return addedToBagLiveData
    }

    /**
     * Called from the stock success branch once no SKU reported "1001".
     */
    fun addToBag(addToBagParams: AddCollectionItemsParams) {
        BagCache.getInstance().addCollectionItems(this@WishlistContentViewModel,addToBagParams)
    }

    /**
     * Builds parameters from the loaded record and goes straight to express checkout with no stock
     * check; it throws if no loaded record has this productId.
     */
    fun addToBagByProductId(productId: String) {
        val onlyProduct =
            getCurrentProductsLiveData().value?.firstOrNull { it.productId == productId }
        val detailProduct =
            getRecordsLiveData().value?.firstOrNull { it?.productId == productId }
        var params = buildCollectionParams(detailProduct!!)

        pendingAddParams = params

        // params and pendingAddParams are the same object, so setting catalogRefIds here also
        // changes what startExpressCheckout reads.
        params.collectionProducts[0].catalogRefIds = detailProduct.skuId
        startExpressCheckout()
    }

    // al comprar ahora pedir stock
    fun buyNow(productId: String) {
        val onlyProduct =
            getCurrentProductsLiveData().value?.firstOrNull { it.productId == productId }
        val detailProduct =
            getRecordsLiveData().value?.firstOrNull { it?.productId == productId }
        // Throws if the records are not loaded yet or none matches productId; the params are
        // stored before the stock request so that its success branch can add them to the bag.
        var params = buildCollectionParams(detailProduct!!)

        pendingAddParams = params

        // Quantity "1" matches the quantity of 1 set in buildCollectionParams.
        requestStockAvailability("1",0,detailProduct)

    }


    // Método para construir AddCollectionItemsParams desde WishListRecordDetail
    private fun buildCollectionParams(
        record: WishListRecord
    ): AddCollectionItemsParams {


        // Builds exactly one CollectionProduct from the record; the blank defaults set here are
        // partly replaced further down.
        val params = AddCollectionItemsParams().apply {
            val products = mutableListOf<CollectionProduct>()


            val product = CollectionProduct().apply {
                productId = ""
                productType = ""

                promotionalGiftMessage = "" //campo vacío
                specialSale = false
                size = "" // campo vacío
                quantity = 1
                giftSku = "" // Campo vacío
                giftProductId = "" // Campo vacío
                giftProductType = "" // Campo vacío
                color = "" // Campo vacío
                imageURL = "" // Campo vacío
            }

            // Campos que requieren lógica adicional
            if (record.isMarketPlaceItem) {
                // For marketplace items salePrice becomes the lowest of list, sale and promo among
                // those isValidPrice accepts; for example, list 500, sale 450 and promo 400 give
                // 400.
                var finalPrice = record.prices.listPrice.toDouble() // Valor base


                // Condición para precio en oferta
                if (PriceUtils.isValidPrice(record.prices.salePrice.toDouble()) &&
                    record.prices.salePrice.toDouble() < finalPrice
                ) {
                    finalPrice = record.prices.salePrice.toDouble()
                }

                // Condición para precio promocional
                if (PriceUtils.isValidPrice(record.prices.promoPrice.toDouble()) &&
                    record.prices.promoPrice.toDouble() < finalPrice
                ) {
                    finalPrice = record.prices.promoPrice.toDouble()
                }

                // Asignación única a product.salePrice
                product.salePrice = finalPrice

                // Lógica para listPrice
                record.prices.salePrice.toDouble()
                // listPrice becomes the sale price unless isValidPrice rejects it or it is above
                // the list price; for example, list 500 and sale 450 give 450, while list 500 and
                // sale 600 give 500.
                product.listPrice =
                    if (!PriceUtils.isValidPrice(record.prices.salePrice.toDouble()) || record.prices.salePrice.toDouble() > (record.prices.listPrice.toDouble())) record.prices.listPrice.toDouble() else
                        record.prices.salePrice.toDouble()

            } else {
                // Non-marketplace items copy both prices unchanged.
                product.listPrice = record.prices.listPrice.toDouble()
                record.prices.listPrice.toDouble()
                product.salePrice = record.prices.salePrice.toDouble()
                record.prices.salePrice.toDouble()
            }


            // Campos con valores por defecto o lógica especial
            product.sku = ""

            // When an addressId exists, only StoreSelection's zip code or an empty string is used.
            // Otherwise the order is StoreSelection zip, then savedZipCode, then the store number.
            // Only the store number case leaves zipCode unset.
            if (!TextUtils.isEmpty(StoreSelection.getInstance().addressId)) {
                if (!TextUtils.isEmpty(StoreSelection.getInstance().zipCode)) product.zipCode =
                    StoreSelection.getInstance().zipCode
                else product.zipCode = ""
            } else if (!TextUtils.isEmpty(StoreSelection.getInstance().zipCode))
                product.zipCode = StoreSelection.getInstance().zipCode
            else if (!TextUtils.isEmpty(savedZipCode)) product.zipCode =
                savedZipCode
            else if (!TextUtils.isEmpty(StoreSelection.getInstance().storeNumber)) product.storeNumber =
                StoreSelection.getInstance().storeNumber

            product.estimatedDeliveryDate = ""  //fecha por defecto
            product.displayName = ""
            product.eddZipCode = ""
            // These replace the empty defaults above with the record's name and its large image.
            product.displayName = record.displayName
            product.imageURL = record.productImages.largeImage
            if(record.isSpecialSaleItem){
                product.specialSale = true
            }
            product.sku = record.skuId
            product.productId = record.productId
            // "Physical", compared without regard to case, is sent as "Soft Line"; any other type
            // passes through unchanged.
            product.productType = if (record.productType.equals(
                    "Physical",
                    true
                )
            ) "Soft Line" else record.productType
            // An empty skuId falls back to the productId.
            if (product.sku.equals("", true)) product.sku = record.productId
            record.isSpecialSaleItem
            // This replaces the empty string set earlier, so the date is sent as null.
            product.estimatedDeliveryDate = null
            products.add(product)
            collectionProducts = products
        }

        return params
    }



}
