/*
 * Describes one wishlist product. It holds a required productId and seven required prices (list,
 * promo and sale, plus minimum and maximum for list and promo). The name, images, seller, type,
 * sku, variants, category and brand fields default to null.
 */
package util.wishlist2

import mx.com.mitedor.atgadapterclient.dto.wishlist.Variant

data class WishlistProductModel(
    val productDisplayName: String? = null,
    val smImage: String? = null,
    val lgImage: String? = null,
    val thumbnailImage: String? = null,
    val productId: String,
    val listPrice: Double,
    val minimumListPrice: Double,
    val maximumListPrice: Double,
    val promoPrice: Double,
    val minimumPromoPrice: Double,
    val maximumPromoPrice: Double,
    val salePrice: Double,
    val sellerName: String? = null,
    val productType: String? = null,
    val sku: String? = null,
    val variants: List<Variant>? = null,
    val categoryName: String? = null,
    val brand: String? = null,
)
