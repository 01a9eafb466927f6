/*
 * Drives the first cancellation step: it decides which items can be selected, loads the
 * cancellation reasons, tracks which reason is chosen and tells the view what to show. refresh is
 * the entry point. It either reuses reasons already on the model or requests them through
 * AtgRepository, whose reply arrives in onSuccessResponse or onErrorResponse. setupAdapters then
 * builds both adapters, fires warnings and analytics, and hands the adapters to the view. Item and
 * reason choices are stored on the CommerceItem and TrackingEvent objects of the shared
 * OrderTracking model, and that model is what step two receives.
 */
package util.cancelorder;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.ReasonCancelDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.ReasonsCancel;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.adapters2.CancelItemAdapter;
import util.adapters2.CancelReasonAdapter;
import util.base2.BasePresenter2;
import util.network.ApiClient;
import util.navigation2.AtgRepository;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.order2.TrackingEvent;

public class CancelOrderStep1Presenter extends BasePresenter2<CancelOrderStep1View> {

    /**
     * Must be set through setModel before refresh; item and reason choices are written into it.
     */
    private OrderTracking cancelModel;
    private CancelItemAdapter itemsAdapter;
    private CancelReasonAdapter reasonsAdapter;
    /**
     * Holds the selectable items, not only the selected ones: getSelectableItems clears and
     * refills this same list, and selectAll and onContinueClicked iterate it.
     */
    private ArrayList<CommerceItem> selectedItems = new ArrayList<>();

    public CancelOrderStep1Presenter(CancelOrderStep1View view) {
        super(view);
    }

