/*
 * Shows a member ID barcode screen that follows the login state of a view model scoped to the
 * activity. Loading starts in onCreate, and observation starts once the view exists. A logged-in
 * state shows the user's name and renders the profile ID as a CODE_128 barcode on a background
 * task. A logged-out state shows the guest layout instead. While the fragment is resumed, the
 * window is marked secure. The tab host callbacks either return the root view or do nothing.
 */
package util.barcode

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BarcodeFormat

import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.CommonUtils

import util.tabs.TabFragmentHost
import util.account2.liverpoolIDModel
import util.base2.BaseFragment2
import util.binding.OfflineModeBinding
import util.idcard.BarcodeViewModel

class BarcodeFragment : BaseFragment2(), TabFragmentHost.TabFragmentListener {
    private lateinit var binding: OfflineModeBinding
    private lateinit var model: BarcodeViewModel

    private fun setupToolbar() {
        interactionListener?.initCustomHeader(true, false, false, false, true, getString(R.string.liverpoolid_toolbar_title), false)
    }

    private fun observeModel() {
        binding.txtDescriptionMemberId.text = getString(R.string.txt_offline_liver_id_card_login_footpage)
        binding.constraintLoginMember.visibility = View.VISIBLE
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view gets a fresh observer bound to its new binding.
        model.loginState().observe(viewLifecycleOwner, this::handleState)
    }

    private fun handleState(state: liverpoolIDModel) {
        if (state.login) {
            binding.constraintGuestMember.visibility = View.GONE
            binding.constraintLoginMember.visibility = View.VISIBLE
            binding.txtMemberIdUsername.text = getString(R.string.txt_offline_liverid_username, state.nameFirst )
            // Each logged-in emission starts a new task, and the image stays hidden until that
            // task delivers a bitmap.
            BarcodeTask(state.profileID).execute()
        }
        else {
            binding.constraintGuestMember.visibility = View.VISIBLE
            binding.constraintLoginMember.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity shares one model instance with other fragments of the same
        // activity, and the model outlives recreation of this fragment.
        model = ViewModelProvider(requireActivity()).get(BarcodeViewModel::class.java)
        model.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OfflineModeBinding.inflate(inflater, container, false)
        setupToolbar()
        showBottomNavigation(false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The secure flag set in onResume is cleared only here, so it stays on the window while
        // the fragment is paused or stopped.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // barcode can be seen, and it is reapplied on every resume.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onSaveTabFragmentInstance(outState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeModel()
    }

    /**
     * The barcode content comes from the constructor argument, and any vararg values passed to
     * execute are ignored.
     */
    private inner class BarcodeTask(private val productId: String?) : AsyncTask<String?, Int?, Bitmap?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.imageBarcodeCard.visibility = View.GONE
        }

        /**
         * Any exception during generation becomes null, and onPostExecute then leaves the image
         * hidden.
         */
        override fun doInBackground(vararg code: String?): Bitmap? {
            return try {
                CommonUtils.createBarcodeBitmap(this.productId, BarcodeFormat.CODE_128)
            } catch (e: Exception) {
                null
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            // The isAdded check skips the update when the fragment was detached before the task
            // finished, because showBarcode needs resources and the binding.
            if (result != null && isAdded) {
                showBarcode(result)
            }
        }
    }

    fun showBarcode(barcodeBitmap: Bitmap) {
        val drawable = BitmapDrawable(resources, barcodeBitmap)
        binding.imageBarcodeCard.apply {
            setImageDrawable(drawable)
            visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * JvmField exposes tag to Java as a plain static field with no getter or setter.
         */
        @JvmField
        var tag: String = ""
    }

    override fun onRestoreTabFragmentInstance(inState: Bundle?) {

    }

    override fun onTabFragmentDismissed(args: TabFragmentHost.TabDismissEvent) {

    }

    override fun onTabFragmentPresented(args: TabFragmentHost.TabPresentEvent) {

    }
}
