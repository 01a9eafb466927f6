/*
 * Shows wishlists as RecyclerView rows and reports a tapped row to a WishlistListener as a mapped
 * Wishlist. The caller pushes data through updateItems, which diffs the old and new lists so only
 * changed rows are rebound; the limit flag passed there is shared state read by every later bind.
 * The per-list item cap is read from Firebase remote config once, when the adapter is built. With
 * the flag on, rows at or over the cap are dimmed and unclickable, and a row whose name matches a
 * resource label is drawn as a gray name-only entry.
 */
package util.wishlist

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.AppSession
import util.binding.WishListItemBinding
import util.config.FirebaseManager
import util.wishlist2.Wishlist
import util.wishlist5.WishListItemDiffCallback
import util.wishlistmapping.WishListMapper

class WishlistAdapter(action: (WishListItem) -> Unit) :
    RecyclerView.Adapter<WishlistAdapter.WishlistViewHolder>() {

    /**
     * Parsed once at construction with toInt, so a remote config value that is not an integer
     * string throws NumberFormatException and the adapter can't be created.
     */
    private val itemLimit =
        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.WishlistItemsLimit)
            .toInt()

    /**
     * Must be set through setListener before any row is tapped; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: WishlistListener
    private var hasLimit = false
    private var onItemSelected = action

    private var wishlistItems: List<WishListItem> = emptyList()

    /**
     * The diff runs against the old list before it is replaced and updates are dispatched after,
     * so getItemCount already reports the new size when RecyclerView applies them. Rows DiffUtil
     * reports unchanged are not rebound and keep the hasLimit they were last bound with.
     */
    fun updateItems(newData: List<WishListItem>, hasLimit: Boolean) {
        this.hasLimit = hasLimit
        val diffCallback = WishListItemDiffCallback(wishlistItems, newData)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        wishlistItems = newData
        diffResult.dispatchUpdatesTo(this)
    }

    fun setListener(listener: WishlistListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = wishlistItems.size

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: WishlistViewHolder, position: Int) {
        val wishlistElement = wishlistItems[position]
        holder.bind(wishlistElement, hasLimit, itemLimit)

        val mapper = WishListMapper()
        holder.itemView.setOnClickListener {
            // Read at tap time rather than captured from position, so a row moved since binding
            // still maps the right item; NO_POSITION is ignored.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                listener.onWishlistSelected(mapper.apply(wishlistItems[currentPosition]))
            }
        }

        // A full wishlist ignores clicks.
        if (hasLimit && wishlistElement.productsCount >= itemLimit) {
            // Set after the real listener so it replaces it, while each bind sets the real
            // listener first, so a recycled row for a list under the cap is clickable again.
            // Example: itemLimit 50 and productsCount 50 gives a dead row.
            holder.itemView.setOnClickListener { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WishlistViewHolder.create(parent)

    class WishlistViewHolder(private val binding: WishListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            wishlistItem: WishListItem,
            hasLimit: Boolean,
            itemLimit: Int
        ) {
            // The alpha and visibility of these views are reset first because holders are recycled
            // and would otherwise keep the previous row's state.
            binding.item = wishlistItem
            binding.removeIcon.setImageResource(R.drawable.ic_wishlist_place_holder)

            if (!wishlistItem.imageUrl.isNullOrEmpty()) {
                // Both caches are bypassed, so each bind downloads the image again; the
                // placeholder set above stays on failure or when the URL is null or empty.
                Picasso.get().load(wishlistItem.imageUrl).networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(R.drawable.ic_wishlist_place_holder)
                    .into(binding.removeIcon)
            }

            // productsCount is both the plural quantity and the format argument, so a count of 1
            // picks the singular form.
            val strNumberPiesesWishlist = AppSession.getInstance().appContext.resources
                .getQuantityString(R.plurals.number_of_pieces_wishlist, wishlistItem.productsCount, wishlistItem.productsCount)

            binding.price.text =strNumberPiesesWishlist
            binding.container.alpha = 1f
            binding.removeIcon.visibility = View.VISIBLE
            binding.brand.visibility = View.VISIBLE
            binding.price.visibility = View.VISIBLE
            binding.image.visibility = View.VISIBLE

            if (hasLimit) {
                if (wishlistItem.productsCount >= itemLimit) {
                    binding.price.text =strNumberPiesesWishlist + " " + AppSession.getInstance().appContext.resources.getString(R.string.wishlist_full_list)
                    binding.container.alpha = 0.4f
                }

                // A row named exactly like this resource label is drawn as a gray name-only entry,
                // and its alpha is forced back to 1 even if the cap rule dimmed it.
                if (wishlistItem.wishlistName.equals(AppSession.getInstance().appContext.resources.getString(R.string.wishlist_lbl_full_list))) {
                    binding.removeIcon.visibility = View.GONE
                    binding.brand.visibility = View.GONE
                    binding.price.visibility = View.GONE
                    binding.image.visibility = View.GONE
                    binding.name.visibility = View.VISIBLE
                    binding.card.setBackgroundColor(
                        AppSession.getInstance().appContext.resources.getColor(
                            R.color.background_general_gray
                        )
                    )
                    binding.container.setBackgroundColor(
                        AppSession.getInstance().appContext.resources.getColor(
                            R.color.background_general_gray
                        )
                    )
                    binding.container.alpha = 1f
                }
            }

            binding.executePendingBindings()
        }

        companion object WishlistViewHolderFactory {
            fun create(parent: ViewGroup): WishlistViewHolder {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val binding = WishListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return WishlistViewHolder(binding)
            }
        }
    }


    /**
     * Receives the tapped row after WishListMapper has converted it to a Wishlist.
     */
    interface WishlistListener {
        fun onWishlistSelected(wishlist: Wishlist)
    }
}
