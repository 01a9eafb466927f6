/*
 * Supplies the content of the help screen. onCreateView inflates the help layout, keeps it in
 * rootView and hides the soft keyboard for the host window. As a tab fragment listener it hands
 * back that stored view when asked to save its state.
 */
package mx.com.mitedor.shoppingapp.airtime.cvvhelp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class HelpCvvFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    /**
     * Screen name from AppConstants, used as this fragment's tag; it is static, so every instance
     * shares it.
     */
    private static String fragmentTag = AppConstants.AnalyticsScreen.HELP_CVV.getScreenName();
    View rootView;

    public HelpCvvFragment() {
        super();
        setTAG(fragmentTag);
    }

    /**
     * Returns the view kept by onCreateView, so the result is null if this runs before the view
     * exists; the state bundle is not read.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_mobile_recharge_cvv_help, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }
}
