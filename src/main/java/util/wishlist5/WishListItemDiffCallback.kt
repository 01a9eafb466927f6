/*
 * Tells DiffUtil how two wish-list item lists differ. Positions match only when both lists hold
 * the same instance, and a matched item counts as unchanged when equals reports the two as equal.
 */
package util.wishlist5

import androidx.recyclerview.widget.DiffUtil
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem

class WishListItemDiffCallback(oldList: List<WishListItem>, newList: List<WishListItem>) :
    DiffUtil.Callback() {
    private val oldItems: List<WishListItem> = oldList
    private val newItems: List<WishListItem> = newList

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] === newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }
}
