package util.credit6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;

import util.base2.BaseFragment2;
import util.credit2.CreditWebFragment;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

/**
 * The credit tab's first screen for a user who is not signed in: sign in to see your store
 * cards, apply for one, or read about them (the card manager page).
 */
public class CreditFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private static CreditFragment instance;
    private View rootView;

    public static CreditFragment getInstance() {
        if (instance == null || instance.isAdded()) {
            instance = new CreditFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credit_guest, container, false);
        rootView.findViewById(R.id.btn_credit_guest_login).setOnClickListener(v ->
                ScreenManager.getInstance().navigate(ScreenManager.Destination.LOGIN));
        rootView.findViewById(R.id.btn_credit_guest_apply).setOnClickListener(v ->
                goToOtherFragment(new StartRequestCardFragment(), null, "StartRequestCardFragment", true));
        rootView.findViewById(R.id.btn_credit_guest_cards).setOnClickListener(v -> openCardManager());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interactionListener != null) {
            interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.credit_title), false);
        }
    }

    /** Opens the page about the store cards. */
    public void openCardManager() {
        Bundle bundle = new Bundle();
        bundle.putString("title", AppSession.getInstance().getRemoteConfig().getString(R.string.credit_action_menu_tarjetas_liverpool));
        bundle.putString("url", "HTML-SEO-TARJETAS");
        ScreenManager.getInstance().showFragmentWithTag(new CreditWebFragment(), "CreditCardManagerFragment", true, bundle);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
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
