/*
 * Shows the account privacy screen inside a tab host and starts the intent that the view model
 * builds when the cancel-account text is tapped. The view model is taken from the activity, so
 * other fragments of that activity share it. The binding is created in onCreateView, and the click
 * listener is wired in onViewCreated, after the binding exists. TAG stays empty until setScreenTag
 * runs.
 */
package util.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import mx.com.mitedor.shoppingapp.R
import util.accountprivacy.PrivacyViewModel
import util.base2.BaseFragment2
import util.binding.FragmentPrivacyBinding
import util.tabs.TabFragmentHost

class PrivacyFragment : BaseFragment2(), TabFragmentHost.TabFragmentListener {

    companion object {
        @JvmField var TAG = ""
    }

    private lateinit var binding: FragmentPrivacyBinding
    private lateinit var viewModel: PrivacyViewModel
    private lateinit var fragment: PrivacyFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(PrivacyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPrivacyBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    private fun setupToolbar() {
        // Nothing is set up when interactionListener is null, and the header title comes from the
        // privacy string.
        interactionListener?.initCustomHeader(
            true,
            false,
            false,
            false,
            true,
            getString(R.string.my_account_privacy),
            false
        )
    }

    override fun onSaveTabFragmentInstance(state: Bundle?): View {
        // requireView throws if the view has not been created or has already been destroyed.
        return requireView()
    }

    override fun onRestoreTabFragmentInstance(savedState: Bundle?) {}

    override fun onTabFragmentDismissed(event: TabFragmentHost.TabDismissEvent) {}

    override fun onTabFragmentPresented(event: TabFragmentHost.TabPresentEvent) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        fragment = this
        binding.txtCancelAccount.setOnClickListener(fragment)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            binding.txtCancelAccount.id -> {
                // The intent comes from the activity-scoped view model and is built with this
                // fragment's context.
                startActivity(viewModel.buildIntent(requireContext()))
            }
        }
    }

    fun setScreenTag(): PrivacyFragment {
        PrivacyFragment.TAG = "PrivacyFragment"
        // Sets the base class tag as well, and returning this lets the call be chained after
        // construction.
        super.TAG = "PrivacyFragment"
        return this
    }
}
