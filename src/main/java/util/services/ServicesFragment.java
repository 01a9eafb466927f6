/*
 * Hosts the services section. onCreate builds a ServicesPresenter on this fragment and at once
 * starts loading, while onCreateView inflates the layout, keeps its lnPrincipal container and sets
 * the header. The presenter fills the section by calling addServiceView, so that call needs
 * container, which exists only between onCreateView and onDestroyView. setRefreshing and
 * setProgressVisible forward to the host's interaction listener and bottom navigation, and
 * activity results are passed on to the presenter.
 */
package util.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

/**
 * Fragment that display services section
 *
 */
public class ServicesFragment extends BaseFragment2
        implements ServicesContainerView {


    /**
     * Holds the presenter from onCreate until onDestroy, where it is detached and dropped.
     */
    private ServicesFragmentCallbacks presenter;

    /**
     * Parent that addServiceView appends to; assigned in initViews and cleared in onDestroyView.
     */
    private LinearLayout container;

    View rootView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view does, and onNavigateBack starts the credit-switch
        // request right away; its results reach the screen only through addServiceView.
        presenter = new ServicesPresenter(this);
        presenter.onNavigateBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // Inflated with attachToRoot false because the fragment machinery adds the returned view
         // itself.
         rootView = inflater.inflate(R.layout.fragment_services,
                container, false);
        initViews(rootView);
        hideKeyboard();
        updateCustomHeader(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateCustomHeader(false);
        // Detach clears the presenter's view reference before the field is dropped.
        presenter.onDetach();
        presenter = null;
    }

    @Override
    public void onDestroyView() {
        // Both references are released with the view, so addServiceView must not run after this
        // point.
        rootView = null;
        container = null;
        super.onDestroyView();
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the current root, which is null once onDestroyView has run.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Passes the flag to the host's listener under the interactionShowMainMenu key.
        interactionListener.onFragmentInteraction("interactionShowMainMenu", refreshing);
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        // Progress visibility is mapped onto the bottom navigation bar.
        showBottomNavigation(isVisible);
    }

    @Override
    public void addServiceView(LinearLayout view) {
        container.addView(view);
    }

    /**
     * Initialize custom widgets for view
     * @param mainView  reference to show view
     */
    private void initViews(View mainView){
        // A null view leaves container unset.
        if (mainView == null){
            return;
        }
        container = mainView.findViewById(R.id.lnPrincipal);
        setupLayout();
    }

    private void setupLayout() {

    }

    public static ServicesFragment newInstance() {
        // Arguments are set but left empty.
        Bundle arguments = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Update header for current fragment
     * @param isActive  flag for active visibility
     */
    private void updateCustomHeader(boolean isActive) {
        // Acts only when a listener is attached and isActive is true; it then passes fixed header
        // flags with the services title and turns the mega menu off.
        if (getInteractionListener() != null && isActive) {
            interactionListener.initCustomHeader(false,
                    false, false, false,
                    true, getString(R.string.services_fragment_name),
                    false);
            getInteractionListener().enableMegaMenu(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the presenter can react to the login and web-view request codes it
        // started.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
