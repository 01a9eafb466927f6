/*
 * Shows the invoicing entry screen: a help link that opens a web page in a modal activity, and
 * three controls that push either the invoice generation fragment or the invoice lookup fragment.
 * The view is inflated once and cached in rootView, so later onCreateView calls and tab saves
 * return the same tree with its listeners already attached. onResume sets the custom header title
 * each time the fragment comes back.
 */
package util.io;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;

public class InvoiceFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {
    private View rootView;
    private TextView termsView;
    private TextView requirementView;

    /**
     * Joins the two strings and makes only the second part clickable. A click opens
     * ModalWebViewActivity with the help title and a URL read from remote configuration. The drawn
     * link takes the app's color and has no underline.
     */
    private static Spannable buildLinkText(String strTemp, String strSpannable) {
        String totalText = strTemp + strSpannable;

        Spannable spannableForm = new SpannableString(totalText);

        // The span runs from the end of strTemp to the end of the text; for "abc " plus "link",
        // the text is 8 characters and the span covers 4 to 8. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either end out of the link.
        spannableForm.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new ModalWebViewActivity();
                Intent intentWebView = new Intent(AppSession.getInstance().getRemoteConfig(),
                        ModalWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", AppSession.getInstance().getAppContext().getString(R.string.help));
                bundle.putString("url",
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlFaqFacturacion));
                intentWebView.putExtras(bundle);
                AppSession.getInstance().getRemoteConfig().startActivity(intentWebView);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.rosaLiverpool));
                ds.setUnderlineText(false);
            }
        }, strTemp.length(), totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableForm;
    }

    public static InvoiceFragment newInstance() {
        return new InvoiceFragment();
    }

    /**
     * The requirement text needs LinkMovementMethod for its span to receive taps. The terms text
     * gets none, so taps on it go to onClick, which is registered for that view.
     */
    private void setupLinks(){
        requirementView.setMovementMethod(LinkMovementMethod.getInstance());
        // The trailing space is added to the prefix, so it stays outside the link.
        requirementView.setText(buildLinkText(getString(R.string.invoice_instruction_1_1) + " ",
                getString(R.string.invoice_instruction_1_2)));

        termsView.setText(buildLinkText(getString(R.string.invoice_conditions_1) + " ",
                getString(R.string.invoice_conditions_2)));
    }

    @Override
    public void onClick(View view){
        BaseFragment2 fragment = null;
        Bundle bundle = new Bundle();
        String name = null;

        if (getArguments() != null) {
            // getArguments returns this fragment's own bundle, so keys written below also change
            // its arguments before they are passed on.
            bundle = getArguments();
        }

        switch (view.getId()) {
            // Tapping the terms text opens the same generation screen as the create button, but
            // flags it with IS_MARKET_PLACE.
            case R.id.text_terms_invoice:
                bundle.putBoolean("IS_MARKET_PLACE", true);
                fragment = new util.invoice3.InvoiceFragment();
                name = "GenerateInvoiceFragment";
                break;
            case R.id.button_check_invoice:
                fragment = new util.invoice5.InvoiceFragment();
                name = "CheckInvoiceFragment";
                break;
            case R.id.button_create_invoice:
                fragment = new util.invoice3.InvoiceFragment();
                name = "GenerateInvoiceFragment";
                break;
            default:
                break;
        }

        // Views with any other id leave fragment null, so no navigation happens.
        if (fragment != null) {
            goToOtherFragment(fragment, bundle, name, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps the views, their listeners and the link text
        // across view recreation. The view is not attached to the container because the fragment
        // manager adds the returned view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_invoice, container, false);
            showBottomNavigation(false);

            requirementView = rootView.findViewById(R.id.text_requirement1_invoice);
            termsView = rootView.findViewById(R.id.text_terms_invoice);
            termsView.setOnClickListener(this);

            Button findBill = rootView.findViewById(R.id.button_check_invoice);
            findBill.setOnClickListener(this);

            Button createBill = rootView.findViewById(R.id.button_create_invoice);
            createBill.setOnClickListener(this);

            setupLinks();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        interactionListener.initCustomHeader(false
                , false
                , false
                , false
                , false
                , CommonUtils.getStringSafe(R.string.invoice_fragment_title)
                , false);
    }


    /**
     * Returns the cached view itself; nothing is written into the bundle.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }
}
