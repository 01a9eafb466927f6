/*
 * Tells DiffUtil how two wish-list record lists differ, matching positions by reference identity
 * and reading the sizes straight from the stored lists.
 */
package util.wishlist5

import androidx.recyclerview.widget.DiffUtil
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord

class WishListRecordDiffCallback(
    oldList: List<WishListRecord>,
    newList: List<WishListRecord>
) : DiffUtil.Callback() {
    private val oldItems: List<WishListRecord> = oldList
    private val newItems: List<WishListRecord> = newList

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] === newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Also compares by reference. A record therefore counts as unchanged only when both lists
        // hold the same instance, and an equal but distinct copy fails areItemsTheSame, so it is
        // not matched to its old position.
        return oldItems[oldItemPosition] === newItems[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }
}
