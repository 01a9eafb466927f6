/*
 * Shows a shared wishlist found by a token in the fragment arguments, and lets the user buy items,
 * open their product pages or move them to the bag. onCreate builds GuestWishlistViewModel and
 * requests the list. onCreateView inflates the binding and wires the adapter actions.
 * onViewCreated then sets up the toolbar, the list and the observers that push view-model data
 * into the binding and adapter. sharedWishlist holds the last loaded wishlist and gates every
 * analytics call. Buying while logged out saves the product id, opens LoginActivity and finishes
 * the purchase in onActivityResult.
 */
package util.wishlist4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord
import mx.com.mitedor.shoppingapp.MainActivity
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication
import mx.com.mitedor.shoppingapp.common.AppSession
import mx.com.mitedor.shoppingapp.common.CommonUtils
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity
import util.tabs.SlideTransition
import util.tabs.TabFragmentHost
import util.base2.BaseFragment2
import util.binding.GuestWishListBinding
import util.home.HomeFragment
import util.guestwishlist.GuestWishlistViewModelFactory
import util.navigation2.AnalyticsManager
import util.navigation2.ChannelChecker
import util.navigation2.LogicViewsManager
import util.wishlist.WishlistProductAdapter
import util.wishlist2.SharedWishListDetailModel
import util.wishlist6.GuestWishlistViewModel

class WishlistFragment : BaseFragment2(), TabFragmentHost.TabFragmentListener {

    /**
     * Product chosen while logged out, kept so onActivityResult can add it once login returns OK.
     */
    private var selectedProductId: String? = null
    /**
     * Replaced in onCreate by the arguments' arg_wishlist_token value; when that value is null no
     * view model is built.
     */
    private var token: String? = ""
    /**
     * Nullable, so every view access goes through safe calls; set in onCreateView.
     */
    private var binding: GuestWishListBinding? = null

    /**
     * Links the login startActivityForResult call to the check in onActivityResult.
     */
    private val LOGIN_REQUEST_CODE = 222
    /**
     * Initialised only when a token was found, which observeViewModel checks before observing.
     */
    private lateinit var viewModel: GuestWishlistViewModel
    private lateinit var viewModelFactory: GuestWishlistViewModelFactory

