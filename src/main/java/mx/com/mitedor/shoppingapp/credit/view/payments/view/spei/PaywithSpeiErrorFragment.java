/*
 * Shows a fixed error layout inside the tab host and hides the bottom navigation whenever its view
 * is requested. The inflated view is cached in a field, so repeated onCreateView calls and
 * onSaveTabFragmentInstance return the same view. The tab callbacks are empty.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.spei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;

public class PaywithSpeiErrorFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener{

    public static final String TAG = "PaywithSpeiErrorFragment";
    private View view;

    //--------------------------------------------------------------
    // FRAGMENT LIFECYCLE OVERRIDDEN METHODS
    //--------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens once per instance; later calls reuse the cached view but still hide
        // the bottom navigation.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_paywith_spei_error,container,false);
        }

        showBottomNavigation(false);

        return view;
    }


    //--------------------------------------------------------------
    // NEW INSTANCE METHOD
    //--------------------------------------------------------------
    public static PaywithSpeiErrorFragment newInstance() {
        // An empty Bundle is attached so that getArguments() returns non-null.
        Bundle args = new Bundle();
        PaywithSpeiErrorFragment fragment = new PaywithSpeiErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    /**
     * Returns the cached view to the tab host without writing anything to outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return view;
    }
}
