/*
 * Shows an installation policy as HTML-formatted text in one TextView. The policy travels in the
 * arguments under ARG_POLICIES_INSTALL, set by newInstance, and a fragment created with no
 * arguments shows the install description string resource instead. onCreateView inflates the
 * layout first and then runs initViews on it.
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
 * Fragment que contiene las especificaciones de la instalacion
 */
public class InstallPoliciesFragment extends BaseFragment2 {

    private TextView descriptionView;
    private View rootView;

    /**
     * <p>Inicializacion de las vistas dentro del fragment</p>
     */
    private void initViews() {
        String text = "";
        // Only missing arguments trigger the resource fallback; arguments without the key leave
        // text null.
        if (getArguments() != null) {
            text = getArguments().getString("ARG_POLICIES_INSTALL");
        } else {
            text = getString(R.string.txt_services_install_description_text);
        }
        descriptionView = rootView.findViewById(R.id.txt_description);
        // The two fromHtml overloads depend on the API level: compact mode from Android N onward,
        // and the legacy single-argument form before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionView.setText(Html.fromHtml(text));
        }
    }

    /**
     * <p>Crea una instancia con el bundle de argumentos</p>
     * @param policies la politicas a mostras
     * @return retorna el fragment con su bundle
     */
    public static InstallPoliciesFragment newInstance(String policies) {
        InstallPoliciesFragment fragment = new InstallPoliciesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_POLICIES_INSTALL", policies);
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
        // initViews reads rootView, so the layout has to be inflated first.
        rootView = inflater.inflate(R.layout.fragment_services_install, container, false);
        initViews();
        return rootView;
    }

}
