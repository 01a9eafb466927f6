/*
 * Shows a delivery policy as HTML-formatted text in a single TextView. newInstance stores the
 * policy string under ARG_POLICIES_DEVLIVERY; a fragment created without any arguments falls back
 * to a string resource. onCreateView inflates the layout and then runs initViews, which needs
 * rootView to be set already.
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
 * Fragment que contiene las especificaciones del la entrega
 */
public class DeliveryPoliciesFragment extends BaseFragment2 {

    private TextView descriptionView;
    private View rootView;

    /**
     * <p>Inicializacion de las vistas dentro del fragment</p>
     */
    private void initViews() {
        String text = "";
        // The resource fallback is used only when there are no arguments at all; arguments that
        // lack the key give a null text.
        if (getArguments() != null) {
            text = getArguments().getString("ARG_POLICIES_DEVLIVERY");
        } else {
            text = getString(R.string.txt_services_delivery_description_text);
        }
        descriptionView = rootView.findViewById(R.id.txt_description);
        // From Android N onward, compact mode separates block elements with single line breaks;
        // older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionView.setText(Html.fromHtml(text));
        }
    }

    /**
     * <p>Crea una insntacia del fragment con su bundle de argumentos</p>
     * @param policies la politica a mostrar
     * @return la nueva instancia del fragment
     */
    public static DeliveryPoliciesFragment newInstance(String policies) {
        DeliveryPoliciesFragment fragment = new DeliveryPoliciesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_POLICIES_DEVLIVERY", policies);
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
        // rootView must be assigned before initViews, because initViews looks up the TextView
        // inside it.
        rootView = inflater.inflate(R.layout.fragment_services_delivery, container, false);
        initViews();
        return rootView;
    }

}
