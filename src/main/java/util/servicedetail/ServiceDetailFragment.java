/*
 * Shows a service ticket's address and contact details, plus one order field, from a
 * TrackServiceDto and a ProductDetails. newInstance passes both as parcelable arguments, and
 * onCreate unpacks them. onCreateView then inflates fragment_detail_service, finds the text views,
 * wires the instructions card and fills the views through populateViews. Tapping the card opens
 * ServiceInfoFragment for the same ticket through the ScreenManager singleton. onResume sets the
 * header and navigation through the inherited interactionListener, and the tab-host callbacks do
 * nothing.
 */
package util.servicedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;

public class ServiceDetailFragment extends BaseFragment2 implements ServiceDetailView, TabFragmentHost.TabFragmentListener{

    /**
     * newInstance and onCreate must use the same key strings, or the values read back come out
     * null.
     */
    private static final String ARG_TICKET = "ARG_TICKET";
    private static final String ARG_MODEL_MY_SHOPPING = "ARG_MODEL_MY_SHOPPING";

    private ServiceDetailPresenter presenter;
    /**
     * Stays null when the fragment has no arguments; populateViews checks each level before
     * reading it.
     */
    private TrackServiceDto serviceTicket;
    private ProductDetails orderModel;

    private View rootView;

    private TextView orderText;
    private TextView addressNameText;
    private TextView addressText;
    private TextView nameText;
    private TextView phoneText;
    private TextView emailText;
    private CardView cardInstructions;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // With no arguments, both fields stay null and populateViews leaves every text view
        // unchanged.
        if(getArguments() != null){
            serviceTicket = getArguments().getParcelable(ARG_TICKET);
            orderModel = getArguments().getParcelable(ARG_MODEL_MY_SHOPPING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_detail_service, container, false);
        cardInstructions = rootView.findViewById(R.id.cv_instructions);
        orderText = rootView.findViewById(R.id.tv_order);
        addressNameText = rootView.findViewById(R.id.tv_address_name);
        addressText = rootView.findViewById(R.id.tv_address);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);
        emailText = rootView.findViewById(R.id.tv_email);

        // The click reads serviceTicket when it happens, not when the listener is attached.
        cardInstructions.setOnClickListener(view -> openWhatDoINeed(view));

        // The presenter is created only on the first onCreateView for this instance and survives
        // later view recreations.
        if (presenter == null) {
            presenter = new ServiceDetailPresenter(this);
        }
        // Must run after the findViewById calls, because it writes into the views they found.
        populateViews();
        return rootView;
    }

    private void populateViews() {
        if(orderModel != null) {
            orderText.setText(orderModel.getThumbnailUrl());
        }
        // The address and contact blocks are checked separately. A ticket whose details lack an
        // address still fills name, phone and email.
        if(serviceTicket != null && serviceTicket.getServiceTicketDetails() != null){
            if(serviceTicket.getServiceTicketDetails().getAddress() != null){
                addressNameText.setText(serviceTicket.getServiceTicketDetails().getAddress().getNickName());
                addressText.setText(serviceTicket.getServiceTicketDetails().getAddress().getCompleteAddress());
            }
            if(serviceTicket.getServiceTicketDetails().getContactInfo() != null){
                nameText.setText(serviceTicket.getServiceTicketDetails().getContactInfo().getName());
                phoneText.setText(serviceTicket.getServiceTicketDetails().getContactInfo().getPhone());
                emailText.setText(serviceTicket.getServiceTicketDetails().getContactInfo().getEmail());
            }
        }
    }

    private void openWhatDoINeed(View view) {
        // Only the ticket is handed on. The string is the tag given to ScreenManager.showFragment.
        ScreenManager.getInstance().showFragment(ServiceInfoFragment.newInstance(serviceTicket), "WhatDoINeedFragment");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the title, header visibility and navigation are set again each
        // time this screen returns to the foreground.
        this.interactionListener.initCustomHeader(true, false, false, false, false,
                AppSession.getInstance().getAppContext().getString(R.string.detail_service), false);
        this.interactionListener.showTitleHeader(View.VISIBLE);
        this.interactionListener.showNavigation(true);
    }

    /**
     * Either argument may be null. onCreate then reads null back, and populateViews skips the
     * matching views.
     */
    public static ServiceDetailFragment newInstance (TrackServiceDto serviceTicket, ProductDetails orderModel){
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TICKET, serviceTicket);
        args.putParcelable(ARG_MODEL_MY_SHOPPING, orderModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // The null view and empty callbacks mean the tab host gets no saved view and no state from
        // this screen.
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent e) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent e) {
    }
}
