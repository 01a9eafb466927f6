/*
 * Bottom sheet that lists the user's wishlists so one can be chosen, reporting the chosen id and
 * name to a WishlistSelectionListener and then dismissing itself. onViewCreated attaches the
 * RecyclerView adapter, observes the view model's nameData and binds the buttons. Each emission is
 * ordered and grouped by buildDisplayList, using limits from remote configuration. The create
 * button opens CreateOrRenameFragment in create mode unless the wishlist count has already reached
 * the configured limit.
 */
package util.wishlist3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.AppSession
import mx.com.mitedor.uicomponents.AdvertisementView
import util.binding.SheetAddProductToWishlistBinding
import kotlin.comparisons.compareValues
import util.config.FirebaseManager
import util.base2.BaseFragment2.FragmentInteractionListener
import util.base2.BaseFragment2.Notification2
import util.wishlist.WishlistAdapter
import util.wishlist2.Wishlist
import util.wishlist6.WishlistViewModel2

class WishlistSelectionFragment : BottomSheetDialogFragment() {

    //region Private Variables
    companion object Factory {
        fun create (wishlistName: String?): WishlistSelectionFragment {
            val args = Bundle()
            // Stored under the same "wishlistName" key that onCreate reads back; a null name is
            // stored as null.
            args.putString("wishlistName", wishlistName)
            val fragment = WishlistSelectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: SheetAddProductToWishlistBinding? = null
    private var wishlistName: String? = ""
    private var listener: WishlistSelectionListener? = null
    private var hasSelection = false

    private val wishlistNameKey = "wishlistName"
    /**
     * Both this click lambda and itemListener end in selectWishlist, so either path reports the
     * choice and dismisses the sheet.
     */
    private val adapter = WishlistAdapter{ wishlistItem: WishListItem ->
        selectWishlist(wishlistItem.wishlistId, wishlistItem.wishlistName)
    }
    /**
     * Created on first access and scoped to this fragment.
     */
    private val viewModel by lazy{ ViewModelProvider(this).get(WishlistViewModel2::class.java) }
    private val itemListener = object : WishlistAdapter.WishlistListener {
        override fun onWishlistSelected(wishlistItem: Wishlist) {
            selectWishlist(wishlistItem.wishlistId, wishlistItem.wishlistName)
        }
    }
    //endregion

    //region Public Methods
    fun setListener (listener: WishlistSelectionListener) {
        this.listener = listener
    }

    fun setHasSelection (hasSelection: Boolean) {
        this.hasSelection = hasSelection
    }

    /**
     * Sorts the given list in place, newest first, then splits it by productsCount against the
     * item limit: a list with productsCount >= maxProducts is full. For example, with maxProducts
     * 50, counts 10, 50 and 3 give incomplete [10, 3] and full [50]. Both limits come from
     * Integer.parseInt, so a non-numeric configuration string throws NumberFormatException.
     */
    fun buildDisplayList(wishlist: MutableList<WishListItem>): List<WishListItem> {
        // Sorting is skipped for zero or one item, where the order cannot change.
        if (wishlist.size>1) wishlist.sortWith(NewestFirstComparator<WishListItem>())

        val list = mutableListOf<WishListItem>()

        val fullWishlist = mutableListOf<WishListItem>()
        val incomplete = mutableListOf<WishListItem>()

        val remoteConfig = FirebaseManager.getInstance()
        val maxProducts = Integer.parseInt(remoteConfig.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.WishlistItemsLimit))
        val maxLists = Integer.parseInt(remoteConfig.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.WishlistsLimit))

        wishlist.forEach { wishlistItem ->
            val products = wishlistItem.productsCount
            fun isFull(): Boolean {
                return products >= maxProducts
            }
            if (isFull()) fullWishlist.add(wishlistItem) else incomplete.add(wishlistItem)
        }

        // When every list is full and no more lists can be created, only a "full" header and the full lists are shown
        if (incomplete.isEmpty() && viewModel.nameData.value!!.size >= maxLists) {
            // Reached only when no list has room and nameData holds at least maxLists entries;
            // with maxLists 5 and five full lists, the result is the header followed by those
            // five.
            list.addAll(fullWishlist)
            // Re-binds the create button to onFullListClick and dims its container to 0.4 alpha;
            // the binding is null-checked because this can run without a view.
            binding?.apply {
                btnCreateNewList?.setOnClickListener { view -> onFullListClick(view) }
                cardButtonContainer?.alpha = 0.4f
            }
            // Display-only header item: its name is the full-list label and its productsCount
            // carries maxLists, not a product count. It is inserted at index 0 so it precedes the
            // full lists.
            val full = WishListItem().apply {
                wishlistName = AppSession.getInstance().appContext.resources.getString(R.string.wishlist_lbl_full_list)
                productsCount = maxLists
            }
            list.add(0, full)
        } else {
            // Otherwise, lists with room come first, then full ones, and each group keeps the
            // newest-first order.
            list.addAll(incomplete)
            list.addAll(fullWishlist)
        }

        return list
    }
    //endregion

