/*
 * Shows the contents of a single wishlist and lets the user act on its products and on the list
 * itself. The wishlist arrives as a parcelable argument set by the companion create, and onCreate
 * uses it to build the view model. onCreateView binds the layout and subscribes to the view
 * model's LiveData streams, which drive the visibility, the menu entries, alerts, sharing,
 * checkout and navigation. Adapter callbacks, menu choices and the two dialog callbacks send the
 * user's actions back into the view model, and its observers then update the screen.
 */
package util.wishlist4

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.button.MaterialButton

import mx.com.mitedor.shoppingapp.MainActivity
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.AppSession

import util.tabs.SlideTransition
import util.tabs.TabFragmentHost
import util.base2.BaseFragment2
import util.binding.WishlistContentBinding
import util.home.HomeFragment
import util.icon.LabeledIcon
import util.wishlistfactory.WishlistViewModelFactory
import util.navigation2.AnalyticsManager
import util.navigation2.ChannelChecker
import util.navigation2.LogicViewsManager
import util.wishlist.WishListAdapter
import util.wishlist2.AlertMessage
import util.wishlist2.Wishlist
import util.wishlist3.CreateOrRenameFragment
import util.wishlist3.WishlistSelectionFragment
import util.wishlist3.WishlistSelectionListener
import util.wishlist6.WishlistContentViewModel

class WishlistFragment2 : BaseFragment2(), TabFragmentHost.TabFragmentListener {

