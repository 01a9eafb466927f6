/*
 * Supplies the two pages of a payment screen to a ViewPager: a card-options page for debit card
 * payment and an SPEI transfer page. The constructor builds both fragments up front from one
 * CardModel, writes card details into AppSession and publishes an analytics event. Each new
 * adapter therefore publishes another event and overwrites those session values. The card-options
 * fragment is given this adapter as its CardOptionsPresenter. onAdd and onDelete refresh that
 * fragment and then forward to the CardAddDeleteListener.
 */
package util.cardpayment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.cardoption.CardOptionsFragment;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.cardoption.CardOptionsPresenter;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.spei.PaywithSpeiErrorFragment;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.spei.PaywithSpeiFragment;

import util.card2.CardAddDeleteListener;
import util.carddata.CardModel;

public class PaymentPagerAdapter extends FragmentStatePagerAdapter implements CardOptionsPresenter {

    private CardOptionsFragment cardOptionsFragment;
    private Fragment speiFragment;

    private CardAddDeleteListener listener = null;

    /**
     * cardModel must be non-null, since its last digits, holder, type and CLABE are all read here.
     */
    public PaymentPagerAdapter(FragmentManager fm, CardModel cardModel, CardAddDeleteListener listener) {
        super(fm);
        this.listener = listener;

        cardOptionsFragment = CardOptionsFragment.newInstance(cardModel);

        Bundle argsCard = new Bundle();
        argsCard.putParcelable("keyCreditCard", cardModel);
        cardOptionsFragment.setArguments(argsCard);
        cardOptionsFragment.setInteface(this);

        Bundle data = new Bundle();

        // The session's brand, filter and sort options receive the card's last digits, holder and
        // card type respectively.
        AppSession.getInstance().setBrand(cardModel.getLastDigits().replaceAll("", ""));
        AppSession.getInstance().setFilterOption(cardModel.getCardHolder());
        AppSession.getInstance().setSortOption(cardModel.getCardType());

        data.putString(CommonUtils.getStringSafe(R.string.screen_name), "PaymentOptions");
        data.putString(CommonUtils.getStringSafe(R.string.step), "Obtener Mi Cuenta CLABE");
        data.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), cardModel.getLastDigits().replaceAll("", ""));
        data.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), cardModel.getCardHolder());
        data.putString(CommonUtils.getStringSafe(R.string.type_card_tag), cardModel.getCardType());

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_pagos_spei), data, ShoppingAppApplication.getAppContext());

        // TextUtils.isEmpty treats null and an empty string alike, so a card without a CLABE gets
        // the error page instead of the transfer page.
        if(!TextUtils.isEmpty(cardModel.getClabe())) {
            speiFragment = PaywithSpeiFragment.newInstance(cardModel.getClabe());
        } else {
            speiFragment = PaywithSpeiErrorFragment.newInstance();
        }

    }

    public void refresh() {
        cardOptionsFragment.updateData();
    }
    @Override
    public Fragment getItem(int position) {
        // default shares the case 0 branch, so any position other than 1 returns the card-options
        // fragment.
        switch (position) {
            default:
            case 0:
            {
                return cardOptionsFragment;
            }
            case 1:
            {
                return speiFragment;
            }
        }
    }

    @Override
    public void onAdd() {
        // With no listener the add is ignored entirely, including the fragment refresh; onDelete
        // follows the same rule.
        if (listener != null) {
            cardOptionsFragment.updateData();
            listener.onAdd();
        }
    }

    @Override
    public void onDelete() {
        if (listener != null) {
            cardOptionsFragment.updateData();
            listener.onDelete();
        }
    }

    /**
     * Fixed at two pages, matching the two branches of getItem and getPageTitle.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            default:
            case 0:
            {
                return "Pago con tarjeta de\nd\u00e9bito";
            }
            case 1:
            {
                return "Pago con transferencia\nSPEI";
            }
        }
    }

}
