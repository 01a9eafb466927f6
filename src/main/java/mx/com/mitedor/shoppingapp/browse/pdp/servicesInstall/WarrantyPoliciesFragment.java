/*
 * Shows a warranty policy as HTML-formatted text in one TextView. newInstance puts the policy in
 * the arguments under ARG_POLICIES_WARRANTY, and when no arguments exist the warranty description
 * resource is shown instead. onCreateView inflates the layout before initViews reads from it.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.servicesInstall;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;

/**
 * Fragment que contiene las especificaciones de la garantia
 */
public class WarrantyPoliciesFragment extends BaseFragment2 {

    private TextView descriptionView;
    private View rootView;

    private void initViews() {
        String text = "";
        // Arguments without the key give null text; the resource is used only when the arguments
        // are absent.
        if (getArguments() != null) {
            text = getArguments().getString("ARG_POLICIES_WARRANTY");
        } else {
            text = getString(R.string.txt_services_warranty_description_text);
        }
        descriptionView = rootView.findViewById(R.id.txt_description);
        // Compact HTML mode is used on Android N and later, and the legacy overload on earlier
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Creates the fragment with the policy stored in its arguments, so the text survives if the
     * system recreates the fragment.
     */
    public static WarrantyPoliciesFragment newInstance(String policies) {
        WarrantyPoliciesFragment fragment = new WarrantyPoliciesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_POLICIES_WARRANTY", policies);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before initViews, which finds the TextView inside it.
        rootView = inflater.inflate(R.layout.fragment_services_warranty, container, false);
        initViews();
        return rootView;
    }

}
