/*
 * Shows the status of one credit application from the fragment arguments. onCreateView inflates
 * the layout, binds the views through initView, picks a card image and title from the
 * "idcreditcard" string, then fills the text views from the CreditApplicationStatus parcel stored
 * under "creditApplicationStatus". A status message is shown for only two status values; the
 * pending label and account number are always hidden once a status is present. onResume configures
 * the shared header, and the tab host callbacks hand back the same root view without saving or
 * restoring state.
 */
package util.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.credit.CreditApplicationStatus;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class CreditCardStatusFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Read from the "idcreditcard" argument; CreditFolioSearchFragment does not put this key, so
     * after a folio search it is null and the card image and title are hidden.
     */
    private String cardId;
    private View rootView;
    private ImageView cardImage;
    private TextView cardTitle;
    private TextView titleText;
    private TextView messageText;
    private TextView statusText;
    private TextView folioText;
    private TextView pendingLabel;
    private TextView dateText;
    private TextView accountText;

    private CreditApplicationStatus application;

    /**
     * Binds each view field from the inflated layout, so it has to run before any field is used;
     * onCreateView calls it right after inflating. The pending label's id comes from a different
     * package's R class than the others.
     */
    private void initView(View v ){
        cardImage =  v.findViewById(R.id.img_tarjeta);
        cardTitle =  v.findViewById(R.id.txt_tarjeta);
        titleText =  v.findViewById(R.id.titleMsg);
        messageText =  v.findViewById(R.id.mnsFinal);
        statusText =  v.findViewById(R.id.text_estatus);
        folioText =  v.findViewById(R.id.text_folio_ll);
        pendingLabel =  v.findViewById(net.quarerio.pif.R.id.textView9);
        dateText =  v.findViewById(R.id.text_fecha_solicitud);
        accountText =   v.findViewById(R.id.text_no_cuenta);
    }

    /**
     * Adds the credit_menu items; the framework only calls this because onCreateView calls
     * setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        inflater.inflate( R.menu.credit_menu, menu );
        super.onCreateOptionsMenu( menu, inflater );
    }



    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        rootView = inflater.inflate( R.layout.fragment_status_rcredit, container, false );
        showBottomNavigation(false);
        initView(rootView);

        cardId = getArguments().getString("idcreditcard");
        if(cardId != null){
            // A value that matches no case leaves the image and title as the layout defines them,
            // and they stay visible.
            switch(cardId){
                case "Fabricas":
                    cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.fabricas));
                    cardTitle.setText("Fábricas de Francia");
                    break;
                case "Fabricate":
                    cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.fabricate));
                    cardTitle.setText("Fabrícate");
                    break;
                case "Rosa":
                // "Rosa" falls through, so "Rosa" and "Gris" get the same image and title.
                case "Gris":
                    cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.ic_credit_lpc_black));
                    cardTitle.setText("Acme Visa");
                    break;
                case "Dilisa":
                    cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.ic_credit_departamental));
                    cardTitle.setText("Acme Departamental");
                    break;
                case "Livertu":
                    cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.ic_credit_livertu));
                    cardTitle.setText("Livertú");
                    break;
            }
        } else {
            // With no card id, both the image and the title are removed from the layout.
            cardImage.setVisibility(View.GONE);
            cardTitle.setVisibility(View.GONE);
        }

        // The root view is made focusable and takes focus, so the focus sits on the root rather
        // than on a child view.
        rootView.setFocusableInTouchMode( true );
        rootView.requestFocus();

        if (getArguments() != null) {
            application = getArguments().getParcelable("creditApplicationStatus");
            // Without the parcel, every status text view keeps the text the layout gives it.
            if(application != null){
                // Leading and trailing spaces are trimmed from the client name before it is shown
                // as the title.
                titleText.setText(application.getClientName().trim());

                statusText.setText(application.getApplicationStatus());

                folioText.setText(application.getFolioNumber());
                dateText.setText(application.getApplicationDate());
                accountText.setText(application.getAccountNumber());
                // The case is ignored, so "aprobada" and "Pasar a credito" both show
                // mensaje_status; any other status hides the message. Both branches set the same
                // string, one through getString and one by resource id.
                if(application.getApplicationStatus().equalsIgnoreCase("Aprobada"))
                    messageText.setText(getString(R.string.mensaje_status));
                else if(application.getApplicationStatus().equalsIgnoreCase("PASAR A CREDITO"))
                    messageText.setText(R.string.mensaje_status);
                else
                    messageText.setVisibility( View.GONE);
                // These run for every status, so the account number set above is filled in but
                // never visible.
                pendingLabel.setVisibility( View.GONE);
                accountText.setVisibility( View.GONE);

            }
        }

        setHasOptionsMenu( true );
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Header settings are applied on each resume, so they are in force again after returning
        // from another screen.
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.consulta_s_tarjeta), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // The host gets the existing root view back and reattaches it; outState is left untouched.
        return rootView;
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
