/*
 * Shows the customer's saved invoice billing clients and opens CreateInvoiceFragment with the one
 * chosen. onCreateView reads the JSON stored under "DATA_INVOICE" in the arguments, parses it with
 * Gson into a GetInvoicesDTO and gives it to InvoiceClientAdapter. The continue button later asks
 * that adapter for the checked client, turns it back into JSON and adds it to the same arguments
 * bundle. Tapping the terms text opens the terms URL in a view intent.
 */
package util.invoice5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.mitedor.apigeeshoppings.dto.getInvoice.GetInvoicesDTO;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.binding.InvoiceCustomerBinding;
import util.invoice4.CreateInvoiceFragment;

public class InvoiceFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, View.OnClickListener {
    InvoiceClientAdapter invoiceAdapter;
    private InvoiceCustomerBinding binding;
    private String dataInvoice;
    private GetInvoicesDTO invoiceDto;

    // Colors the second part of the text
    private static Spannable buildColoredText(String texto, String colorTexto) {
        // The span runs from the end of the first part to the end of the whole text; for example
        // "Ab\n" + "Cd" colors positions 3 to 5, that is "Cd". With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either edge of that range is not colored.
        String completeText = texto + colorTexto;
        Spannable spannable = new SpannableString(completeText);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.rosaLiverpool)), texto.length(), completeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void showTermsText() {
        // The newline puts the colored part on its own line.
        String firstText = getString(R.string.click_term_condition_first_text) + "\n";
        String secondText = getString(R.string.click_term_condition_second_text);
        binding.termsText.setText(buildColoredText(firstText, secondText));
    }

    @Override
    public void onClick(View v) {
        CreateInvoiceFragment nextFragment = null;
        String NameFragment = null;
        Bundle bundle = new Bundle();

        // Reuses the fragment's own arguments bundle when present, so the next screen also
        // receives DATA_INVOICE and any other incoming extras, and the new keys are written into
        // that same Bundle object.
        if (getArguments() != null) {
            bundle = getArguments();
        }

        switch (v.getId()){
            case R.id.text_terms_invoice:
                openTermsUrl();
                break;
            case R.id.button_continue_invoice:
                // With nothing checked, an error is shown and the method returns before any
                // navigation.
                if(invoiceAdapter.hasCheckedClient()){
                    final Gson gson = new Gson();
                    // The checked client goes to the next screen as JSON under "EXTRA_INVOICE",
                    // with "IS_FROM_CUSTOMER" set to true.
                    String json = gson.toJson(invoiceAdapter.getCheckedClient());
                    bundle.putString("EXTRA_INVOICE", json);
                    bundle.putBoolean("IS_FROM_CUSTOMER", true);
                    NameFragment = "CreateInvoiceFragment";
                    nextFragment = new CreateInvoiceFragment();
                } else {
                    showErrorAlertNotification("Debes seleccionar al menos una opción.");
                    return;
                }
                break;
        }

        // nextFragment stays null after a terms click, so only the continue path navigates.
        if (nextFragment != null) {
            goToOtherFragment(nextFragment, bundle, NameFragment, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = InvoiceCustomerBinding.inflate(inflater);

        // The arguments must already hold a "DATA_INVOICE" JSON string when the view is built.
        dataInvoice = getArguments().getString("DATA_INVOICE");
        final Gson gson = new Gson();
        invoiceDto = gson.fromJson(dataInvoice, GetInvoicesDTO.class);

        binding.termsText.setOnClickListener(this);
        binding.continueButton.setOnClickListener(this);

        // Runs after parsing because the adapter is built from invoiceDto.
        setupInvoiceList();
        showTermsText();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt with this screen's title on every resume, including when the user
        // returns from the next screen.
        interactionListener.initCustomHeader(false, false, false, false, false, CommonUtils.getStringSafe(R.string.invoice_fragment_customer), false);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissResult) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentResult) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        // Returns no view and saves nothing, so this screen keeps no state of its own across tab
        // saves.
        return null;
    }

    public void openTermsUrl() {
        // The URL comes from the register_url_terms string resource, and the intent is started
        // through the remote-config object rather than through this fragment.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.register_url_terms)));
        AppSession.getInstance().getRemoteConfig().startActivity(intent);
    }

    public void setupInvoiceList(){
        Context context = getContext();
        invoiceAdapter = new InvoiceClientAdapter(invoiceDto, context);
        binding.invoiceDirections.setLayoutManager(new LinearLayoutManager(context));
        binding.invoiceDirections.setAdapter(invoiceAdapter);
    }

}