    private val showProgressLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(
            false
        )
    }

    /**
     * Last non-null wishlist from the view model. While it is null, analytics calls are skipped
     * and the empty state blanks the owner labels.
     */
    private var sharedWishlist: SharedWishListDetailModel? = null

    /**
     * One adapter per fragment instance, reused when the view is recreated; its listener is set
     * again in onCreateView.
     */
    private val adapter: WishlistProductAdapter by lazy { WishlistProductAdapter() }

    /**
     * Observes with viewLifecycleOwner, so each set of observers ends with its view and a new set
     * is added on every onViewCreated.
     */
    private fun observeViewModel() {
        if (!::viewModel.isInitialized) return
        viewModel.guestWishListData.observe(viewLifecycleOwner) { bindWishlist(it) }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog(null)
            } else {
                hideProgressDialog()
            }
        }
        // Both products and productsLiveData feed updateProductModels, and a null list becomes
        // empty.
        viewModel.products.observe(viewLifecycleOwner) {
            adapter.updateProductModels(it ?: emptyList())
        }
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            // Status 0 or 3 shows the done alert with that status passed along, 1 shows the error
            // alert, and any other value a plain message.
            when (it.statusMessage) {
                0 -> showDoneAlertNotification(it.message, it.statusMessage)
                1 -> showErrorAlertNotification(it.message)
                3 -> showDoneAlertNotification(it.message, it.statusMessage)
                else -> showMessage(it.message)
            }
        }
        viewModel.productsLiveData.observe(viewLifecycleOwner) {
            adapter.updateProductModels(it ?: emptyList())
        }
        viewModel.wishListRecords.observe(viewLifecycleOwner) {
            // Unchecked cast: the observed value is taken to be a list of WishListRecord.
            adapter.updateItems(it as List<WishListRecord>)
        }
        viewModel.emptyState.observe(viewLifecycleOwner) {
            // True swaps the list for the empty image, the text and a continue button that calls
            // navigateToBag; false restores the list and rebinds sharedWishlist.
            if (it) {
                binding?.guestList?.visibility = View.GONE
                binding?.scrollView?.visibility = View.GONE
                binding?.continueButton?.visibility = View.VISIBLE
                binding?.emptyBagImage?.visibility = View.VISIBLE
                binding?.emptyListText?.visibility = View.VISIBLE
                binding?.emptyListText?.text = resources.getText(R.string.guest_wishlist_lbl_empty_list)
                binding?.continueButton?.setOnClickListener { navigateToBag() }
                // When the loaded wishlist's owner name equals the session user name, the empty
                // text switches to wishlist_lbl_empty_list; otherwise the owner name and subtitle
                // are blanked.
                if(sharedWishlist != null && sharedWishlist?.ownerName == AppSession.getInstance().userName){
                    binding?.emptyListText?.text = resources.getText(R.string.wishlist_lbl_empty_list)
                }else{
                    binding?.ownerName?.text = ""
                    binding?.ownerSubtitle?.text = ""
                }
            } else {
                binding?.guestList?.visibility = View.VISIBLE
                binding?.scrollView?.visibility = View.VISIBLE
                binding?.item = sharedWishlist
                binding?.continueButton?.visibility = View.GONE
                binding?.emptyBagImage?.visibility = View.GONE
                binding?.emptyListText?.visibility = View.GONE
            }
        }

        // Each true emission runs ChannelChecker against the host activity with an empty Bundle.
        viewModel.loadingStatus.observe(viewLifecycleOwner) {
            if(it)
                ChannelChecker().checkChannel(activity, Bundle())
        }

        viewModel.addedToBag.observe(viewLifecycleOwner) {
            if(it){
                interactionListener.bagAnimationUpdate()
            }
        }

    }

    /**
     * Null emissions are ignored, so a previous wishlist stays bound. Otherwise the wishlist is
     * stored and bound, its records go to the adapter, and a shared-wishlist view is tracked with
     * productsCount sent as text.
     */
    private fun bindWishlist(wishListDetailModel: SharedWishListDetailModel?) {
        if (wishListDetailModel != null) {
            sharedWishlist = wishListDetailModel
            binding?.item = sharedWishlist
            adapter.updateItems(wishListDetailModel.records)
            if (sharedWishlist != null) {
                AnalyticsManager.getInstance().trackWishlistView(
                    "Vista de Wishlist compartida",
                    sharedWishlist?.wishlistName,
                    sharedWishlist?.ownerName,
                    sharedWishlist?.productsCount.toString()
                )

            }
        }
    }

    private fun setupToolbar() {
        // The nine positional flags configure the custom header titled "Wishlist"; the bottom
        // navigation is then hidden for this screen.
        if (getInteractionListener() != null) {
            getInteractionListener().initCustomHeader(true, false, false, false, true,"Wishlist", false, true, true)
        }
        showBottomNavigation(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold; another request code, a cancelled login or no saved
        // product leaves the view model untouched.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK && selectedProductId != null) {
            viewModel.addProductToExpressCheckout(
                selectedProductId ?: ""
            )
        }
    }

    private fun navigateToBag() {
        // The current activity is cast to MainActivity, which throws if it is anything else.
        // HomeFragment is pushed with slide animations, then tab 0 is selected.
        val mainActivity = AppSession.getInstance().currentActivity as MainActivity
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

    private fun setupRecyclerView() {
        binding?.apply {
            guestList?.layoutManager = LinearLayoutManager(activity)
            guestList?.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as the session's analytics tracker on every creation.
        AppSession.getInstance().analyticsTracker = WishlistFragment@this
        // The view model is built and the list requested only when arguments hold a token.
        arguments?.run {
            token = getString("arg_wishlist_token")
            if (token != null) {
                // ViewModelProvider keyed on this fragment returns the existing view model after
                // recreation, yet requestGuestWishList still runs on each onCreate.
                viewModelFactory = GuestWishlistViewModelFactory(token as String)
                viewModel = ViewModelProvider(
                    this@WishlistFragment,
                    viewModelFactory
                ).get(
                    GuestWishlistViewModel::class.java
                )
                viewModel.requestGuestWishList(token)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GuestWishListBinding.inflate(inflater, container, false)
        // Binds whatever wishlist is already held: null on first creation, the last loaded one
        // when the view is rebuilt.
        binding?.item = sharedWishlist
        adapter.setListener(object : WishlistProductAdapter.ProductActionListener {
            override fun onBuyClicked(productDetailDto: WishListRecord) {
                // Analytics run only once a wishlist is loaded; the purchase path below runs
                // either way.
                if (sharedWishlist != null) {
                    val bundle = CommonUtils.wishListToBundles(productDetailDto)
                    AnalyticsManager.getInstance().trackAddToCartList(
                        bundle,
                        sharedWishlist?.wishlistName,
                        productDetailDto.prices.promoPrice.toString(),
                        "Wishlist compartida",
                        "Compra ahora"
                    )
                }
                // Logged-in users go straight to express checkout. Others have the product id
                // saved, a login analytics event published and the login screen opened.
                if (AppSession.getInstance().isUserLoggedIn) {
                    viewModel.addProductToExpressCheckout(productDetailDto.productId)
                } else {
                    selectedProductId = productDetailDto.productId
                    val analytics = Bundle()
                    analytics.putString("screenName", "LoginScreen")
                    analytics.putString("step", "Login")
                    LiverpoolAnalytics.publish(
                        getString(R.string.login_tag),
                        analytics,
                        ShoppingAppApplication.getAppContext()
                    )
                    // Started from the session's current activity with LOGIN_REQUEST_CODE,
                    // matching the check in onActivityResult.
                    AppSession.getInstance().currentActivity.startActivityForResult(
                        Intent(
                            context,
                            LoginActivity::class.java
                        ),
                        LOGIN_REQUEST_CODE
                    )
                }
            }

            // Tracks the item action when a wishlist is loaded, then always opens the product's
            // "pdp" view with "Wishlist" as origin.
            override fun onItemAction(productDetailDto: WishListRecord, itemAction: String) {
                if (sharedWishlist != null) {
                    AnalyticsManager.getInstance().trackWishlistItem(
                        productDetailDto.skuId,
                        productDetailDto.productId,
                        "Wishlist compartida",
                        itemAction,
                        sharedWishlist?.wishlistName,
                        sharedWishlist?.ownerDisplayName,
                        sharedWishlist?.productsCount.toString(),
                        productDetailDto.prices.promoPrice.toString(),
                        null,
                        "examplestore"
                    )
                }
                LogicViewsManager().requestGoTo(
                    productDetailDto.productId,
                    "pdp",
                    "",
                    "Wishlist",
                    "",
                    "",
                    "",
                    ""
                )
            }

            // Tracks a "Mover a la bolsa" add-to-cart event when a wishlist is loaded, then has
            // the view model prepare express checkout for the product.
            override fun onRemoveClicked(productDetailDto: WishListRecord) {
                if (sharedWishlist != null) {
                    val bundle = CommonUtils.wishListToBundles(productDetailDto)
                    AnalyticsManager.getInstance().trackAddToCartAlt(
                        bundle,
                        sharedWishlist?.wishlistName,
                        productDetailDto.prices.promoPrice.toString(),
                        "Wishlist compartida",
                        "Mover a la bolsa"
                    )
                }
                viewModel.prepareExpressCheckout(productDetailDto.productId)
            }

        })
        return binding?.root
    }

    /**
     * Order matters: the list needs the binding from onCreateView, and the observers need
     * viewLifecycleOwner, which exists only once a view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Returns the current view, or null if none exists.
     */
    override fun onSaveTabFragmentInstance(savedInstanceState: Bundle?): View? {
        return view
    }

    override fun onRestoreTabFragmentInstance(savedInstanceState: Bundle?) {
        //ignore
    }

    override fun onTabFragmentPresented(event: TabFragmentHost.TabPresentEvent?) {
        //ignore event
    }

    override fun onTabFragmentDismissed(event: TabFragmentHost.TabDismissEvent?) {
        //ignore event
    }


    companion object {
        /**
         * The bundle must carry arg_wishlist_token for onCreate to build the view model and load
         * the list; with null arguments nothing is built.
         */
        fun newInstance(dataExtras: Bundle?): WishlistFragment {
            val fragment = WishlistFragment()
            fragment.arguments = dataExtras
            return fragment
        }
    }
}
