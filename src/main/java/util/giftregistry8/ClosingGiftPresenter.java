/*
 * Loads a gift registry's closing-gift details and passes their delivery addresses and first SKU
 * to the closing fragment. It also holds the bank-card list adapter for that screen.
 * requestClosingGift, or loadOpeningInfo, sends a CLOSING-type request with this presenter as the
 * callback. The reply reaches onSuccessResponse, which sends GetOpeninClosingGift replies to
 * handleClosingGift, and that method calls setOpeningData only when every needed piece is present.
 * The employee-card list is shared with the adapter built in the constructor, and setEmployeeCards
 * swaps the presenter's list and pushes the new one into that adapter.
 */
package util.giftregistry8;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EmployeeCardInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetOpeninClosingGiftDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpenAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpeningGiftDetailsForEventInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfoOpening;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.OpeninClosingGiftParams;
import mx.com.mitedor.shoppingapp.R;

import util.bankcard.BankCardAdapter;
import util.base2.BaseController;
import util.giftclosing.GiftClosingFragment;
import util.network.ApiClient;

public class ClosingGiftPresenter extends BaseController {

    private BankCardAdapter adapter;
    /**
     * Starts as an empty list so the adapter is never built with a null list; setEmployeeCards
     * later replaces this reference.
     */
    private List<EmployeeCardInfo> employeeCards = new ArrayList<>();
    private GiftClosingFragment parentView;
    private Context context;

    public ClosingGiftPresenter(GiftClosingFragment parentView) {
        // The context is read from the fragment's activity once, at construction, so it is null if
        // the fragment was not attached then; getContext returns this stored value, not a fresh
        // lookup.
        this.context = parentView.getActivity();
        this.parentView = parentView;
        // Must come after the two fields above are set, because the adapter receives them through
        // the getters.
        adapter = new BankCardAdapter(getContext(), getParentView(), employeeCards);
    }

    /**
     * Formats the moment of the call with a formatter built on each call; it reads no presenter
     * state, so it can be called without an instance.
     */
    public static String getCurrentDate() {

        SimpleDateFormat df = new SimpleDateFormat("", new Locale("",""));
        Date date = new Date();
        return df.format(date);
    }

    /**
     * Returns silently at the first missing piece: a null reply, a null view, no details, a null
     * or empty address list, or no SKU. Only the first SKU is used: with three SKUs and two
     * addresses, setOpeningData gets both addresses and SKU 0.
     */
    private void handleClosingGift(GetOpeninClosingGiftDto response) {

        if(response == null || parentView == null){
            return;
        }

        OpeningGiftDetailsForEventInfo openingGiftDetails = response.getOpeningGiftDetailsForEventInfo();

        if(openingGiftDetails == null) {
            return;
        }

        List<OpenAddressInfo> addressInfoList = openingGiftDetails.getAddressInfo();
        List<SkuInfoOpening> skuInfoOpenings = openingGiftDetails.getSkuInfo();

        SkuInfoOpening skuInfo = null;

        if (skuInfoOpenings != null && !skuInfoOpenings.isEmpty()) {
            skuInfo = skuInfoOpenings.get(0);
        }

        if (addressInfoList == null || addressInfoList.isEmpty() || skuInfo == null) {
            return;
        }

        parentView.setOpeningData(addressInfoList, skuInfo);

    }

    public Context getContext() {
        return context;
    }

    public void requestClosingGift(String giftId) {
        getWebServicesManager().requestOpeninClosingGift(giftId, OpeninClosingGiftParams.GiftType.CLOSING, this);
    }

    public BankCardAdapter getAdapter() {
        return adapter;
    }

    public GiftClosingFragment getParentView() {
        return parentView;
    }

    public void setEmployeeCards(List<EmployeeCardInfo> employeeCards) {
        this.employeeCards = employeeCards;
        if (adapter != null) {
            adapter.replaceItems(employeeCards);
        }
    }

    /**
     * Does nothing if the root view or the text view is missing; getContext must be non-null here,
     * which holds once the presenter was built from an attached fragment.
     */
    public void setEarlyWithdrawalText(View rootView, String openDate, String recipientName) {
        if (rootView != null) {
            TextView text = rootView.findViewById(R.id.text_step_early_withdrawal);
            if (text != null) {
                text.setText(getContext().getString(R.string.gift_text_step_early_withdrawal, openDate, recipientName));
            }
        }
    }

    /** The list adapter of the employee cards. */
    public BankCardAdapter getListAdapter() {
        return getAdapter();
    }

    /** Shows the step ("Paso 1 de 2") on the closing screen. */
    public void bindView(View rootView, String step, String total) {
        // Passes step and total straight through, in that order, as the two format arguments of
        // the early-withdrawal string.
        setEarlyWithdrawalText(rootView, step, total);
    }

    /** Asks for the closing gift of the event (its SKU and the delivery addresses). */
    public void loadOpeningInfo(String eventId) {
        requestClosingGift(eventId);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
        // The base handler runs first. Only GetOpeninClosingGift is handled and other endpoints
        // are ignored; the cast relies on that endpoint's reply being a GetOpeninClosingGiftDto.
        super.onSuccessResponse(request, response);
        if(request == null){
            return;
        }
        switch (request) {
            case GetOpeninClosingGift:
                handleClosingGift((GetOpeninClosingGiftDto) response);
                break;
        }
    }

}