  /**
   * Copy of the list taken from the arguments; menu, share and remove actions read its id and name
   * from here.
   */
  private var wishlist: Wishlist? = null
  private var _binding: WishlistContentBinding? = null
  private lateinit var viewModel: WishlistContentViewModel
  private lateinit var viewModelFactory: WishlistViewModelFactory
  /**
   * Lazy, so the logged-in state is read once, on first access, and kept for the adapter's whole
   * life.
   */
  private val adapter: WishListAdapter by lazy {
    WishListAdapter(AppSession.getInstance().isUserLoggedIn)
  }
  /**
   * Throws if read before onCreateView assigns _binding.
   */
  private val binding: WishlistContentBinding
    get() = _binding!!

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The key must match the one written by create; viewModelFactory is assigned only inside this
    // let, so the fragment needs this argument before the ViewModelProvider call below.
    arguments?.getParcelable<Wishlist>("PARAM_WISHLIST")?.let {
    wishlist = it
    viewModelFactory = WishlistViewModelFactory(it)
  }
    viewModel = ViewModelProvider(this, viewModelFactory)[WishlistContentViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = WishlistContentBinding.inflate(inflater, container, false)
    // The summary comes from the view model's copy of the list, not from the wishlist field.
    binding.summary = viewModel.wishlist
    setupRecyclerView()
    setupToolbar()

    viewModel.currentProductsLiveData.observe(viewLifecycleOwner) {
    }

    viewModel.recordsLiveData.observe(viewLifecycleOwner) {
      adapter.updateProducts(it)
      adapter.notifyDataSetChanged()
    }

    // Stays hidden until loadingLiveData first emits and picks between the list and the empty
    // layout.
    binding.productsRecyclerView.visibility = View.GONE

    // Status 0 and 3 go to the done alert, 1 goes to the error alert, and any other value falls
    // back to a plain message. Other code here posts codes 0 and 1 to reach the first two
    // branches.
    viewModel.messageLiveData.observe(viewLifecycleOwner) { msg ->
      when (msg.statusMessage) {
        0 -> showDoneAlertNotification(
          msg.message, msg.statusMessage
        )

        1 -> showErrorAlertNotification(msg.message)
        3 -> showDoneAlertNotification(msg.message, msg.statusMessage)
        else -> showMessage(msg.message)
      }
    }

    viewModel.loadingLiveData.observe(viewLifecycleOwner) {
      when (it) {
        // true hides the product list and shows the empty-wishlist layout, whose button goes to
        // the home tab.
        true -> {
          binding.productsRecyclerView.visibility = View.GONE
          binding.layoutEmptyWishlist.visibility = View.VISIBLE
          binding.btnBuyContinue.setOnClickListener { goToHome() }
        }

        false -> {
          binding.productsRecyclerView.visibility = View.VISIBLE
          binding.layoutEmptyWishlist.visibility = View.GONE
        }
      }
    }

    // Types 1 and 2 offer only share, while 3 and any other value also offer rename and remove.
    // The menu listener below matches on these same string resources.
    viewModel.detailTypeLiveData.observe(viewLifecycleOwner) {
      when (it) {
        1 -> {
          binding.menuMoreView.setMenuItems(listOf(LabeledIcon(getString(R.string.share))))
        }

        2 -> {
          binding.menuMoreView.setMenuItems(listOf(LabeledIcon(getString(R.string.share))))

        }

        3 -> {
          binding.menuMoreView.setMenuItems(listOf(LabeledIcon(getString(R.string.Renombrar)), LabeledIcon(getString(R.string.share)), LabeledIcon(getString(R.string.remove_list))))

        }

        else -> {
          binding.menuMoreView.setMenuItems(listOf(LabeledIcon(getString(R.string.Renombrar)), LabeledIcon(getString(R.string.share)), LabeledIcon(getString(R.string.remove_list))))
        }
      }
    }

    viewModel.deletedLiveData.observe(viewLifecycleOwner) {
      if (it) {
        goBack()
      }
    }

    viewModel.shareLinkLiveData.observe(viewLifecycleOwner) {
      // Analytics is tracked before the chooser opens. With no wishlist, productsCount.toString()
      // gives the text "null".
      val shareLink = it.toString()

      val analyticsManager = AnalyticsManager.getInstance()
      analyticsManager.trackWishlistView(
        "Botón Compartir WL",
        wishlist?.wishlistName,
        wishlist?.creationDate,
        wishlist?.productsCount.toString()
      )
      val shareBody = "Echa un vistazo a mi lista en MiTienda. \n\n$shareLink"
      val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, shareBody)
        type = "text/plain"
        flags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
      }
      val shareIntent = Intent.createChooser(intent, null)
      startActivity(shareIntent)
    }

    viewModel.expressCheckoutLiveData.observe(viewLifecycleOwner) {
      if (it) {
        ChannelChecker().startCheckout(activity, Bundle())
      }
    }

    viewModel.addedToBagLiveData.observe(viewLifecycleOwner) {
      if (it) {
        interactionListener.bagAnimationUpdate()
      }
    }

    // One rename dialog is created per view and reused by every rename menu selection.
    val renameDialog = CreateOrRenameFragment()
    renameDialog.setRenameListener(WishlistRenameCallback(this, renameDialog))
    adapter.setListener(object : WishListAdapter.WishListListener {
      override fun onDelete(id: String) {
        // Passes the item id with "Wishlist" as the fourth argument and empty strings for the
        // rest.
        LogicViewsManager().requestGoTo(
          id, "", "",
          "Wishlist", "", "",
          "", ""
        )
      }

      override fun onMoveToList(sku: String) {
        activity?.also {
          // The selection dialog receives the current list's name; a pick is handled by
          // WishlistPickCallback, which moves this sku.
          WishlistSelectionFragment.create(wishlist?.wishlistName).also { d ->
            d.show(it.supportFragmentManager, "AddProductToWishlistFragment")
            d.setListener(WishlistPickCallback(this@WishlistFragment2,sku))
          }
        }
      }

      override fun onSelectSize(productId: String) {
        viewModel.buyNow(productId)
      }

      override fun onBuy(productId: String) {
        viewModel.addToBagByProductId(productId)
      }

      override fun onRemove(id: String, giftItemId : String) {
        // Asks for confirmation first. Only giftItemId and the current list id reach
        // removeProduct, and nothing happens if the list id is null.
        android.app.AlertDialog.Builder(context).apply {
          setMessage(getString(R.string.remove_item_ask))
          setPositiveButton(getString(R.string.aceptar)) { d, _ ->
            wishlist?.wishlistId?.also {
              viewModel.removeProduct(it, giftItemId)
            }
            d.dismiss()
          }
          setNegativeButton(getString(R.string.dialog_btn_cancel)) { d, _ -> d.dismiss() }
          show()
        }
      }
    })
    // Redraws the list after the listener is attached.
    adapter.notifyDataSetChanged()

    val wishlistId = wishlist?.wishlistId
    binding.menuMoreView.setListener { _, menuItem, _ ->
      when (menuItem.label) {
        getString(R.string.Renombrar) -> {
          renameDialog.show(
            requireActivity().supportFragmentManager,
            renameDialog.tag
          )

          // The dialog reads the "from" flag, the list id and the current name from these
          // arguments.
          val myBundle = Bundle()
          myBundle.putBoolean("from", true)
          myBundle.putString("wishlistId", wishlistId)
          myBundle.putString("wishlistName", wishlist?.wishlistName)
          renameDialog.arguments = myBundle
        }

        getString(R.string.share) -> {
          wishlistId?.also {
            viewModel.shareWishlist(it)
          }
        }

        getString(R.string.remove_list) -> {
          // System-created lists cannot be removed
          if (viewModel.wishlist?.isSystemCreated!!) {
            viewModel.messageLiveData.value =
              AlertMessage("errorMsg", 1)
          } else {
            // A custom layout supplies the delete and close buttons; the delete button calls
            // removeWishlist only when the id is known, and both buttons dismiss the dialog.
            AlertDialog.Builder(context).create().apply {
              val dialogView = this@WishlistFragment2.layoutInflater.inflate(
                R.layout.sheet_delete_wishlist_dialog,
                null
              )
              val removeBtn =
                dialogView.findViewById<MaterialButton>(R.id.btn_delete_list_dialog)
              val closeBtn =
                dialogView.findViewById<ImageButton>(R.id.modal_close_remove_list_image_view)
              setView(dialogView)
              removeBtn.setOnClickListener {
                wishlistId?.also { s ->
                  viewModel.removeWishlist(s)
                }
                dismiss()
              }
              closeBtn.setOnClickListener { dismiss() }
            }.show()
          }
        }

        else -> {
          Toast.makeText(context, "Unknown Wishlist Option", Toast.LENGTH_SHORT).show()
        }
      }
    }
    return binding.root
  }

  private fun setupRecyclerView() {
    binding.productsRecyclerView.also {
      it.adapter = adapter
      it.layoutManager = LinearLayoutManager(requireContext())
      // Tells RecyclerView that content changes do not resize the list view itself.
      it.setHasFixedSize(true)
    }
  }

  private fun setupToolbar() {
    // Configures the host's shared header with the title "Wishlist".
    interactionListener?.initCustomHeader(true,false,false,false,true,"Wishlist",false,true, true)
  }

  private fun goToHome() {
    (AppSession.getInstance().remoteConfig as MainActivity).also { a ->
      a.tabHost.pushFragment(
        HomeFragment.getInstance(),
        SlideTransition(
          R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right
        )
      )
      // After pushing the home fragment with a slide transition, switches to tab 0.
      a.selectTab(0)
    }
  }

  override fun onSaveTabFragmentInstance(outState: Bundle?): View? {
    // Returns the current view so the tab host can keep it across tab switches.
    return view
  }

  override fun onTabFragmentDismissed(event: TabFragmentHost.TabDismissEvent) {}

  override fun onTabFragmentPresented(event: TabFragmentHost.TabPresentEvent) {}

  override fun onRestoreTabFragmentInstance(savedState: Bundle?) {}


  /**
   * Keeps the sku from the tapped row so it can be moved once the user picks a destination list; a
   * null id is ignored.
   */
  private class WishlistPickCallback(
    private val fragment: WishlistFragment2,
    private val sku: String
  ) : WishlistSelectionListener {
    override fun onWishlistSelected(wishlistId: String?, wishlistName: String?) {
      wishlistId?.also {
        fragment.viewModel.moveItem(sku, it)
      }
    }
  }

  /**
   * Handles both outcomes of the rename dialog; each one dismisses the dialog and then posts a
   * message for the message observer.
   */
  private class WishlistRenameCallback(
    private val fragment: WishlistFragment2,
    private val renameDialog: CreateOrRenameFragment
  ) : CreateOrRenameFragment.RenameWishlistListener {
    /**
     * Status 0 shows a done alert. Only the binding's summary gets the new name;
     * viewModel.wishlist and the wishlist field keep the old one, and the other fields are copied
     * from the view model.
     */
    override fun onRename(newName: String) {
      renameDialog.dismiss()
      fragment.viewModel.messageLiveData.value = AlertMessage(
        fragment.getString(R.string.success_rename_msg),
        0
      )
      fragment.binding.setSummary(
        Wishlist(
          fragment.viewModel.wishlist?.isDefault!!,
          fragment.viewModel.wishlist?.isSystemCreated,
          fragment.viewModel.wishlist?.lastModifiedDate,
          fragment.viewModel.wishlist?.productsCount,
          fragment.viewModel.wishlist?.wishlistId,
          newName,
          fragment.viewModel.wishlist?.creationDate
        )
      )
    }

    /**
     * Status 1 routes the dialog's error text to the error alert.
     */
    override fun onKeepName(errorMsg: String) {
      renameDialog.dismiss()
      fragment.viewModel.messageLiveData.value =
        AlertMessage(errorMsg, 1)
    }
  }

  companion object WishlistFragmentFactory {
    /**
     * Stores the list under the same key that onCreate reads, so fragments built this way get
     * their view model factory.
     */
    fun create(wishlist: Wishlist) = WishlistFragment2().also {
      val myBundle = Bundle()
      myBundle.putParcelable("PARAM_WISHLIST", wishlist)
      it.arguments = myBundle
    }
  }

}
