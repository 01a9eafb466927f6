/*
 * Displays wish-list records in a RecyclerView and sends user actions on each row to an optional
 * WishListListener. updateProducts swaps in a new record list and uses DiffUtil to tell the
 * RecyclerView which rows changed. Each row's bind then fills the image, title, prices and variant
 * labels, and picks which action buttons are shown. The guest flag, fixed at construction, hides
 * the per-row options menu. The listener is read at bind time, so only rows bound after
 * setListener use it.
 */
package util.wishlist

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.CommonUtils
import mx.com.mitedor.shoppingapp.utils.hide
import mx.com.mitedor.shoppingapp.utils.show
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView
import util.binding.WishListItemBinding3
import util.icon.LabeledIcon
import util.navigation2.LogicViewsManager
import util.wishlist2.WishlistProductModel
import util.wishlist5.WishListRecordDiffCallback

/**
 * When guest is true every row hides its options menu, but its buy and options buttons stay
 * active.
 */
class WishListAdapter(private val guest: Boolean) : RecyclerView.Adapter<WishListAdapter.ProductViewHolder>() {

    /**
     * The list that getItemCount and onBindViewHolder read; it is replaced only by updateProducts.
     */
    private var products: List<WishListRecord> = emptyList()


    /**
     * Stays null until setListener is called; every callback is skipped while it is null.
     */
    private var listener: WishListListener? = null

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position], guest, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.ViewHolderFactory.create(parent)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    private var pendingItems: List<WishlistProductModel> = emptyList()

    /**
     * A null argument is ignored and the current rows are kept. The new list is stored before
     * dispatchUpdatesTo, so the row count and any rebinds triggered by the change notifications
     * read the new data. The diff is computed on the calling thread.
     */
    fun updateProducts(products: List<WishListRecord>?) {
        products?.let {
            val oldProducts = this.products
            this.products = it
            val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                WishListRecordDiffCallback(
                    oldProducts,
                    it
                )
            )
            result.dispatchUpdatesTo(this)

        }
    }


    fun setListener(listener: WishListListener) {
        this.listener = listener
    }

    interface WishListListener {
        fun onDelete(productId: String)
        fun onMoveToList(itemId: String)
        /**
         * bind calls this from the move-to-bag button and passes the record's productId.
         */
        fun onBuy(giftItemId: String)
        fun onSelectSize(productId: String)
        fun onRemove(productId: String, giftItemId: String)
    }

    class ProductViewHolder(private val binding: WishListItemBinding3) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are recycled, so every view whose visibility or text is set here is first reset or
         * set on both branches. Otherwise values from a previously bound record would stay
         * visible.
         */
        fun bind(product: WishListRecord, guest: Boolean, listener: WishListListener?) {

            binding.viewProdAvailable.visibility = View.GONE
            binding.txtProdAvailable.visibility = View.GONE
            binding.wishListRecord = product
            // The thumbnail is loaded only when productImages is non-null. Without images, the
            // ImageView keeps whatever the recycled row last showed.
            product.productImages?.apply {
                Picasso.get().load(thumbnailImage)
                    .into(binding.wishlistImageView)
            }
            val wishlistOptionsProductHolder: MenuMoreView = binding.wishlistOptionsProductHolder
            if (guest) {
                wishlistOptionsProductHolder.hide()
            } else {
                wishlistOptionsProductHolder.show()
            }
            // The click listener below matches on these same label strings, so a label changed
            // here must also change there.
            wishlistOptionsProductHolder.setMenuItems(
                listOf(
                    LabeledIcon(
                        CommonUtils.getStringSafe(R.string.move_to_list)
                    ),
                    LabeledIcon(
                        CommonUtils.getStringSafe(R.string.remove)
                    )
                )
            )
            // The name is parsed as HTML, so markup in displayName is rendered rather than shown
            // as text.
            product.displayName?.let {
                binding.titleWishListTextView.text = Html.fromHtml(it)
            }

            if (product.prices != null) {
                binding.usualPriceTextview.visibility = View.VISIBLE
                binding.promoPriceTextview.visibility = View.VISIBLE
                // The price string is converted to Double and back before formatting, so "1299"
                // becomes "1299.0".
                binding.usualPriceTextview.text = CommonUtils.formatPriceSuperscript(product.prices.listPrice.toDouble().toString())
                val strPromoPrice :String


                // A promo price of zero falls back to the sale price. For example, promo "0" and
                // sale "499" display "499.0". Any other promo value is shown as its raw string.
                if (product.prices.promoPrice.toDouble() == 0.0) {
                    strPromoPrice = product.prices.salePrice.toDouble().toString()
                } else {
                    strPromoPrice = product.prices.promoPrice
                }
                binding.promoPriceTextview.text = CommonUtils.formatPriceSuperscript(strPromoPrice)

            } else {
                binding.usualPriceTextview.visibility = View.GONE
                binding.promoPriceTextview.visibility = View.GONE
            }


            // Out of stock, without prices or with both prices at zero: show the unavailable notice
            if (!product.isInventoryAvailable || product.prices == null
                            || (product.prices.listPrice.toDouble() == 0.0
                            && product.prices.promoPrice.toDouble() == 0.0)) {
                binding.viewProdAvailable.visibility = View.VISIBLE
                binding.txtProdAvailable.visibility = View.VISIBLE
                binding.btnBuyNow.visibility = View.GONE
                binding.btnMoveBag.visibility = View.GONE
                binding.usualPriceTextview.visibility = View.GONE
                binding.promoPriceTextview.visibility = View.GONE
            }
            // Each variant label is hidden first and shown only when its getter returns non-null.
            // For example, size 28 shows "Talla: 28 ".
            binding.atrVariantTalla.visibility = View.GONE
            binding.atrVariantColor.visibility = View.GONE
            binding.atrVariantMaterial.visibility = View.GONE
            if (product.getSize() != null) {
                binding.atrVariantTalla.visibility = View.VISIBLE
                binding.atrVariantTalla.setText("Talla: " + product.getSize() + " ")
            }
            if (product.getColor() != null) {
                binding.atrVariantColor.visibility = View.VISIBLE
                binding.atrVariantColor.setText("Color: " + product.getColor())
            }
            if (product.getMaterial() != null) {
                binding.atrVariantMaterial.visibility = View.VISIBLE
                binding.atrVariantMaterial.setText("Material: " + product.getMaterial())
            }
            // Picks the action by comparing the tapped label with the string resources. Any other
            // label does nothing.
            wishlistOptionsProductHolder.setListener { v, item, position ->
                when (item.label) {
                    CommonUtils.getStringSafe(R.string.move_to_list) -> {

                        listener?.apply {
                            onMoveToList(product.giftListItemId)
                        }
                    }
                    CommonUtils.getStringSafe(R.string.remove) -> {
                        listener?.apply {
                            onRemove(product.productId, product.giftListItemId)
                        }
                    }
                }
            }
            // All four action buttons are hidden first, so at most the branch chosen below makes
            // any of them visible.
            binding.btnMoveBag.visibility = View.GONE
            binding.btnBuyNow.visibility = View.GONE
            binding.btnBuyOptions.visibility = View.GONE
            binding.btnSimilarArticles.visibility = View.GONE
            // Buy-now requires the buy flag, available inventory and non-null prices. Its tap
            // reports the productId through onSelectSize.
            if (product.isEnableBuyButton && product.isInventoryAvailable
                    && product.prices != null) {
                binding.btnBuyNow.visibility = View.VISIBLE
                binding.btnBuyNow.setOnClickListener(View.OnClickListener {
                    listener?.apply {
                        onSelectSize(product.productId)
                    }
                })
                // This test is true unless all three flags are true. For example, gift, product
                // and not-bundle still shows move-to-bag.
                if (!product.isGwpItem || !product.isProduct || !product.isBundleItem) {
                    binding.btnMoveBag.visibility = View.VISIBLE
                    binding.btnBuyNow.visibility = View.VISIBLE
                    binding.btnBuyOptions.visibility = View.GONE
                    binding.btnSimilarArticles.visibility = View.GONE
                    binding.btnMoveBag.setOnClickListener(View.OnClickListener {
                        listener?.apply {
                            onBuy(product.productId)
                        }
                    })
                }
            } else if (product.isEnableOptionButton
                    || product.isGwpItem
                    || product.isProduct
                    || product.isBundleItem) {
                binding.btnBuyOptions.visibility = View.VISIBLE
                binding.btnBuyOptions.setOnClickListener(View.OnClickListener {
                    // Navigation goes straight to the product detail screen, tagged with
                    // "Wishlist" as the source, without involving the listener.
                    LogicViewsManager().requestGoTo(
                        product.productId, "pdp",
                        "", "Wishlist", "", "", "", ""
                    )
                })
            } else if (product.isEnableSimilarButton) {

                if (product.isInventoryAvailable) {

                }
            }
            // Tapping anywhere on the row container reports the productId through onDelete.
            binding.constraintItemWishlist.setOnClickListener(View.OnClickListener {
                listener?.apply {
                    onDelete(product.productId)
                }
            })
        }


        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): ProductViewHolder {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = WishListItemBinding3.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ProductViewHolder(binding)
            }
        }
    }


}
