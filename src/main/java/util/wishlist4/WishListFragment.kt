/*
 * Shows the user's wishlists in a list and lets them create new ones or open one. onCreateView
 * wires the view model's wishlist LiveData into the adapter. It also prepares one
 * CreateOrRenameFragment dialog with its listener and sets up the toolbar and navigation handlers.
 * Creating a list is allowed only while the current count is below a limit from remote config. A
 * successful creation asks the view model to refresh, which reaches the list through the same
 * observer. Dismissing the tab clears the binding.
 */
package util.wishlist4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem
import mx.com.mitedor.shoppingapp.MainActivity
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.AppSession
import util.tabs.SlideTransition
import util.tabs.TabFragmentHost
import util.config.FirebaseManager
import util.wishlist.WishlistAdapter
import util.wishlist2.Wishlist
import util.wishlist3.CreateOrRenameFragment
import util.wishlist6.WishlistViewModel2
import util.navigation2.ScreenManager
import util.binding.WishlistFragmentBinding
import util.base2.BaseFragment2
import util.home.HomeFragment

class WishListFragment : BaseFragment2(), TabFragmentHost.TabFragmentListener {

    /**
     * Assigned in onCreateView; CreateListDialogListener reads it too, so it must not run before
     * the view is created.
     */
    private lateinit var viewModel: WishlistViewModel2

    private var binding: WishlistFragmentBinding? = null

    /**
     * The item callback given at construction does nothing; list selection is handled by the
     * listener set in onCreateView.
     */
    private val adapter: WishlistAdapter by lazy {
        WishlistAdapter(object :
            Function1<WishListItem, Unit> {
            override fun invoke(item: WishListItem) {
            }
        })
    }

    /**
     * Throws once onTabFragmentDismissed has cleared the binding, so it is only usable between
     * onCreateView and dismissal.
     */
    private fun getBinding() = binding!!


    private fun setupToolbar() {
        getInteractionListener()?.initCustomHeader(
            true,
            false,
            false,
            false,
            true,
            "Wishlist",
            false,
            true,
            true
        )
    }

    private fun onWishlistsChanged(wishlistItems: List<WishListItem>) {
        // Passes false for the adapter's second flag on every update.
        adapter.updateItems(wishlistItems, false)
    }

    private fun onCreateListClicked(
        dialog: CreateOrRenameFragment,
        createListListener: CreateListDialogListener,
        view: View
    ) {
        // toInt() throws NumberFormatException if the remote value is not a plain integer.
        val limitInt = FirebaseManager.getInstance()
            .getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.WishlistsLimit)
            .toInt()
        // A list not yet loaded counts as 0. With a limit of 5 and 5 lists, the error is shown,
        // and at 4 the dialog opens.
        val currentSize = viewModel.getWishlists().value?.size ?: 0

        if (currentSize >= limitInt) {
            // Skips the alert when the fragment has no view.
            if (this.view != null) {
                showErrorAlertNotification(getString(R.string.create_new_list_error_limit))
            }
        } else {
            dialog.show(requireActivity().supportFragmentManager, dialog.tag)
            val arguments = Bundle()
            // Passes "from" as false to the dialog, and registers the listener that dismisses it
            // and reports the result.
            arguments.putBoolean("from", false)
            dialog.setArguments(arguments)
            dialog.setCreateListener(createListListener)
        }

    }

    private fun setupRecyclerView() {
        getBinding().wishlistContainerRecyclerview.adapter = adapter
        getBinding().wishlistContainerRecyclerview.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun goBack() {
        super.goBack()
        // Casts the session's remoteConfig to MainActivity to reach the tab host, then shows
        // HomeFragment with slide animations and selects the first tab.
        val mainActivity = AppSession.getInstance().remoteConfig as MainActivity
        mainActivity.tabHost.pushFragment(
            HomeFragment.getInstance(),
            SlideTransition(
                R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right
            )
        )
        mainActivity.selectTab(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[WishlistViewModel2::class.java]
        binding = WishlistFragmentBinding.inflate(inflater, container, false)

        viewModel.getWishlists().observe(viewLifecycleOwner) { wishlistItems ->
            onWishlistsChanged(wishlistItems)
        }
        setupRecyclerView()
        setupToolbar()

        // One dialog instance and one listener are created per view and reused for every create
        // request.
        val createListFragment = CreateOrRenameFragment()
        val createListListener = CreateListDialogListener(createListFragment, this)
        adapter.setListener(object : WishlistAdapter.WishlistListener {
            override fun onWishlistSelected(wishlistItem: Wishlist) {
                // Opens the selected wishlist's detail screen, then sends
                // "interactionShowMainMenu" with false to the host; the !! throws if no
                // interaction listener is attached.
                ScreenManager.getInstance().showFragment(
                    WishlistFragment2.create(wishlistItem),
                    "WishlistContainerFragment"
                )
                getInteractionListener()!!.onFragmentInteraction("interactionShowMainMenu", false)
            }
        })

        getBinding().createNewWishlistButton.setOnClickListener { view ->
            onCreateListClicked(createListFragment, createListListener, view)
        }
        return getBinding().root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onTabFragmentDismissed(tabDismissEvent: TabFragmentHost.TabDismissEvent?) {
        binding = null
    }

    override fun onRestoreTabFragmentInstance(fragmentState: Bundle?) {}

    override fun onSaveTabFragmentInstance(outState: Bundle?): View? = null

    override fun onTabFragmentPresented(tabPresentEvent: TabFragmentHost.TabPresentEvent?) {}

    /**
     * Receives the create dialog's outcome and reports it on the owning fragment. The fragment's
     * view is checked before alerts so none are shown once the view is gone.
     */
    class CreateListDialogListener(
        private val dialog: CreateOrRenameFragment,
        private val fragment: WishListFragment
    ) : CreateOrRenameFragment.CreateWishlistListener {

        override fun onError(errorMessage: String) {
            dialog.dismiss()
            if (fragment.view != null) {
                fragment.showErrorAlertNotification(fragment.getString(R.string.create_new_list_error_service))
            }
        }

        /**
         * After dismissing the dialog and alerting, it refreshes the view model so the new list
         * can reach the adapter through the observer set in onCreateView.
         */
        override fun onSuccess() {
            dialog.dismiss()
            if (fragment.view != null) {
                fragment.showDoneAlertNotification(
                    fragment.getString(R.string.create_new_list),
                    fragment.getId()
                )
            }

            val fragmentViewModel: WishlistViewModel2 = fragment.viewModel
            fragmentViewModel.refreshWishlists()
        }

    }

    companion object {
        @JvmField
        var TAG = "WishListFragment"

        /**
         * Returns a fresh fragment without arguments.
         */
        @JvmStatic
        fun newInstance(): WishListFragment = WishListFragment()
    }
}
