/*
 * Shows a registry event's approximate bonus split into physical, personal and electronic
 * purchases, and opens an account statement for one purchase type when its row is tapped.
 * newInstance packs the bonus details, the in-transit and withdrawal amounts and an employee flag
 * into the arguments, and onCreate reads them back together with the current event from
 * AppSession. onCreateView inflates the layout and then runs bindViews, bindBonusValues and
 * setClickListeners in that order, because the last two use the views the first one finds. A tap
 * goes through onClick to loadItemSummary, which shows a loading dialog, asks ItemLookupLoader for
 * that type's purchased items and, on success, pushes GiftRegistryAccountStatementFragment with
 * the stored amounts.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.BonusDetails;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ElectronicItemsBonusInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPurchasedItemSummaryInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PersonalItemsBonusInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PhysicalItemsBonusInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.tabs.TabFragmentHost;
import util.giftregistry2.ItemLookupLoader;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class ApproximateBonusFragment extends BaseFragment2 implements DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {

    private LinearLayout electronicContainer;
    private LinearLayout personalContainer;
    private LinearLayout physicalContainer;
    private LinearLayout employeeContainer;

    private TextView physicalValidText;
    private TextView physicalInvalidText;
    private TextView physicalBonusText;
    private TextView personalValidText;
    private TextView personalInvalidText;
    private TextView personalBonusText;
    private TextView electronicValidText;
    private TextView electronicBonusText;
    private TextView totalBonusText;
    private TextView approximateBonusText;
    private TextView maxToReceiveText;

    private TextView messageText;

    private View rootView;
    /**
     * Stays null when the arguments carry no "bonusEventInfo"; bindBonusValues then leaves every
     * amount text as the layout defines it.
     */
    private BonusDetails bonusDetails = null;

    /**
     * These three amounts are not shown here; they are only passed unchanged to the account
     * statement fragment, and each stays 0 when its argument key is missing.
     */
    private double disponibleRetiro;
    private double retirado;
    private double inTransitAmount;
    /**
     * Captured once in onCreate from AppSession; onClick reads its event id with no null check, so
     * a row tap needs a current event to be set.
     */
    private EventInfoDto eventInfo;
    /**
     * Becomes true only when the "keyIsEmployee" argument is true; otherwise it keeps this
     * default.
     */
    private Boolean isEmployee = false;
    private ItemLookupLoader itemSummaryLoader;

    /**
     * Both callbacks hide the loading dialog that is opened first, so the dialog is closed on
     * either outcome; itemType is the same string later handed to the statement fragment.
     */
    private void loadItemSummary(String itemType, String eventId) {
        ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
        itemSummaryLoader.lookupItems(eventId, itemType, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                // The alert text is the error description taken from the response status.
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", response.getStatus().getErrorDescription());
                ScreenManager.getInstance().hideLoading();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                // Any other response type is ignored after the dialog is hidden, so nothing
                // further appears.
                if (response instanceof GetPurchasedItemSummaryInfoDto) {
                    GetPurchasedItemSummaryInfoDto itemSummaryInfoDto = (GetPurchasedItemSummaryInfoDto) response;
                    showItemSummary(itemSummaryInfoDto, itemType);
                }
            }
        });
    }

    /**
     * Opens the statement only when the response exists, reports success and has an item summary;
     * in every other case the tap ends silently.
     */
    private void showItemSummary(GetPurchasedItemSummaryInfoDto summaryInfoDto, String type) {
        if (summaryInfoDto != null && summaryInfoDto.isSuccessful() && summaryInfoDto.getItemSummary() != null) {
            Fragment itemsSummary = GiftRegistryAccountStatementFragment.newInstance(
                    type,
                    summaryInfoDto.getItemSummary(),
                    inTransitAmount,
                    disponibleRetiro,
                    retirado
            );
            ScreenManager.getInstance().showFragmentWithTag(itemsSummary, "", true, null);
        }
    }

    /**
     * The argument keys written here must match the keys read back in onCreate.
     */
    public static ApproximateBonusFragment newInstance(BonusDetails bonusDetails,
                                                       double inTransitAmount,
                                                       double disponibleRetiro,
                                                       double retirado,
                                                       boolean isEmployee) {
        Bundle args = new Bundle();
        args.putSerializable("bonusEventInfo", bonusDetails);
        args.putDouble("keyDisponibleRetiro", disponibleRetiro);
        args.putDouble("keyRetirado", retirado);
        args.putDouble("keyInTransit", inTransitAmount);
        args.putBoolean("keyIsEmployee", isEmployee);
        ApproximateBonusFragment fragment = new ApproximateBonusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each container id maps to the type string sent to the lookup: "personal", "physical" or
        // "electronic"; any other id only gets the base class handling.
        switch (view.getId()) {
            case R.id.linear_container_personal_purchase:
                loadItemSummary("personal", eventInfo.getEventId());
                break;
            case R.id.linear_container_physical:
                loadItemSummary("physical", eventInfo.getEventId());
                break;
            case R.id.linear_container_electronic:
                loadItemSummary("electronic", eventInfo.getEventId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        // Each value is read only when its key is present, so the defaults above (null, 0, false)
        // survive partial arguments.
        if (getArguments() != null) {
            if (getArguments().containsKey("bonusEventInfo")) {
                bonusDetails = (BonusDetails) getArguments().getSerializable("bonusEventInfo");
            }

            if (getArguments().containsKey("keyDisponibleRetiro")) {
                disponibleRetiro = getArguments().getDouble("keyDisponibleRetiro");
            }

            if (getArguments().containsKey("keyRetirado")) {
                retirado = getArguments().getDouble("keyRetirado");
            }

            // getBoolean returns false for a missing key, so an absent or false flag both leave
            // isEmployee false.
            if (getArguments().getBoolean("keyIsEmployee")) {
                isEmployee = getArguments().getBoolean("keyIsEmployee", false);
            }

            if (getArguments().containsKey("keyInTransit")) {
                inTransitAmount = getArguments().getDouble("keyInTransit");
            }
        }
        // The loader is created once per fragment instance and kept when the view is recreated.
        if (itemSummaryLoader == null) itemSummaryLoader = new ItemLookupLoader();
        // Later changes to the session's current event are not picked up until the fragment is
        // created again.
        this.eventInfo = AppSession.getCurrentEvent();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_approximate_bonus, container, false);

        // bindViews must come first: bindBonusValues and setClickListeners dereference the fields
        // it fills from rootView.
        bindViews();
        bindBonusValues();
        setClickListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reset on every resume, with "Aproximado de bono" as its title, and the
        // mega menu is disabled each time.
        interactionListener.initCustomHeader(true,
                false,
                true,
                true,
                true,
                "",
                false,
                true,
                "Aproximado de bono"
        );
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the same root view that onCreateView inflated, so the tab host reuses it as it
        // is.
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    /**
     * The employee section is shown or hidden first, regardless of bonusDetails; each category's
     * texts are filled only when that category's info is present, and the electronic category has
     * no not-eligible amount to show.
     */
    public void bindBonusValues() {
        if (isEmployee) {
            employeeContainer.setVisibility(View.VISIBLE);
        } else {
            employeeContainer.setVisibility(View.GONE);
        }

        if (bonusDetails != null) {
            PhysicalItemsBonusInfo physicalItemsBonusInfo = bonusDetails.getPhysicalItemsBonusInfo();
            PersonalItemsBonusInfo personalItemsBonusInfo = bonusDetails.getPersonalItemsBonusInfo();
            ElectronicItemsBonusInfo electronicItemsBonusInfo = bonusDetails.getElectronicItemsBonusInfo();

            if (physicalItemsBonusInfo != null) {
                physicalValidText.setText(ShoppingAppUtils.formatCurrency(physicalItemsBonusInfo.getTotalBonusEligibleAmont()));
                physicalInvalidText.setText(ShoppingAppUtils.formatCurrency(physicalItemsBonusInfo.getTotalAmountNotEligibleForBonus()));
                physicalBonusText.setText(ShoppingAppUtils.formatCurrency(physicalItemsBonusInfo.getTotalBonusAccumulated()));
            }

            if(personalItemsBonusInfo != null) {
                personalValidText.setText(ShoppingAppUtils.formatCurrency(personalItemsBonusInfo.getTotalBonusEligibleAmont()));
                personalInvalidText.setText(ShoppingAppUtils.formatCurrency(personalItemsBonusInfo.getTotalAmountNotEligibleForBonus()));
                personalBonusText.setText(ShoppingAppUtils.formatCurrency(personalItemsBonusInfo.getTotalBonusAccumulated()));
            }

            if(electronicItemsBonusInfo != null) {
                electronicValidText.setText(ShoppingAppUtils.formatCurrency(electronicItemsBonusInfo.getTotalBonusEligibleAmont()));
                electronicBonusText.setText(ShoppingAppUtils.formatCurrency(electronicItemsBonusInfo.getTotalBonusAccumulated()));
            }

            // totalBonusText and maxToReceiveText both take getTotalBonusEligibleAmount, while
            // approximateBonusText takes getTotalBonusAmount.
            totalBonusText.setText(ShoppingAppUtils.formatCurrency(bonusDetails.getTotalBonusEligibleAmount()));
            approximateBonusText.setText(ShoppingAppUtils.formatCurrency(bonusDetails.getTotalBonusAmount()));
            maxToReceiveText.setText(ShoppingAppUtils.formatCurrency(bonusDetails.getTotalBonusEligibleAmount()));
        }
    }

    /**
     * Every lookup reads from rootView, so this must run after the inflate in onCreateView.
     */
    public void bindViews() {
        personalContainer = rootView.findViewById(R.id.linear_container_personal_purchase);
        physicalContainer = rootView.findViewById(R.id.linear_container_physical);
        electronicContainer = rootView.findViewById(R.id.linear_container_electronic);
        employeeContainer = rootView.findViewById(R.id.lnEmployee);

        messageText = rootView.findViewById(R.id.txtMessageInfo);

        physicalValidText = rootView.findViewById(R.id.text_mount_valid_physical);
        physicalInvalidText = rootView.findViewById(R.id.text_mount_invalid_physical);
        physicalBonusText = rootView.findViewById(R.id.text_mount_bonus_physical);
        personalValidText = rootView.findViewById(R.id.text_mount_valid_personal);
        personalInvalidText = rootView.findViewById(R.id.text_mount_invalid_personal);
        personalBonusText = rootView.findViewById(R.id.text_mount_bonus_personal);
        electronicValidText = rootView.findViewById(R.id.text_mount_valid_electronic);
        electronicBonusText = rootView.findViewById(R.id.text_mount_bonus_electronic);
        totalBonusText = rootView.findViewById(R.id.text_mount_total_bonus);
        approximateBonusText = rootView.findViewById(R.id.text_mount_approximate_bonus);
        maxToReceiveText = rootView.findViewById(R.id.text_mount_max_to_receive);
    }

    /**
     * The fragment itself is the listener for the three category rows; the employee container gets
     * no listener, so taps on it reach no case in onClick.
     */
    public void setClickListeners() {
        electronicContainer.setOnClickListener(this);
        physicalContainer.setOnClickListener(this);
        personalContainer.setOnClickListener(this);
    }

    @Override
    public void onFinished() {
    }
}