    /**
     * showWarnings runs before setupLists, and updateSelectState runs last so the select-all row
     * and continue area are set after both adapters are attached.
     */
    private void setupAdapters() {
        ArrayList<CommerceItem> selectables = getSelectableItems();
        // Because getSelectableItems admits only items whose isCancelled() is true, a single
        // selectable item ends up selected here.
        if (selectables.size() == 1) {
            //Select the one left if it is cancelled
            selectables.get(0).setSelected(selectables.get(0).isCancelled());
        }
        itemsAdapter = new CancelItemAdapter(selectables, new CancelItemAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(CommerceItem item) {
                updateSelectState();
            }
        });
        reasonsAdapter = new CancelReasonAdapter(cancelModel.getTrackingEvents(), new CancelReasonAdapter.ReasonSelectListener() {
            @Override
            public void onReasonSelected(TrackingEvent reasonEvent) {
                //Deselect old ones (if any), leave only one selected
                for (TrackingEvent currentReason : cancelModel.getTrackingEvents()) {
                    // Matching is by description, so two reasons sharing a description would both
                    // end up completed. The chosen description and code are then copied onto the
                    // model's order status and order type.
                    currentReason.setCompleted(reasonEvent.getEventDescription().equals(currentReason.getEventDescription()));
                }
                cancelModel.setOrderStatus(reasonEvent.getEventDescription());
                cancelModel.setOrderType(reasonEvent.getEventCode());
                reasonsAdapter.notifyDataSetChanged();
                updateContinueButton();
            }
        });
        showWarnings();
        view.setupLists(itemsAdapter, reasonsAdapter);
        updateSelectState();
    }

    /**
     * Reasons already on the model are reused, so a later refresh does not request them again;
     * otherwise a progress dialog is shown and the presenter itself is passed as the response
     * callback.
     */
    private void loadItemsOrFetch() {
        if (cancelModel.getTrackingEvents() != null && cancelModel.getTrackingEvents().size() != 0) {
            setupAdapters();
        } else {
            view.showProgressDialog(null);
            AtgRepository.getInstance().requestReasonsCancel(this);
        }
    }

    private void showError(String message) {
        view.showErrorAlertNotification(message);
    }

    /**
     * A null response or reason list returns without building adapters, so the lists are never set
     * up. Missing descriptions or ids become empty strings, and every event starts not completed.
     */
    private void handleReasons(ReasonCancelDto response) {
        if (response == null || response.getReasonsCancel() == null) {
            return;
        }
        ArrayList<TrackingEvent> events = new ArrayList<>();
        for (ReasonsCancel reason : response.getReasonsCancel()) {
            TrackingEvent event = new TrackingEvent();
            event.setEventDescription(TextUtils.isEmpty(reason.getDescription()) ? "" : reason.getDescription());
            event.setEventCode(TextUtils.isEmpty(reason.getId()) ? "" : reason.getId());
            event.setCompleted(false);
            events.add(event);
        }
        cancelModel.setTrackingEvents(events);
        setupAdapters();
    }

    /**
     * Keeps items whose isGwpItem() is false and isCancelled() is true by clearing and refilling
     * the shared selectedItems list, so each call also changes the list that was passed to the
     * items adapter.
     */
    private ArrayList<CommerceItem> getSelectableItems() {
        selectedItems.clear();
        for (CommerceItem item : cancelModel.getItems()) {
            if (!item.isGwpItem() && item.isCancelled()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * With two or more selectable items the select-all row is shown, checked only if every item is
     * selected; with zero or one the row is hidden. For example, three selectable items with two
     * selected leave the box unchecked.
     */
    private void updateSelectState() {
        ArrayList<CommerceItem> selectable = getSelectableItems();
        if (selectable.size() > 1) {
            boolean allSelected = true;
            for (CommerceItem item : selectable) {
                if (!item.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            view.showSelectItemsView();
            view.setSelectAllChecked(allSelected);
        } else {
            view.showItemsUnavailable();
        }
        updateContinueButton();
    }

    /**
     * Alerts longer than 100 characters are cut to their first 99 before publishing, so a
     * 130-character warning is sent as 99 characters.
     */
    private void trackCancelStart(CommerceItem item, String alert) {
        if (alert.length() > 100) {
            alert = alert.substring(0, 99);
        }
        Bundle data = new Bundle();
        data.putString("eventCategory", "Cancelacion");
        data.putString("eventAction", "Inicio");
        data.putString("step", "1");
        data.putString("alerta", alert);
        data.putString("name", item.getDisplayName());
        data.putString("sku", item.getProductId());
        data.putString("sku_especifico", item.getSkuId());
        data.putString("price", String.valueOf(item.getAmount()));
        data.putString("quantity", String.valueOf(item.getQuantity()));
        data.putString("seller", item.getSellerName());
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.cancelacion_inicio),
                data, ShoppingAppApplication.getAppContext());
    }

    /**
     * The continue area is shown only once some reason is completed; with no items or no reasons
     * the view shows its empty state instead.
     */
    private void updateContinueButton() {
        if (cancelModel.getItems().size() > 0 && cancelModel.getTrackingEvents().size() > 0) {
            boolean eventSelected = false;
            for (TrackingEvent event : cancelModel.getTrackingEvents()) {
                if (event.isCompleted()) {
                    eventSelected = true;
                    break;
                }
            }
            if (eventSelected) {
                view.showContinueLayout();
            } else {
                view.hideContinueLayout();
            }
        } else {
            view.showItemsUnavailable();
        }
    }

    /**
     * Each item publishes one start event with the warning text that applies to it, or an empty
     * alert. The view warning is 3 when both kinds occur, 1 for GWP items alone, 2 for the other
     * kind alone, and nothing otherwise.
     */
    private void showWarnings() {
        if (cancelModel.getItems().size() > 0) {
            boolean containsGWP = false;//There is at least one GWP
            boolean containsNotCancelledandWithNoMessage = false;//Check if there is an item NOT cancelled without Cancel message
            for (CommerceItem item : cancelModel.getItems()) {
                if (item.isGwpItem()) {
                    trackCancelStart(item, CommonUtils.getStringSafe(R.string.cancellations_warning_1));
                    containsGWP = true;
                } else if (!item.isCancelled() && !item.isGwpItem() && item.getCancelMessage().isEmpty()) {
                    trackCancelStart(item, CommonUtils.getStringSafe(R.string.cancellations_warning_2));
                    containsNotCancelledandWithNoMessage = true;
                } else {
                    trackCancelStart(item, "");
                }
            }

            if (containsGWP && containsNotCancelledandWithNoMessage) {
                view.showWarning(3);
            } else if (containsGWP) {
                view.showWarning(1);
            } else if (containsNotCancelledandWithNoMessage) {
                view.showWarning(2);
            }
        }
    }

    /**
     * Error 1 when no selectable item is selected, error 2 when no reason is completed, otherwise
     * the whole model goes to step two. The item check comes first, so with neither chosen only
     * error 1 shows.
     */
    public void onContinueClicked() {
        if (cancelModel.getItems().size() > 0 && cancelModel.getTrackingEvents().size() > 0) {
            ArrayList<CommerceItem> selectedItemList = new ArrayList<>();
            boolean itemSelected = false;
            for (CommerceItem item : selectedItems) {
                if (item.isSelected()) {
                    itemSelected = true;
                    selectedItemList.add(item);
                    break;
                }
            }
            boolean eventSelected = false;
            for (TrackingEvent currentEvent : cancelModel.getTrackingEvents()) {
                if (currentEvent.isCompleted()) {
                    eventSelected = true;
                    break;
                }
            }
            if (!itemSelected) {
                view.showSelectionError(1);
            } else if (!eventSelected) {
                view.showSelectionError(2);
            } else {
                view.navigateToStep2(cancelModel);
            }
        } else {
            view.showSelectionError(1);
        }
    }

    /**
     * Selecting sets each listed item to its own isCancelled() value, and deselecting clears them
     * all; updateSelectState then syncs the checkbox and continue area again.
     */
    public void selectAll(boolean selected) {
        for (CommerceItem item : selectedItems) {
            item.setSelected(selected ? item.isCancelled() : false);
        }
        itemsAdapter.notifyDataSetChanged();
        updateSelectState();
    }

    /**
     * Called from the fragment's onCreateView; a missing model or item list hides the continue
     * area and shows the empty state without sending any request.
     */
    public void refresh() {
        if (cancelModel != null && cancelModel.getItems() != null) {
            loadItemsOrFetch();
        } else {
            view.hideContinueLayout();
            view.showItemsUnavailable();
        }
    }

    public void setModel(OrderTracking model) {
        this.cancelModel = model;
    }

    /**
     * For the reasons request, the dialog is hidden and the error description is shown, or an
     * empty string when there is none, which the fragment turns into its connection error text.
     * Other endpoints go to the base handling.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        String errorMessage = errorResponse.getStatus() == null ||
                TextUtils.isEmpty(errorResponse.getStatus().getErrorDescription()) ? "" : errorResponse.getStatus().getErrorDescription();
        switch (endpoint) {
            case ReasonsCancel:
                view.hideProgressDialog();
                showError(errorMessage);
                break;
            default:
                super.onErrorResponse(endpoint, errorResponse);
                break;
        }
    }

    /**
     * The base handling runs first for every endpoint; only the reasons reply is handled further,
     * by casting it to ReasonCancelDto.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successResponse) {
        super.onSuccessResponse(endpoint, successResponse);
        switch (endpoint) {
            case ReasonsCancel:
                handleReasons((ReasonCancelDto) successResponse);
                break;
            default:
                break;
        }
    }
}
