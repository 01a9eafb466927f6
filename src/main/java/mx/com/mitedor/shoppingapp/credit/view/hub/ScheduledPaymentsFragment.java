/*
 * Shows the scheduled payments for one card. onCreateView reads the card from the arguments,
 * builds the presenter with the card's id and the card itself, and asks it to reload; onResume
 * reloads again. The presenter reports back through ScheduledPaymentsView. showScheduledPayments
 * maps each Payment into a ScheduledItem and hands the list to a freshly created adapter.
 * showEmptyState publishes a deletion analytics event with a success notification, and hideList
 * shows an error notification.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled.Payment;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.hub.HubScheduledAdapter;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.model2.ScheduledItem;
import util.model2.TypedItem;
import util.navigation2.ScreenManager;
import util.credithub.ScheduledPaymentsPresenter;
import util.tabs.TabFragmentHost;

public class ScheduledPaymentsFragment extends BaseFragment2 implements
        ScheduledPaymentsView, TabFragmentHost.TabFragmentListener, View.OnClickListener {

    private View rootView = null;

    private RelativeLayout scheduledLayout = null;

    private LinearLayout emptyLayout = null;
    private RecyclerView scheduledRecycler = null;
    private HubScheduledAdapter adapter = null;
    private ScheduledPaymentsPresenter presenter = null;
    private CardModel card;

    public ScheduledPaymentsFragment() {
        //Required empty constructor
    }

    private void setupRecycler() {
        // Runs on every showScheduledPayments call, creating a new adapter bound to the presenter
        // each time.
        scheduledRecycler.setLayoutManager(new LinearLayoutManager(AppSession.getInstance().getRemoteConfig()));
        adapter = new HubScheduledAdapter(presenter);
        scheduledRecycler.setAdapter(adapter);
        scheduledRecycler.setHasFixedSize(true);
        scheduledRecycler.setNestedScrollingEnabled(false);
    }

    public static ScheduledPaymentsFragment newInstance(CardModel card) {

        Bundle args = new Bundle();
        args.putParcelable("CARD", card);
        ScheduledPaymentsFragment fragment = new ScheduledPaymentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEmptyState() {
        // The last four characters of the subtitle are used when it has at least four; otherwise
        // the value stays empty.
        String card4DigitsP = "";
        if (card.getSubtitle().length() >= 4) {
            card4DigitsP = card.getSubtitle().substring(presenter.getCard().getSubtitle().length() - 4);
        }

        Bundle bundleLog = new Bundle();
        bundleLog.putString("screenName", "ScheduledPaymentScreen");
        bundleLog.putString("step", "Pago programado");
        bundleLog.putString("status", "Eliminar servicio");
        bundleLog.putString("tarjetaTitular", card.getPromoCode());
        bundleLog.putString("ult4Dig", card4DigitsP);
        bundleLog.putString("tarjetaTipo", card.getCardType());
        // The flag is "x" by default and "c" when CreditHelper reports a pending state.
        String bclType = "x";
        CreditHelper creditHelper = CreditHelper.getInstance();

        boolean isPending = creditHelper.isPending();
        if (isPending) {
            bclType = "c";
        }
        bundleLog.putString("flag", bclType);

        LiverpoolAnalytics.publish("hub_de_pagos", bundleLog, ShoppingAppApplication.getAppContext());
        // After the event is published, a success notification is shown.
        String tag = "Tu servicio ha sido eliminado correctamente";

        AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification(tag, 0);
    }


    @Override
    public void setLoading(boolean loading) {
        // A true value shows the empty-state layout and a false value hides it;
        // showScheduledPayments passes true exactly when the list is empty.
        if (loading) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showScheduledPayments(List<Payment> payments) {

        // Returns before any view is touched when getRemoteConfig() gives null.
        if (AppSession.getInstance().getRemoteConfig() == null) {
            return;
        }
        setupRecycler();

        // For example, zero payments show the empty layout, while one or more hide it; the
        // recycler is made visible in both cases.
        if (payments.size() == 0) {
            setLoading(true);
        } else {
            setLoading(false);
        }

        List<TypedItem> items = new ArrayList<>();

        for (int i = 0; i < payments.size(); i++) {
            Payment payments1 = payments.get(i);
            ScheduledItem scheduledItems = new ScheduledItem();
            scheduledItems.setPaymentDate(payments1.getPaymentDate());
            scheduledItems.setLogo(payments1.getLogo());
            scheduledItems.setAmount(payments1.getAmount());
            scheduledItems.setEnabled(payments1.getEnabled());
            scheduledItems.setAlias(payments1.getAlias());
            scheduledItems.setPaymentRejected(payments1.getPaymentRejected());
            // A null rejection description becomes an empty string; the other fields are copied as
            // they are.
            String sPRD = payments1.getPaymentRejectedDescription() != null ? payments1.getPaymentRejectedDescription() : "";
            scheduledItems.setPaymentRejectedDescription(sPRD);
            scheduledItems.setPeriodicity(payments1.getPeriodicity());
            // The source Payment is kept on the item alongside the copied fields.
            scheduledItems.setPayment(payments1);
            items.add(scheduledItems);
        }
        scheduledRecycler.setVisibility(View.VISIBLE);
        adapter.setItems(items);

        // The whole list is refreshed, since the adapter was just recreated.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showErrorAlert(String errorMessage) {

    }

    @Override
    public void hideList() {
        // Shown when the presenter reports a failed deletion.
        String tag = "Ocurrio un error al eliminar tu servicio";

        AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(tag);
    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated again on every call, unlike the payment-options screen.
        rootView = inflater.inflate(R.layout.fragment_program_hub, container, false);

        if (getArguments().containsKey("CARD")) {
            card = getArguments().getParcelable("CARD");
        }

        // The card must be present in the arguments, because its id is read right away; the first
        // reload starts here.
        presenter = new ScheduledPaymentsPresenter(this, interactionListener, card.getCardId(), card);
        presenter.reloadScheduled();
        scheduledLayout = rootView.findViewById(R.id.lnProgramados);
        emptyLayout = rootView.findViewById(R.id.lnProgramadosEmpty);

        scheduledRecycler = rootView.findViewById(R.id.recyclerViewProgramados);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads again each time the screen resumes, so the list reflects any changes made
        // elsewhere.
        presenter.reloadScheduled();
        showBottomNavigation(false);
        interactionListener.initCustomHeader(true, true, false, false, false, getString(R.string.pago_servicios), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent args) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent args) {
    }
}
