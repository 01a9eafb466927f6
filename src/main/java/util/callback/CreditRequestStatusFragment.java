/*
 * Shows the outcome of a credit card application. The outcome is either the request data from a
 * CardIds under "CreditCardRequestDto" or the status from a CreditApplicationStatus under
 * "creditApplicationStatus", plus the chosen card's image and name from "idcreditcard". isApproved
 * records which kind was shown; it picks the header title in onResume and decides how the
 * directions button and the back key leave the screen. Leaving after request data sets
 * CreditRequestFragment.suppressNavigation around three goToHomeTab calls, so that fragment's
 * attempt check and alert are skipped meanwhile.
 */
package util.callback;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.credit.CreditApplicationStatus;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.carddata.CardIds;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

/**
 * Resumen de Solicitud de Tarjeta de Crédito
 */
public class CreditRequestStatusFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private ImageView cardImage;
    private TextView cardNameText, titleText, finalMessageText, secondMessageText, codeText;
    private Button directionsButton;
    private CardIds creditCardRequest;
    private CreditApplicationStatus applicationStatus;
    View rootView = null;
    /**
     * False for request data and true once an application status is shown; onResume, onClick and
     * the back key all read it.
     */
    private Boolean isApproved = false;
    private String cardType;

    public CreditRequestStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isApproved) {
            interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.Solicita_tarjeta), false);
        } else {
            interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.CreditR3), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_request_credit_fragment_step3, container, false);
        showBottomNavigation(false);

        initView(rootView);

        if (getArguments() != null) {
            creditCardRequest = getArguments().getParcelable("CreditCardRequestDto");
            if (creditCardRequest != null) {
                // The code line is the in_t string followed by the request's description.
                codeText.setText(getString(R.string.in_t) + creditCardRequest.getDescription());
                finalMessageText.setText(creditCardRequest.getReference());
                titleText.setText(creditCardRequest.getCode());
                secondMessageText.setText(creditCardRequest.getToken());
                isApproved = false;
            }
            // Read after the request data, so when both arguments are present the status values
            // overwrite the code, message and title, and isApproved ends true.
            applicationStatus = getArguments().getParcelable("creditApplicationStatus");
            if (applicationStatus != null) {
                codeText.setText(applicationStatus.getFolioNumber());
                finalMessageText.setText(applicationStatus.getClientName());
                finalMessageText.setGravity(Gravity.CENTER_HORIZONTAL);
                titleText.setText(applicationStatus.getApplicationStatus());
                isApproved = true;
            }
            cardType = getArguments().getString("idcreditcard");
            if (cardType != null) {

                // Rosa and Gris share the Visa image and name. An id that matches no case leaves
                // the image and name as the layout defines them, while a missing id hides both.
                switch (cardType) {
                    case "Rosa":
                    case "Gris":
                        cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.ic_credit_lpc_black));
                        cardNameText.setText("Liverpool Visa");
                        break;
                    case "Fabricas":
                        cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.fabricas));
                        cardNameText.setText("Fábricas de Francia");
                        break;
                    case "Fabricate":
                        cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.fabricate));
                        cardNameText.setText("Fabrícate");
                        break;
                    case "Livertu":
                        cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.ic_credit_livertu));
                        cardNameText.setText("Livertú");
                        break;
                    case "Dilisa":
                        cardImage.setBackground(CommonUtils.getDrawableCompat(R.drawable.ic_credit_departamental));
                        cardNameText.setText("Liverpool Departamental");
                        break;
                }
            } else {
                cardImage.setVisibility(View.GONE);
                cardNameText.setVisibility(View.GONE);
            }

        }

        // The root view must be focusable and focused to receive key events, which is how the back
        // key reaches the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key down triggers the same exit as the directions button and returns
                // false, and other key-down events also return false. Every non-down event, such
                // as the key up, is consumed by returning true.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener
                        if (isApproved) {
                            ScreenManager.getInstance().goToHomeTab();
                        } else {
                            // The flag is raised before the three calls and cleared after them, so
                            // it only covers CreditRequestFragment views created during those
                            // calls.
                            CreditRequestFragment.suppressNavigation = true;
                            ScreenManager.getInstance().goToHomeTab();
                            ScreenManager.getInstance().goToHomeTab();
                            ScreenManager.getInstance().goToHomeTab();
                            CreditRequestFragment.suppressNavigation = false;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }
        });
        setHasOptionsMenu(true);
        return rootView;
    }

    private void initView(View rootView) {
        cardImage = rootView.findViewById(R.id.img_tarjeta);
        cardNameText = rootView.findViewById(R.id.txt_tarjeta);
        titleText = rootView.findViewById(R.id.titleMsg);
        finalMessageText = rootView.findViewById(R.id.mnsFinal);
        codeText = rootView.findViewById(R.id.codigoID);
        directionsButton = rootView.findViewById(R.id.btngetDir);
        secondMessageText = rootView.findViewById(R.id.mnsDos);
        directionsButton.setOnClickListener(this);
    }

    /**
     * Only the directions button is registered with this listener, so the clicked view is not
     * checked; goBack relies on this by passing the button directly.
     */
    @Override
    public void onClick(View v) {
        if (isApproved) {
            ScreenManager.getInstance().goToHomeTab();
        } else {
            CreditRequestFragment.suppressNavigation = true;
            ScreenManager.getInstance().goToHomeTab();
            ScreenManager.getInstance().goToHomeTab();
            ScreenManager.getInstance().goToHomeTab();
            CreditRequestFragment.suppressNavigation = false;
        }

    }

    /** The back key of this summary: the same as its directions button. */
    public void goBack() {
        onClick(directionsButton);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates credit_menu into this screen's options menu, as the request screen does.
        inflater.inflate(R.menu.credit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
