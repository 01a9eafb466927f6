/*
 * Keeps the early-withdrawal fragment and its context, and builds one card adapter over a list it
 * owns, which the fragment attaches to its recycler and refills later. It also writes the step
 * indicator text into the fragment's root view.
 */
package util.vm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EmployeeCardInfo;
import mx.com.mitedor.shoppingapp.R;
import util.base2.BaseController;

public class CardListPresenter extends BaseController {

    private Context context;
    private EarlyWithdrawalFragment fragment;
    private util.bankcard.BankCardAdapter adapter;
    private List<EmployeeCardInfo> cards = new ArrayList<>();

    public CardListPresenter(EarlyWithdrawalFragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        // Context and fragment are assigned first because the adapter is built from their getters.
        // The adapter receives the same list instance held in cards.
        this.adapter = new util.bankcard.BankCardAdapter(getContext(), getFragment(), cards);
    }

    public Context getContext() {
        return context;
    }

    public util.bankcard.BankCardAdapter getAdapter() {
        return adapter;
    }

    public EarlyWithdrawalFragment getFragment() {
        return fragment;
    }

    /**
     * Does nothing when either the root view or the step label is missing.
     */
    public void setStepText(View rootView, String actual, String total) {
        if (rootView != null) {
            TextView txtText = (TextView) rootView.findViewById(R.id.text_step_early_withdrawal);
            if (txtText != null) {
                txtText.setText(getContext().getString(R.string.gift_text_step_early_withdrawal, actual, total));
            }
        }
    }
}
