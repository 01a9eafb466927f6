/*
 * Shows a gift-registry event's early withdrawals: the count of transactions, the total amount
 * withdrawn and a list of each transference, plus two icons that act on the event. The event and
 * transference data arrive as parcelable arguments, are read in onCreate, and are bound to the
 * views in onCreateView after the views are looked up. The controller built in onCreateView serves
 * both click listeners, using the event's id, date and type.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceDetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceSummary;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost;
import util.adapters.TransferenceAdapter;
import util.base2.BaseFragment2;
import util.giftregistry2.GiftRegistryPdfController;
import util.navigation2.PropertiesManager;

public class EarlyWithdrawalsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;
    private ImageView saveImage;
    private ImageView mailImage;
    private RecyclerView productsList;
    private TextView totalTransactionsText;
    private TextView totalWithdrawnText;
    private TextView titleText;

    private EventInfoDto eventInfo;
    private Boolean enabled = true;

    /**
     * Stays null when the argument is missing, in which case bindData leaves the summary texts
     * unset and shows an empty list.
     */
    private TransferenceInfo transferenceInfo = null;
    private TransferenceAdapter productsAdapter = null;
    private GiftRegistryPdfController presenter = null;

    /**
     * This fragment owns the list and hands the same list to each new adapter; it is refilled in
     * place, never replaced.
     */
    private List<TransferenceDetail> transferenceDetails = new ArrayList<>();

    /**
     * Packs both objects into the arguments bundle so they are restored with the fragment when the
     * system recreates it.
     */
    public static EarlyWithdrawalsFragment newInstance(EventInfoDto eventInfoDto, TransferenceInfo transferenceInfo) {
        Bundle args = new Bundle();
        args.putParcelable("keyEventInfoDto", eventInfoDto);
        args.putParcelable("keyTransferenceInfo", transferenceInfo);
        EarlyWithdrawalsFragment registryEarlyWithdrawalsFragment = new EarlyWithdrawalsFragment();
        registryEarlyWithdrawalsFragment.setArguments(args);
        return registryEarlyWithdrawalsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        // Each key is checked on its own, so a bundle holding only one of them still fills that
        // field and leaves the other null.
        if (getArguments() != null) {
            if (getArguments().containsKey("keyTransferenceInfo"))
                transferenceInfo = getArguments().getParcelable("keyTransferenceInfo");
            if (getArguments().containsKey("keyEventInfoDto"))
                eventInfo = getArguments().getParcelable("keyEventInfoDto");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_account_early_withdrawals, container, false);
        // The controller is built only once per fragment instance, so it is reused when the view
        // is inflated again while the instance lives.
        if (presenter == null) {
            presenter = new GiftRegistryPdfController();
        }
        // findViews must run first, because bindData and setListeners use the view fields it sets.
        findViews();
        bindData();
        setListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header title is set again and the mega menu is turned off
        // again whenever the screen comes back into view.
        interactionListener.initCustomHeader(true, false, true, true, true, "",
                false, true, "Retiros anticipados");
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the already inflated root back to the tab host, which can then reuse it.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    public void bindData() {
        if (transferenceInfo != null) {
            TransferenceSummary summary = transferenceInfo.getTransferenceSummary();
            if (summary != null) {
                totalTransactionsText.setText(String.valueOf(summary.getTotalTransactionToMonedero()));
                // A positive total is placed in the text_formatted_withdraw template; a total of
                // 0, or a negative one, shows the bare formatted currency.
                if (summary.getTotalTransferredAmount() > 0) {
                    String text = getString(R.string.text_formatted_withdraw, ShoppingAppUtils.formatCurrency(summary.getTotalTransferredAmount()));
                    totalWithdrawnText.setText(text);
                } else {
                    totalWithdrawnText.setText(ShoppingAppUtils.formatCurrency(summary.getTotalTransferredAmount()));
                }
            }
            // Clearing first keeps items from being added twice when bindData runs again on a new
            // view.
            transferenceDetails.clear();
            if (transferenceInfo.getTransferenceDetails() != null &&
                    !transferenceInfo.getTransferenceDetails().isEmpty()) {
                transferenceDetails.addAll(transferenceInfo.getTransferenceDetails());
            }
        }
        productsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productsList.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list scrolls with its parent instead of on its
        // own.
        productsList.setNestedScrollingEnabled(false);
        productsAdapter = new TransferenceAdapter(transferenceDetails);
        productsList.setAdapter(productsAdapter);
    }

    public void findViews() {
        saveImage = rootView.findViewById(R.id.imgSave);
        mailImage = rootView.findViewById(R.id.imgMail);
        productsList = rootView.findViewById(R.id.recyclerProducts);
        totalTransactionsText = rootView.findViewById(R.id.txtRight1);
        totalWithdrawnText = rootView.findViewById(R.id.txtRight3);
        titleText = rootView.findViewById(R.id.txtTitleType);
    }

    public void setListeners() {
        saveImage.setOnClickListener(saveClickListener);
        mailImage.setOnClickListener(mailClickListener);
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without event data the tap does nothing; the controller is already set, since it is
            // created before the listeners are attached.
            if (eventInfo != null) {
                // The profile id is read at tap time, so it reflects the current value in
                // PropertiesManager.
                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                presenter.sendRegistryMail(profileId, eventInfo.getEventId(),
                        eventInfo.getEventSummaryDto().getEventdate(),
                        eventInfo.getEventType());

            }
        }
    };

    View.OnClickListener mailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (eventInfo != null) {
                // Asks the controller for the event's PDF, passing the host activity as the
                // context.
                presenter.requestPdf(getActivity(), eventInfo.getEventId());
            }
        }
    };
}
