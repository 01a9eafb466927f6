/*
 * Screen fragment that searches invoices through an InvoiceViewPresenter and opens
 * CreateInvoiceFragment. onCreateView inflates the binding, creates the presenter with this
 * fragment as its callback, reads the IS_MARKET_PLACE flag and routes the three clickable views to
 * onClick. onTextChanged shows an error alert, onStateChanged shows or hides the progress dialog,
 * and onMessage forwards an invoice string with the flag to CreateInvoiceFragment. The tab-host
 * callbacks do nothing.
 */
package util.invoice3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.binding.GenerateInvoiceBinding;
import util.base2.BaseFragment2;
import util.events.ValueCallback2;
import util.invoice4.CreateInvoiceFragment;
import util.invoiceview.InvoiceViewPresenter;

public class InvoiceFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener, ValueCallback2 {
    private GenerateInvoiceBinding binding;
    private InvoiceViewPresenter presenter;

    private boolean isMarketPlace;

    /**
     * Colors only the second part: the span runs from the end of firstText to the end of the
     * joined text, so "ab\n" plus "cd" colors indices 3 to 5.
     */
    private static @NonNull Spannable buildTermsSpan(String firstText, String secondText) {
        String text = firstText + secondText;
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.rosaLiverpool)),
                firstText.length(),
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void setupTermsText() {
        // The newline places the colored second part on its own line.
        String firstText = getString(R.string.click_term_condition_first_text) + "\n";
        String secondText = getString(R.string.click_term_condition_second_text);
        binding.termsText.setText(buildTermsSpan(firstText, secondText));
    }

    @Override
    public void onTextChanged(String messageAlert){
        showErrorAlertNotification(messageAlert);
    }

    @Override
    public void onStateChanged(boolean isLoading) {
        if (isLoading) {
            showProgressDialog("Cargando");
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String TAG = null;
        CreateInvoiceFragment viewFragment = null;
        if (getArguments() != null) {
            // This reuses the fragment's own arguments object, so the flag put below is written
            // into it before it is passed on.
            bundle = getArguments();
        }

        switch (v.getId()) {
            case R.id.button_search_invoice:
                // A blank field is sent as an empty string; with both blank, no request is made
                // and the presenter shows an error instead.
                if(!binding.rfcInput.getText().toString().equals("") && !binding.emailInput.getText().toString().equals("")){
                    presenter.requestInvoices(binding.rfcInput.getText().toString(), binding.emailInput.getText().toString());
                }else if(!binding.rfcInput.getText().toString().equals("")){
                    presenter.requestInvoices(binding.rfcInput.getText().toString(), "");
                }else if (!binding.emailInput.getText().toString().equals("")){
                    presenter.requestInvoices("", binding.emailInput.getText().toString());
                }else{
                    presenter.showError("Debes de insertar un tipo de búsqueda.");
                }
                break;
            case R.id.button_manually_invoice:
                if (isMarketPlace) {
                    bundle.putBoolean("IS_MARKET_PLACE", true);
                } else {
                    bundle.putBoolean("IS_MARKET_PLACE", false);
                }

                viewFragment = new CreateInvoiceFragment();
                TAG = "CreateInvoiceFragment";
                break;
            case R.id.text_terms_invoice:
                openTermsUrl();
                break;
        }

        // Only the manual-invoice case sets viewFragment, so the other cases never navigate from
        // here.
        if (viewFragment != null) {
            goToOtherFragment(viewFragment, bundle, TAG, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        binding = GenerateInvoiceBinding.inflate(inflater);
        presenter = new InvoiceViewPresenter(this);
        // getArguments is read without a null check, so the fragment needs arguments; the flag
        // defaults to false when absent.
        isMarketPlace = getArguments().getBoolean("IS_MARKET_PLACE", false);
        binding.termsText.setOnClickListener(this);
        binding.manualButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        setupTermsText();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(false, false, false, false, false, CommonUtils.getStringSafe(R.string.invoice_fragment_generate), false);
    }

    public void openTermsUrl() {
        // The URL comes from a string resource through the object returned by getRemoteConfig,
        // which also starts the view intent.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.register_url_terms)));
        AppSession.getInstance().getRemoteConfig().startActivity(i);
    }

    @Override
    public void onMessage(@NonNull String invoice) {
        // A fresh Bundle is used, unlike in onClick, so only the flag and the invoice under
        // DATA_INVOICE reach the new fragment.
        Bundle bundle = new Bundle();

        if (isMarketPlace) {
            bundle.putBoolean("IS_MARKET_PLACE", true);
        } else {
            bundle.putBoolean("IS_MARKET_PLACE", false);
        }

        CreateInvoiceFragment invoiceFragment = new CreateInvoiceFragment();

        bundle.putString("DATA_INVOICE", invoice);
        goToOtherFragment(invoiceFragment, bundle, "CustomerInvoiceFragment", true);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outBundle) {
        // Returns null, so nothing is saved for the tab host.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
