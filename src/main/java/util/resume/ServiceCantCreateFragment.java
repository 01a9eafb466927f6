/*
 * Shows a service summary screen for a ticket request that failed, with a button that leads to the
 * shopping list. newInstance packs the ticket params, init-service data and product into the
 * arguments. onCreateView reads them back and, when every needed part is present, reports the
 * failure through ServiceResumePresenter with the supplier name and the ticket value. onResume
 * sets up the shared header and navigation through the base fragment's interaction listener.
 */
package util.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.myshoppings.ShoppingsFragment;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;
import util.base2.BaseFragment2;

public class ServiceCantCreateFragment extends BaseFragment2 implements ServiceResumeView, TabFragmentHost.TabFragmentListener {
    protected CreateTicketParams ticketParams;
    protected InitServiceDTO serviceDto;
    ProductDetails cartItem;

    public ServiceCantCreateFragment() {
    }

    /**
     * All three values go into the arguments bundle, so they survive re-creation of the fragment.
     * Any of them may be null, and onCreateView checks each one before use.
     */
    public static ServiceCantCreateFragment newInstance (InitServiceDTO initServiceDTO, CreateTicketParams createTicketParams, ProductDetails shoppingCartModel){
        ServiceCantCreateFragment fragment = new ServiceCantCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(RequestServiceFragment.KEY_CREATE_TICKETS, createTicketParams);
        bundle.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, shoppingCartModel);
        bundle.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, initServiceDTO);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_resumen_service_cant_create,container,false);
        if (getArguments() != null) {
            this.ticketParams = getArguments().getParcelable(RequestServiceFragment.KEY_CREATE_TICKETS);
            this.serviceDto = getArguments().getParcelable(RequestServiceFragment.KEY_INIT_SERVICE);
            this.cartItem = getArguments().getParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL);
            // The presenter gets this fragment as its ServiceResumeView and is created even when
            // no failure is tracked.
            ServiceResumePresenter presenter = new ServiceResumePresenter(this);
            if (cartItem != null) {
                // Tracking needs the product, the contact info, calendar info with a supplier
                // config, and the ticket params. If any of these is missing, the failure is not
                // reported.
                if (serviceDto != null && serviceDto.getContactInfo() != null && serviceDto.getCalendarInfo() != null && serviceDto.getCalendarInfo().getSupplierConfig() != null){
                    if (ticketParams != null) {
                        presenter.trackFailure(cartItem,serviceDto.getCalendarInfo().getSupplierConfig().getSupplierName(),String.valueOf(ticketParams.getStrTickets()));
                    }
                }
            }
        }
        (fragmentView.findViewById(R.id.btn_go_to_my_shoppings)).setOnClickListener(v -> {
            // Switches to tab 3 first, then shows a new shopping list fragment under the tag
            // MyShoppingsFragment.
            ScreenManager.getInstance().selectTab(3);
            ScreenManager.getInstance().showFragment(ShoppingsFragment.newInstance(), "MyShoppingsFragment");
        });
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the header on every resume, using the resume string as the title and hiding the
        // back button. interactionListener comes from the base class and must already be set at
        // this point.
        interactionListener.initCustomHeader( false, false, false, false, false, AppSession.getInstance().getAppContext().getString(R.string.resume), false);
        interactionListener.showTitleHeader(0);
        interactionListener.hideBackButton();
        interactionListener.showNavigation(true);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns null, so no tab state is saved; the tab callbacks below do nothing.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }
}
