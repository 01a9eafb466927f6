/*
 * Shows the verification step of an early withdrawal or closing for a GiftTransferData received
 * through arguments, and submits it once the user is confirmed. onCreate builds a
 * TransferenceRequester, attaches responseListener and reads the arguments; onViewCreated then
 * sets the header, fills the views and sets the step label. The confirm button opens a further
 * screen, and a later RESULT_OK in onActivityResult sends the request, whose reply reaches
 * handleResponse to open the confirmation fragment or show an alert. cantWithdraw both selects the
 * detailed summary and is sent as the partial-withdrawal flag.
 */
package util.withdrawal2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PostSubmitTransferenceDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.gift2.GiftTransferData;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.withdrawal.ConfirmEarlyWithdrawalFragment;
import util.tabs.TabFragmentHost;

public class WithdrawVerificationFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;
    /**
     * Read from arguments in onCreate; while null, initViews does nothing and no custom header is
     * set.
     */
    private GiftTransferData bankAccount = null;
    private TransferenceRequester presenter = null;
    private boolean haveGift = false;
    /**
     * Filled from the keyCantWithDraw argument, which newInstance writes from isPartialWithdrawal;
     * stays true when that key is absent.
     */
    private boolean cantWithdraw = true;

    /**
     * Returns early without a view or bank account, so no click listeners are attached and section
     * visibility stays as inflated.
     */
    private void initViews(@Nullable View rootView) {
        if (rootView == null)
            return;

        if (bankAccount == null)
            return;

        View btnCancel = rootView.findViewById(R.id.btn_cancel_verificate_withdrawal);
        Button btnConfirm = rootView.findViewById(R.id.btn_confirm_early_withdrawal);

        LinearLayout llBonus = rootView.findViewById(R.id.linear_content_bonus);

        if (btnCancel != null) {
            btnCancel.setOnClickListener(this);
        }
        if (btnConfirm != null) {
            // PARTIAL puts retiro into the button text; every other transference type puts cierre.
            btnConfirm.setText(getString(R.string.gift_btn_text_confirm, bankAccount.getTransferenceType() == TransferenceOptionsParams.TransferenceType.PARTIAL ? "retiro" : "cierre"));
            btnConfirm.setOnClickListener(this);
        }

        // When true, the wallet, title, beneficiary, card, date, amount and total fields are
        // filled; otherwise the step-two container is hidden instead.
        if (cantWithdraw) {
            TextView textWalletType = rootView.findViewById(R.id.text_wallet_type);
            TextView textTitle = rootView.findViewById(R.id.text_verificate_title);
            TextView tvName = rootView.findViewById(R.id.text_beneficiario_name);
            TextView tvCardNumber = rootView.findViewById(R.id.text_card_number);
            TextView tvDate = rootView.findViewById(R.id.text_date);
            TextView tvAmount = rootView.findViewById(R.id.text_amount);

            TextView tvTotal = rootView.findViewById(R.id.text_total);
            TextView tvBonus = rootView.findViewById(R.id.text_bonus);

            // A null account yields an empty wallet name instead of a dereference of null.
            ShoppingAppUtils.setText2(textWalletType, getString(R.string.gift_text_withdrawal_wallet, bankAccount.getAccount() != null ? bankAccount.getAccount().getAccountName() : ""));
            ShoppingAppUtils.setText2(textTitle, getString(R.string.gift_text_title_verificate_early, bankAccount.getTransferenceType() == TransferenceOptionsParams.TransferenceType.PARTIAL ? "retiro anticipado" : "cierre de mesa"));
            ShoppingAppUtils.setText2(tvName, bankAccount.getBeneficiaryName());
            ShoppingAppUtils.setText2(tvCardNumber, bankAccount.getCardNumber());
            ShoppingAppUtils.setText2(tvDate, getString(R.string.gift_text_timestamp, bankAccount.getTimestamp()));
            ShoppingAppUtils.setText2(tvAmount, ShoppingAppUtils.formatCurrencyString(bankAccount.getAmount()));
            ShoppingAppUtils.setText2(tvTotal, ShoppingAppUtils.formatCurrency(bankAccount.getTotal()));
            // The bonus row is only made visible for a positive bonus; zero or a negative value
            // leaves it as the layout defines it.
            if (bankAccount.getBonus() > 0) {
                ShoppingAppUtils.setVisible(llBonus, true);
                ShoppingAppUtils.setText2(tvBonus, ShoppingAppUtils.formatCurrency(bankAccount.getBonus()));
            }
        } else {
            ShoppingAppUtils.setVisible(rootView.findViewById(R.id.linear_step_two_withdraw), false);
        }

        View llContentClosing = rootView.findViewById(R.id.linear_content_gift_closing);
        // The product name and delivery text are set only when haveGift is true; otherwise the
        // whole closing section is hidden.
        if (haveGift) {
            ShoppingAppUtils.setVisible(llContentClosing, true);
            if (bankAccount.getGiftProduct() != null)
                ShoppingAppUtils.setText2(rootView.findViewById(R.id.text_gift_closing_verificate), bankAccount.getGiftProduct().getSkuName());
            // Store pickup takes precedence over any address; with neither, null is passed as the
            // address text.
            String addressName = null;
            if (bankAccount.isStorePickup()) {
                addressName = "Entrega en Tienda";
            } else if (bankAccount.getAddress() != null)
                addressName = getString(R.string.gift_closing_adress_verificate, bankAccount.getAddress().getAddressName());
            ShoppingAppUtils.setText2(rootView.findViewById(R.id.text_adress_gift_verificate), addressName);
        } else {
            ShoppingAppUtils.setVisible(llContentClosing, false);
        }
    }

    /**
     * A null response, as notifyListener sends when no reply was recorded, shows the generic
     * error; an unsuccessful one shows the status error description.
     */
    private void onTransferenceSubmitted(PostSubmitTransferenceDto response) {
        if (response != null) {
            if (response.isSuccessful())
                ScreenManager.getInstance().showFragment(ConfirmEarlyWithdrawalFragment.newInstance(cantWithdraw, haveGift, getBankAccount(), response), "ConfirmWithdrawFragment");
            else
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", response.getStatus().getErrorDescription());
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.generic_error));
        }
    }

    /**
     * Attached to the requester in onCreate, so every result it delivers passes through
     * handleResponse.
     */
    TransferenceRequester.ResponseListener responseListener = (response, name) -> handleResponse(response, name);

    private void handleResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (endpoint == null)
            return;
        // Results with a null endpoint or any other endpoint are ignored.
        if (endpoint == ApiClient.Endpoint.PostSubmitTransference) {
            onTransferenceSubmitted((PostSubmitTransferenceDto) response);
        }
    }

    /**
     * Stores the data and both flags under the keys onCreate reads back; isPartialWithdrawal is
     * stored as keyCantWithDraw and so becomes cantWithdraw.
     */
    public static WithdrawVerificationFragment newInstance(GiftTransferData data, boolean haveGift, boolean isPartialWithdrawal) {
        Bundle args = new Bundle();
        args.putParcelable("keyBankAccountModel", data);
        args.putBoolean("keyHaveGift", haveGift);
        args.putBoolean("keyCantWithDraw", isPartialWithdrawal);

        WithdrawVerificationFragment fragment = new WithdrawVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked: any RESULT_OK submits with cantWithdraw as the partial
        // flag, and any other result shows the re-authentication alert.
        if (resultCode == Activity.RESULT_OK)
            getPresenter().sendRequest(bankAccount, cantWithdraw);
        else
            AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), getString(R.string.msg_error_reauth));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel_verificate_withdrawal:
                ScreenManager.getInstance().goToHomeTab();
                break;
            case R.id.btn_confirm_early_withdrawal:
                // Opens the WithdrawVerificationFragment from the giftregistryv2 admin view
                // package with the same data and flags; this fragment submits only from
                // onActivityResult.
                ScreenManager.getInstance().showFragment(mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.WithdrawVerificationFragment.newInstance(bankAccount, haveGift, cantWithdraw), "VerificateSecurityCheckFragment");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        // The requester must exist before onViewCreated and onActivityResult, which both go
        // through getPresenter.
        this.presenter = new TransferenceRequester(this);
        this.presenter.setListener(responseListener);
        // Each value is read only if its key is present, so missing keys keep the field defaults:
        // null, false and true.
        if (getArguments() != null) {
            if (getArguments().containsKey("keyBankAccountModel"))
                bankAccount = getArguments().getParcelable("keyBankAccountModel");
            if (getArguments().containsKey("keyHaveGift"))
                haveGift = getArguments().getBoolean("keyHaveGift");
            if (getArguments().containsKey("keyCantWithDraw"))
                cantWithdraw = getArguments().getBoolean("keyCantWithDraw");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first inflated view is kept and returned on later calls instead of inflating a new
        // one, and onSaveTabFragmentInstance hands back the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_verificate_withdrawal, container, false);
        }
        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the body title set in initViews, the header uses cierre rather than cierre de
        // mesa for non-partial types.
        if (bankAccount != null)
            this.interactionListener.initCustomHeader(true, false, true, true, true, "", false, true,
                    getString(R.string.gift_text_title_verificate_early, bankAccount.getTransferenceType() == TransferenceOptionsParams.TransferenceType.PARTIAL ? "retiro anticipado" : "cierre"));
        initViews(view);
        setHasOptionsMenu(true);
        // The fixed arguments mark this screen as step 2 of 2.
        getPresenter().setEarlyWithdrawalText(view, "2", "2");
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    public TransferenceRequester getPresenter() {
        return presenter;
    }

    public GiftTransferData getBankAccount() {
        return bankAccount;
    }
}
