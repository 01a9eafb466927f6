/*
 * Screen listing the service tickets of one service type for a purchased product, with a button to
 * request a new service. newInstance packs the TypeTicketsList and ProductDetails into the
 * arguments. onCreateView reads them, builds the PostSaleServicesPresenter and fills the list,
 * whose rows open TrackingServiceFragment. The presenter answers through the PostSaleServicesView
 * callbacks: a failed validation opens RequestInstallServiceFailedActivity, and a chosen model is
 * submitted and, once a result arrives, leads to the first step of RequestServiceFragment.
 */
package util.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.dto.listServices.DetailTicket;
import com.mitedor.apigeeshoppings.dto.listServices.TicketListDTO;
import com.mitedor.apigeeshoppings.dto.listServices.TypeTicketsList;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.myshoppings.services.failedRequest.RequestInstallServiceFailedActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.postsale.PostSaleServicesPresenter;
import util.postsale.PostSaleServicesView;
import util.requestservice.RequestServiceFragment;
import util.tickets.TicketAdapter;
import util.tracking5.TrackingServiceFragment;

public class ServiceTicketsFragment extends BaseFragment2 implements PostSaleServicesView, TabFragmentHost.TabFragmentListener {

	RecyclerView ticketsList;
	Button newServiceButton;
	View rootView;

	public static String ARG_TICKETS_KEY = "ARG_TICKETS";
	TypeTicketsList serviceType;

	TicketAdapter adapter;
	List<DetailTicket> tickets;
	ProductDetails model;

	PostSaleServicesPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list_of_service, container, false);

		// Created before setupTicketList and before any click, since both call into it.
		presenter = new PostSaleServicesPresenter(this);

		// Without arguments serviceType stays null and setupTicketList throws
		// NullPointerException, so the fragment must come from newInstance; the literal product
		// key must match the one newInstance writes.
		if (getArguments() != null) {
			serviceType = getArguments().getParcelable(ARG_TICKETS_KEY);
			model = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");
		}

		newServiceButton = rootView.findViewById(R.id.btn_new_service);
		newServiceButton.setOnClickListener(this::onNewServiceClicked);

		ticketsList = (RecyclerView) rootView.findViewById(R.id.rv_tickets);
		setupTicketList();

		return rootView;
	}

	private void setupTicketList() {
		// The presenter orders the tickets for display and counts the active ones on the list as
		// received; the row icon is chosen from the service type.
		tickets = presenter.sortTickets(serviceType.getServiceTickets());
		adapter = new TicketAdapter(tickets, presenter.countActiveTickets(serviceType.getServiceTickets()),
			presenter.getServiceIconRes(serviceType.getServiceType()), new TicketAdapter.OnTicketSelectedListener() {
				@Override
				public void onTicketSelected(DetailTicket ticket) {
					// Opens the tracking screen for the tapped ticket by its id, reusing the
					// product passed in at creation.
					ScreenManager.getInstance().showFragment(TrackingServiceFragment.newInstance(model, ticket.getSiebelTicketId()),
						"TrackingServiceFragment");
				}
			});
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		ticketsList.setLayoutManager(layoutManager);
		ticketsList.setNestedScrollingEnabled(true);
		// setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
		// size.
		ticketsList.setHasFixedSize(true);
		ticketsList.setAdapter(adapter);
	}

	private void onNewServiceClicked(View view) {
		// Validation runs in the presenter, which reports back through onValidationFailed or the
		// other view callbacks.
		presenter.validateService(serviceType.getTypeCreateService(), model);
	}

	public static ServiceTicketsFragment newInstance(TypeTicketsList serviceTypeTickets, ProductDetails model) {
		ServiceTicketsFragment fragment = new ServiceTicketsFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(ARG_TICKETS_KEY, serviceTypeTickets);
		bundle.putParcelable("ARG_MODEL_MY_SHOPPING", model);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onModelSelected(ProductDetails product) {
		// The progress dialog shown here is hidden in onServiceResult.
		showProgressDialog(null);
		presenter.submitRequest(product);
	}

	@Override
	public void onTicketsLoaded(TicketListDTO ticketsData) {

	}

	@Override
	public void onServiceResult(ApigeeAdapterDto response, ProductDetails product) {
		// The cast requires the response to be an InitServiceDTO. Navigation starts at step 0 with
		// empty ticket parameters.
		InitServiceDTO data = (InitServiceDTO) response;
		hideProgressDialog();
		RequestServiceFragment.navigateToStep(product, new CreateTicketParams(), data, 0);
	}

	@Override
	public void onValidationFailed(int resCode, String message, String technical) {
		// The failure screen gets the code and messages as given, plus this fragment's product.
		RequestInstallServiceFailedActivity.launch(this,resCode, message, technical, model);
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle bundle) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle bundle) {
		// Nothing is saved for the tab host, and no view is returned.
		return null;
	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}
}
