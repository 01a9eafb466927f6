/*
 * Backs the list of payment cards. updateCards fills the rows, and onBindViewHolder binds each row
 * and attaches two click handlers, one on the row container and one on the radio button. Both
 * handlers publish an analytics event built from the stored card and balance, and write the tapped
 * row's alias, number, id, VPL email, VPL phone and type into PropertiesManager. They then mark
 * that row as the only selected one and go back. Requests from rows to hide the CVV tooltip are
 * forwarded to the CvvTooltipListener.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.carddata.CardModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.debitcard.DebitCardPayment;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionViewHolder> implements PaymentOptionViewHolder.PaymentOptionListener {

    /**
     * Not null after construction; updateCards replaces it when asked to clear.
     */
    private List<DebitCardPayment> items = null;

    private CvvTooltipListener listener = null;

    /**
     * Both card and balance keep the last non-null values given to updateCards. The click handlers
     * read card.getSubtitle() and balance.getData(), so both need to be set before a row is
     * tapped.
     */
    private CardModel card;
    private BalanceDto balance;


    public PaymentOptionsAdapter(CvvTooltipListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }


    /**
     * Leaves exactly the row at position enabled and every other row disabled, then rebinds all
     * rows. With three rows and position 1, the flags become false, true, false; a position
     * outside the list disables every row.
     */
    private void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            DebitCardPayment item = items.get(i);
            item.setPaymentEnabled(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * A null card or balance keeps the previous value. When clear is true the list is replaced;
     * when it is false the rows are appended, so 2 existing rows plus 3 new rows gives 5.
     */
    public void updateCards(boolean clear, List<DebitCardPayment> itemsP, CardModel currentCard, BalanceDto balance) {
        if (currentCard != null) {
            this.card = currentCard;
        }

        if (balance != null) {
            this.balance = balance;
        }

        if (clear || items == null) {
            items = new ArrayList<>();
            items.clear();
        }

        if (itemsP != null && !itemsP.isEmpty()) {
            items.addAll(itemsP);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PaymentOptionViewHolder holderCardDebit, final int position) {
        // Update the holderCardDebit items
        holderCardDebit.bind(items.get(position));
        // The container handler toggles the radio itself, while the radio handler below relies on
        // the radio's own toggle.
        holderCardDebit.getLinearPayDebit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last four characters are taken only when the subtitle has at least four.
                // "Debit 1234" gives "1234", while a shorter subtitle gives "".
                String card4DigitsP = "";
                if (card.getSubtitle().length() >= 4) {
                    card4DigitsP = card.getSubtitle().substring(card.getSubtitle().length() - 4);
                }

                Bundle bundle = new Bundle();
                bundle.putString("screenName", "ChangeCardScreen");
                bundle.putString("step", "Revision pago");
                bundle.putString("option", "Cambio tarjeta");
                // The total comes from the stored balance, not from the tapped row.
                bundle.putString("total", balance.getData().getTotal());
                bundle.putString("tarjetaTitular", card.getPromoCode());
                bundle.putString("ult4Dig", card4DigitsP);
                bundle.putString("tarjetaTipo", card.getCardType());
                bundle.putString("flag", "n/a");


                LiverpoolAnalytics.publish("hub_de_pagos", bundle, ShoppingAppApplication.getAppContext());

                    // This only flips the visible radio; selectItem then rebinds every row, and
                    // bind sets each radio from its payment flag.
                    holderCardDebit.getRadioPayDebit().setChecked(!holderCardDebit.getRadioPayDebit().isChecked());
                    PropertiesManager propertiesManager = PropertiesManager.getInstance();

                    // The position is read at click time through getAdapterPosition, not from the
                    // bound position, so the properties describe the row currently under the tap.
                    // The alias is the card brand when it is non-empty and the nickname otherwise,
                    // matching the row label.
                    propertiesManager.setProperty(PropertiesManager.PropertyKey.CardAliasPaymentHub, !TextUtils.isEmpty(items.get(holderCardDebit.getAdapterPosition()).getCardBrand())?items.get(holderCardDebit.getAdapterPosition()).getCardBrand():items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getNickname());
                    propertiesManager.setProperty(PropertiesManager.PropertyKey.CardNumberPaymentHub,  items.get(holderCardDebit.getAdapterPosition()).getCardNumber());
                    propertiesManager.setProperty(PropertiesManager.PropertyKey.CardIdPaymentHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getCardId());
                    propertiesManager.setProperty(PropertiesManager.PropertyKey.CardEMAILVPLHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getVplEmail());
                    propertiesManager.setProperty(PropertiesManager.PropertyKey.CardPHONEVPLHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getVplPhone());
                    propertiesManager.setProperty(PropertiesManager.PropertyKey.CardTypePaymentHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getCardType());
                // The row is marked as selected before navigating back, so the list state matches
                // the stored properties.
                selectItem(holderCardDebit.getAdapterPosition());
                ((PaymentOptionsFragment2)AppSession.getInstance().getAnalyticsTracker()).goBack();
            }
        });
        // This does the same work as the container handler, minus the manual toggle, and adds two
        // more analytics events.
        holderCardDebit.getRadioPayDebit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String card4DigitsP = "";
                if (card.getSubtitle().length() >= 4) {
                    card4DigitsP = card.getSubtitle().substring(card.getSubtitle().length() - 4);
                }

                Bundle bundle = new Bundle();
                bundle.putString("screenName", "ChangeCardScreen");
                bundle.putString("step", "Revision pago");
                bundle.putString("option", "Cambio tarjeta");
                bundle.putString("total", balance.getData().getTotal());
                bundle.putString("tarjetaTitular", card.getPromoCode());
                bundle.putString("ult4Dig", card4DigitsP);
                bundle.putString("tarjetaTipo", card.getCardType());
                bundle.putString("flag", "n/a");


                LiverpoolAnalytics.publish("hub_de_pagos", bundle, ShoppingAppApplication.getAppContext());


                PropertiesManager propertiesManager = PropertiesManager.getInstance();

                propertiesManager.setProperty(PropertiesManager.PropertyKey.CardAliasPaymentHub, !TextUtils.isEmpty(items.get(holderCardDebit.getAdapterPosition()).getCardBrand())?items.get(holderCardDebit.getAdapterPosition()).getCardBrand():items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getNickname());
                propertiesManager.setProperty(PropertiesManager.PropertyKey.CardNumberPaymentHub,  items.get(holderCardDebit.getAdapterPosition()).getCardNumber());
                propertiesManager.setProperty(PropertiesManager.PropertyKey.CardIdPaymentHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getCardId());
                propertiesManager.setProperty(PropertiesManager.PropertyKey.CardEMAILVPLHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getVplEmail());
                propertiesManager.setProperty(PropertiesManager.PropertyKey.CardPHONEVPLHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getVplPhone());
                propertiesManager.setProperty(PropertiesManager.PropertyKey.CardTypePaymentHub, items.get(holderCardDebit.getAdapterPosition()).getDebitCard().getCardType());
                // Extra event logged only on a radio tap.
                AnalyticsManager.getInstance().logEvent("SelectDebitCard", "Seleccionar tarjeta para pago");
                Bundle paramsPayByCard = new Bundle();

                // The parameter keys are resolved from string resources through
                // CommonUtils.getStringSafe.
                paramsPayByCard.putString(CommonUtils.getStringSafe(R.string.screen_name), "PaymentOptionsScreen");
                paramsPayByCard.putString(CommonUtils.getStringSafe(R.string.step), "Seleccionar tarjeta para pago");

                LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.pagar_mi_tarjeta),paramsPayByCard, ShoppingAppApplication.getAppContext());

                selectItem(holderCardDebit.getAdapterPosition());
                ((PaymentOptionsFragment2)AppSession.getInstance().getAnalyticsTracker()).goBack();
            }
        });



    }

    @Override
    public PaymentOptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View currentView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hub_item_credit_card, viewGroup, false);

        // The adapter passes itself as the row listener, so row requests reach onHideCvvTooltip
        // below.
        return new PaymentOptionViewHolder(currentView, this);
    }

    @Override
    public void onHideCvvTooltip() {
        // Forwarded only when a listener was supplied.
        if (listener != null) {
            listener.onHideCvvTooltip();
        }
    }

    public interface CvvTooltipListener {
        void onHideCvvTooltip();
    }

}
