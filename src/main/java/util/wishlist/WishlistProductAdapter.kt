/*
 * Lists wishlist records as RecyclerView cards and forwards button and card taps to an optional
 * ProductActionListener. updateItems diffs the old and new record lists and dispatches only the
 * changes. Each bind resets and recomputes price, variant, button and availability views from the
 * record, because holders are recycled. The availability check runs last and can hide prices and
 * buttons that the earlier steps showed.
 */
package util.wishlist

import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord
import mx.com.mitedor.shoppingapp.common.CommonUtils
import util.binding.GuestWishListItemBinding
import util.wishlist2.WishlistProductModel
import util.wishlist5.WishListRecordDiffCallback

class WishlistProductAdapter : RecyclerView.Adapter<WishlistProductAdapter.ProductViewHolder>() {

    private var items: List<WishListRecord> = emptyList()
    /**
     * Nullable, so taps before setListener reach no one instead of failing.
     */
    private var listener: ProductActionListener? = null

    /**
     * A null list is dropped and the current rows stay; the diff runs before items is replaced and
     * dispatch after, so RecyclerView sees the new count while applying changes.
     */
    fun updateItems(newItems: List<WishListRecord>?) {
        if (newItems != null) {
            val diffCallback = WishListRecordDiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items = newItems
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun setListener(listener: ProductActionListener) {
        this.listener = listener
    }

    // Does nothing with the given models.
    fun updateProductModels(list: List<WishlistProductModel>) {
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val productDetailDto = items[position]
        val detailDto: List<WishListRecord>? = items
        holder.bind(productDetailDto, listener, detailDto?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder.create(parent)


    class ProductViewHolder(private val binding: GuestWishListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            productDetailDto: WishListRecord,
            listener: ProductActionListener?,
            detailDto: WishListRecord?
        ) {
            this.binding.wishlistRecord = productDetailDto
            bindDetails(productDetailDto)
            bindClickListeners(productDetailDto, listener)
            binding.executePendingBindings()
        }

        fun bindClickListeners(
            productDetailDto: WishListRecord,
            listener: ProductActionListener?
        ) {
            // Each lambda captures the record of this bind, and rebinding replaces all four, so a
            // recycled holder never reports its old record; btnMoveBag reports onRemoveClicked.
            binding.btnBuyNow.setOnClickListener { listener?.onBuyClicked(productDetailDto) }
            binding.btnMoveBag.setOnClickListener { listener?.onRemoveClicked(productDetailDto) }
            binding.btnBuyOptions.setOnClickListener {
                // The label passed here and on the card tap is a fixed string that tells the
                // listener which control was used.
                listener?.onItemAction(productDetailDto,"Ver opciones de compra")
            }
            binding.constraintItemWishlist.setOnClickListener {
                listener?.onItemAction(productDetailDto,"Clic en imagen del producto")
            }
        }

        fun bindDetails(productDetailDto: WishListRecord) {

            productDetailDto.categoryName =productDetailDto.categoryName
            productDetailDto.brand =productDetailDto.brand

            // displayName is parsed as HTML, so tags in it are rendered rather than shown as text.
            binding.titleWishListTextView.text = Html.fromHtml(productDetailDto.displayName)
            Picasso.get().load(productDetailDto.getProductImages().smallImage)
                .into(binding.wishlistImageView)

            productDetailDto.prices?.let {
                binding.usualPriceTextview.visibility = View.VISIBLE
                binding.promoPriceTextview.visibility = View.VISIBLE
                binding.usualPriceTextview.text = CommonUtils.formatPriceSuperscript(
                    productDetailDto.prices.listPrice.toDouble().toString()
                )
                // A promoPrice of 0 falls back to salePrice: promo 0 with sale 499 shows 499.0,
                // while promo 399 shows 399.0.
                val salePrice =
                    if (productDetailDto.prices.promoPrice.toDouble() == 0.0) productDetailDto.prices.salePrice else productDetailDto.prices.promoPrice
                binding.promoPriceTextview.text =
                    CommonUtils.formatPriceSuperscript(salePrice.toDouble().toString())
            } ?: run {
                binding.usualPriceTextview.visibility = View.GONE
                binding.promoPriceTextview.visibility = View.GONE
            }
            // Applied on every bind, with or without prices; OR-ing the flag is idempotent, so
            // repeated binds keep a single strike-through.
            binding.usualPriceTextview.paintFlags =
                binding.usualPriceTextview.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // All three variant rows are hidden first so a recycled holder does not keep rows from
            // an earlier record; each non-null attribute then shows its labelled row.
            binding.atrVariantTalla.visibility = View.GONE
            binding.atrVariantColor.visibility = View.GONE
            binding.atrVariantMaterial.visibility = View.GONE
            if (productDetailDto.size != null) {
                binding.atrVariantTalla.visibility = View.VISIBLE
                binding.atrVariantTalla.text = "Talla: ${productDetailDto.size}"
            }
            if (productDetailDto.color  != null) {
                binding.atrVariantColor.visibility = View.VISIBLE
                binding.atrVariantColor.text = "Color: ${productDetailDto.color }"
            }
            if (productDetailDto.material != null) {
                binding.atrVariantMaterial.visibility = View.VISIBLE
                binding.atrVariantMaterial.text = "Material: ${productDetailDto.material}"
            }

            binding.btnBuyNow.visibility = View.GONE
            binding.btnMoveBag.visibility = View.GONE
            binding.btnBuyOptions.visibility = View.GONE
            // Buy now needs the buy flag, stock and prices together, and move-to-bag joins it
            // unless isGwpItem, isProduct and isBundleItem are all true. Otherwise the options
            // button appears if any of its four flags is set.
            if (productDetailDto.isEnableBuyButton && productDetailDto.isInventoryAvailable && productDetailDto.prices != null) {
                binding.btnBuyNow.visibility = View.VISIBLE

                if (productDetailDto.isGwpItem && productDetailDto.isProduct && productDetailDto.isBundleItem){

                }else{
                    binding.btnMoveBag.visibility = View.VISIBLE
                }

            } else if (productDetailDto.isEnableOptionButton || productDetailDto.isGwpItem || productDetailDto.isProduct || productDetailDto.isBundleItem) {
                binding.btnBuyOptions.visibility = View.VISIBLE
            }

            // A record counts as available only when in stock, with prices, and with a nonzero
            // list or promo price. Example: list 0, promo 0, sale 299 still dims the image to
            // 0.45.
            if (productDetailDto.isInventoryAvailable && productDetailDto.prices != null && ((productDetailDto.prices.listPrice.toDouble() != 0.0) || (productDetailDto.prices.promoPrice.toDouble() != 0.0))) {
                binding.wishlistImageView.alpha = 1.0f
                binding.viewProdAvailable.visibility = View.GONE
                binding.txtProdAvailable.visibility = View.GONE
            } else {
                binding.wishlistImageView.alpha = 0.45f
                binding.viewProdAvailable.visibility = View.VISIBLE
                binding.txtProdAvailable.visibility = View.VISIBLE
                // Running after the button and price logic, this overrides it and hides every
                // action and price for unavailable records.
                binding.btnBuyNow.visibility = View.GONE
                binding.btnMoveBag.visibility = View.GONE
                binding.btnBuyOptions.visibility = View.GONE
                binding.usualPriceTextview.visibility = View.GONE
                binding.promoPriceTextview.visibility = View.GONE
            }
        }

        companion object ProductViewHolderFactory {
            fun create(parent: ViewGroup): ProductViewHolder {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val binding = GuestWishListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ProductViewHolder(binding)
            }
        }
    }

    /**
     * Receives the record of the tapped card; onItemAction also gets the label of the control that
     * was used.
     */
    interface ProductActionListener {
        fun onBuyClicked(item: WishListRecord)
        fun onRemoveClicked(item: WishListRecord)
        fun onItemAction(item: WishListRecord, action: String)
    }
}
