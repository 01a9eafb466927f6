/*
 * Shows the cancellation reasons of one service ticket as a selectable list and, on confirm, asks
 * the presenter to cancel the ticket with the chosen reason. The ticket arrives through the
 * fragment arguments in onCreate. onCreateView then builds the list from the ticket's reason map
 * and wires the two buttons. The selection callback stores the reason text and its map key in
 * fields that the confirm handler reads, and an empty reason text means nothing has been picked.
 */
package util.cancel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.repairreason.RepairReasonAdapter;
import util.tabs.TabFragmentHost;

public class CancelServiceFragment extends BaseFragment2 implements CancelServiceView, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TrackServiceDto trackService;
    CancelServicePresenter presenter;
    /**
     * Empty means no reason is chosen; onConfirmCancel branches on this, and it stays empty when
     * the list was never built.
     */
    private String selectedReason = "";
    /**
     * Map key of the chosen reason, kept in step with selectedReason and sent to the presenter
     * alongside it.
     */
    private String selectedReasonKey = "";
    private RepairReasonAdapter reasonsAdapter;
    private RecyclerView reasonsRecycler;
    private Button cancelButton;
    private Button backButton;

    private ProductDetails shoppingModel;

    /**
     * Splits the reason map into two parallel lists filled in the same pass, so index i in one
     * always matches index i in the other. The adapter gets the values, which also become the
     * selected reason.
     */
    private void loadReasons() {
        final List<String> displayReasons = new ArrayList<>();
        final List<String> reasonKeys = new ArrayList<>();

        Map<String, String> reasonsDict = trackService.getCancellationReasons();
        for (Map.Entry<String, String> entry : reasonsDict.entrySet()) {
            displayReasons.add(entry.getValue());
            reasonKeys.add(entry.getKey());
        }

        int orientation = LinearLayoutManager.VERTICAL;
        LinearLayoutManager linearlayout = new LinearLayoutManager(getContext(), orientation, false);
        linearlayout.setOrientation(RecyclerView.VERTICAL);
        reasonsRecycler.setLayoutManager(linearlayout);
        reasonsRecycler.setNestedScrollingEnabled(true);
        reasonsRecycler.setHasFixedSize(true);
        reasonsAdapter = new RepairReasonAdapter(displayReasons, false, new RepairReasonAdapter.ReasonListener() {

            @Override
            public void onReasonSelected(int position, String text) {
                // Both values come from the closure's own lists by position, so the text argument
                // is not needed; with a two-entry map, tapping position 1 stores the second value
                // and the second key.
                selectedReason = displayReasons.get(position);
                selectedReasonKey = reasonKeys.get(position);
                reasonsAdapter.setSelectedPosition(position);

            }

            // Deselection changes nothing, so the last chosen reason stays in place until another
            // one is picked.
            @Override
            public void onReasonDeselected(int position, String text) {
            }

        });
        reasonsRecycler.setAdapter(reasonsAdapter);
    }

    private void onConfirmCancel(View view) {

        // With a reason, the value goes out as the reason and the key as the presenter's solution
        // argument; without one, an analytics event labelled with the prompt is sent and an error
        // alert is shown, and no request is made.
        if (!selectedReason.isEmpty()) {
            presenter.cancelService(selectedReason, selectedReasonKey, trackService);
        } else {
            presenter.sendCancelAnalytics(trackService, "Por favor selecciona un motivo para tu cancelación");
            showErrorAlertNotification(getString(R.string.please_select_cancel_reason));
        }
    }

    /**
     * Stores both models as parcelables under the keys that onCreate reads back, so trackService
     * is set before the view is created.
     */
    public static CancelServiceFragment newInstance(ProductDetails modelMySoppping, TrackServiceDto ticket) {
        CancelServiceFragment fragment = new CancelServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_TICKET", ticket);
        bundle.putParcelable("ARG_MODEL_MY_SHOPPING", modelMySoppping);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            trackService = getArguments().getParcelable("ARG_TICKET");
            shoppingModel = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The presenter is made only once per instance, so the opening analytics event is not
        // repeated when the view is recreated; sendCancelAnalytics leaves out its empty label.
        if (presenter == null) {
            presenter = new CancelServicePresenter(this);
            presenter.sendCancelAnalytics(trackService, "");
        }

        rootView = inflater.inflate(R.layout.fragment_cancel_service, container, false);
        reasonsRecycler = rootView.findViewById(R.id.rv_cancel_reasons);
        cancelButton =  rootView.findViewById(R.id.btn_cancel);
        backButton = rootView.findViewById(R.id.btn_back);

        backButton.setOnClickListener(v -> {
            // Back does not pop this fragment; it switches the host to tab index 1.
            ScreenManager.getInstance().selectTab(1);
        });

        // Without a ticket or a reason map no adapter is set, so the list stays empty and
        // confirming always ends in the missing-reason alert.
        if (trackService != null && trackService.getCancellationReasons() != null)
            loadReasons();
        cancelButton.setOnClickListener(v -> onConfirmCancel(v));
        return rootView;
    }

    /**
     * The tab host callbacks keep no state: restore and the present and dismiss events do nothing,
     * and save returns null.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }
}