    //region OVERRIDES/OVERLOADS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            wishlistName = getString(wishlistNameKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SheetAddProductToWishlistBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeWishlists()
        bindClickListeners()
    }
    //endregion

    //region Private Methods
    private fun setupRecyclerView() {
        binding?.recyclerWishlist?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@WishlistSelectionFragment.adapter
        }
    }

    private fun observeWishlists() {
        // Each emission rebuilds the whole display list, replaces the adapter's items and sets the
        // item listener again.
        viewModel.nameData.observe(viewLifecycleOwner) { wishlists ->
            val displayList = buildDisplayList(wishlists)
            this.adapter.updateItems(displayList, true)
            this.adapter.setListener(itemListener)
        }
    }

    private fun bindClickListeners() {
        binding?.btnCreateNewList?.setOnClickListener { showCreateDialog() }
        binding?.modalCloseNewListImageView?.setOnClickListener { dismiss() }
    }

    private fun selectWishlist(wishlistId: String, wishlistName: String) {
        listener?.onWishlistSelected(wishlistId, wishlistName)
        dismiss()
    }

    private fun showCreateDialog() {
        val fragment = CreateOrRenameFragment()
        // Either result dismisses the create sheet and shows a done or error alert; the alert is
        // posted only while this sheet still has a view.
        val listener = object : CreateOrRenameFragment.CreateWishlistListener {
            override fun onSuccess() {
                fragment.dismiss()
                if (view != null) {
                    showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, getString(R.string.create_new_list))
                }
                viewModel.created
            }

            override fun onError(errorMsg: String) {
                fragment.dismiss()
                if (view != null) {
                    showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, getString(R.string.create_new_list_error_service))
                }
            }
        }

        // With a limit of 5 and five lists in nameData, the error alert is shown and no sheet
        // opens; nameData must already hold a value here.
        val limit = FirebaseManager.getInstance().getLongRemoteConfiguration(FirebaseManager.RemoteConfigKey.WishlistsLimit)
        if (viewModel.nameData.value!!.size.toLong() >= limit) {
            if (view != null) {
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, getString(R.string.create_new_list_error_limit))
            }
        } else {
            fragment.show(requireActivity().supportFragmentManager, fragment.tag)
            // Passing "from" as false puts CreateOrRenameFragment in create mode, and only the
            // create listener is registered.
            fragment.arguments = Bundle().apply { putBoolean("from", false) }
            fragment.setCreateListener(listener)
        }
    }

    private fun onFullListClick (view: View) {}

    private fun showAlertNotification(alertType: AdvertisementView.AlertType, text: String) {
        (AppSession.getInstance().currentActivity as? FragmentInteractionListener)?.apply {
            onFragmentInteraction("showNotificationMessage", Notification2(alertType, text))
        }
    }
    //endregion

    class NewestFirstComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            // Comparing second to first puts later creation dates first; because compareValues
            // ranks null lowest, items with a null date sort last. Items that are not WishListItem
            // make the cast throw.
            return compareValues((second as WishListItem).creationDate, (first as WishListItem).creationDate)
        }
    }
}
