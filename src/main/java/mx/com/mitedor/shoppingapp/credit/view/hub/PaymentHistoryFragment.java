/*
 * Lists a card's payment history grouped by month. onCreateView builds the view once, reads the
 * card from the "CARD" argument and has a PaymentHistoryPresenter load the history for its card
 * id. showHistory flattens each Month into a header item followed by ApplyDetails rows and gives
 * them to a HubHistoryAdapter, while setLoading toggles the empty-state layout. The root view is
 * cached, so coming back to the fragment reuses it without loading again.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.payments.Month;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payments.Payment;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.hub.HubHistoryAdapter;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.model2.ApplyDetails;
import util.model2.TextValue;
import util.model2.TypedItem;
import util.navigation2.ScreenManager;
import util.credithub.PaymentHistoryPresenter;
import util.tabs.TabFragmentHost;

public class PaymentHistoryFragment extends BaseFragment2 implements HistoryView, TabFragmentHost.TabFragmentListener, View.OnClickListener {

    private View rootView = null;
    private RelativeLayout historyLayout = null;
    private LinearLayout emptyLayout = null;
    private RecyclerView recyclerView = null;
    private HubHistoryAdapter adapter = null;
    private CardModel card;

    /**
     * Created once in onCreateView and given this fragment as its HistoryView, along with the
     * interaction listener.
     */
    private PaymentHistoryPresenter presenter = null;

    /**
     * Picks a context for the layout manager: the application context first, then AppSession's
     * getRemoteConfig() value, then the fragment context. It returns false only when all three are
     * null, and otherwise installs a fresh adapter. It runs on every showHistory call, so each
     * delivery replaces the previous adapter.
     */
    private Boolean setupRecyclerView() {
        Context context;
        if (getActivity().getApplicationContext() == null) {
            if (AppSession.getInstance().getRemoteConfig() == null) {
                if (getContext() == null) {
                    return false;
                } else {
                    context = getContext();
                }
            } else {
                context = AppSession.getInstance().getRemoteConfig();
            }

        } else {
            context = getActivity().getApplicationContext();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HubHistoryAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        return true;
    }

    /**
     * Puts the card under "CARD", the key onCreateView reads before asking for its history.
     */
    public static PaymentHistoryFragment newInstance(CardModel card) {
        PaymentHistoryFragment f = new PaymentHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD", card);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The flag shows or hides the empty-history layout; showHistory passes true when the list
        // is empty or no context is available, and false otherwise.
        if (isLoading) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHistory(List<Month> result) {
        // Without a usable context the list is not set up, so the empty layout is shown and
        // nothing is rendered.
        if (!setupRecyclerView()) {
            setLoading(true);
            return;
        }
        if(result.size() == 0){
            setLoading(true);
        }else{
            setLoading(false);
        }
        // Each month adds a header item followed by its payments
        List<TypedItem> items = new ArrayList<>();
        // For example, two months with three and zero payments give five items: a header, three
        // rows, then a header. A month whose payments list is null still gets its header.
        for (int i = 0; i < result.size(); i++) {
            Month month = result.get(i);
            TextValue header = new TextValue();
            header.setText(month.getMonth());
            items.add(header);
            if(month.getPayments() != null){
                for (int j=0;j<month.getPayments().size();j++){
                    Payment payment = month.getPayments().get(j);
                    // ApplyDetails fields carry payment data: postal code holds the date, notes
                    // the logo URL, reference the total, number the alias, street the fee, code
                    // the category, region the authorization id, zone the service number and
                    // district the payment type; PaymentDetailsFragment reads them back the same
                    // way.
                    ApplyDetails details = new ApplyDetails();
                    details.setPostalCode(payment.getPaymentDate());
                    details.setNotes(payment.getLogo());
                    details.setReference(payment.getTotal());
                    // Rows are marked active unless their payment type equals "Pago único",
                    // compared ignoring case.
                    details.setActive(!payment.getPaymentType().equalsIgnoreCase("Pago único"));
                    details.setNumber(payment.getAlias());
                    details.setStreet(payment.getFee());
                    details.setCode(payment.getCategory());
                    details.setRegion(payment.getPaymentAuthorizationId());
                    details.setZone(payment.getServiceNumber());
                    details.setDistrict(payment.getPaymentType());
                    items.add(details);
                }
            }
        }
        // The list is made visible even when it is empty, so the empty layout shows alongside it.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgressDialog() {
        // Hides the shared loading indicator through ScreenManager.
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView lasts as long as the fragment instance, so a later onCreateView returns the
        // same view and does not ask for the history again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history_hub, container, false);
            if (getArguments().containsKey("CARD")) {
                card = getArguments().getParcelable("CARD");
            }
            // loadHistory is called before emptyLayout and recyclerView are assigned, so
            // setLoading and showHistory depend on its results arriving after onCreateView
            // returns.
            presenter = new PaymentHistoryPresenter(this, interactionListener);
            presenter.loadHistory(card.getCardId());
            historyLayout = (RelativeLayout) rootView.findViewById(R.id.lnHistorial);
            emptyLayout = (LinearLayout) rootView.findViewById(R.id.lnHistorialEmpty);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewHistorial);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(false);
        // The header and hidden bottom navigation are reapplied on every resume.
        interactionListener.initCustomHeader(true, true, false, false, false, getString(R.string.pago_servicios), false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }
}
