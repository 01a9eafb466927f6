/*
 * Runs the first of two steps of an early withdrawal of the transferable amount. onCreate reads
 * transference options and a submit model from the arguments, indexes the offered wallets by
 * account name, and writes the flow type into the submit model. That flow type decides whether
 * onViewCreated shows the ordinary layout (pick a wallet, then enter a card number and an amount)
 * or the employee layout (enter an amount, then choose a listed card). Every continue path ends in
 * onValidateForm, which copies the form into the submit model, checks the fields and, if all pass,
 * opens the verification screen with that model.
 */
package util.vm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AvailableWalletsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EmployeeCardInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetTransferenceOptionsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceMethod;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceOptions;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.shoppingapp.utils.TooltipHelper;
import mx.com.mitedor.uicomponents.ValidationEditText;
import util.account3.AccountRecord;
import util.tabs.TabFragmentHost;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.dialog4.DialogHelper;
import util.dialog5.DialogCallback;
import util.gift2.GiftTransferData;
import util.listing.OnItemClickListener;
import util.navigation2.ScreenManager;
import util.withdrawal2.WithdrawVerificationFragment;

public class EarlyWithdrawalFragment extends BaseFragment2
        implements OnItemClickListener, TabFragmentHost.TabFragmentListener {

    /**
     * Survives view re-creation: onCreateView inflates only once and then returns this same view,
     * and onSaveTabFragmentInstance hands it to the tab host.
     */
    private View rootView = null;
    /**
     * onValidateForm checks these in list order. The employee layout resets it to only the amount
     * field, while the ordinary layout adds its three fields only when the list is empty.
     */
    List<ValidationEditText> validationFields = new ArrayList<>();
    private LinearLayout walletContainer = null, pickWalletContainer = null, datesContainer = null, employeeContainer = null;
    private ValidationEditText walletField = null, cardNumberField = null, amountField = null;
    private View continueButton = null;
    private TextView commissionText = null;
    /**
     * Only the warning dialog's dismiss or error callback sets this to false. Until then, each
     * onViewCreated shows the warning again.
     */
    private boolean warningPending = true;
    private int limit = 4;
    private CardListPresenter cardPresenter = null;

    /**
     * Both models are read from the arguments in onCreate, and most setup code dereferences them
     * directly, so newInstance is expected to receive both.
     */
    private GetTransferenceOptionsDto transferenceOptions = null;
    private GiftTransferData submitModel = null;

    // catalogs
    private LinkedHashMap<String, AvailableWalletsInfo> walletsByName = null;
    /**
     * The wallet found by name after the last valid pick in the wallet dialog. It stays null until
     * then, and also when the name is not in the map.
     */
    private AvailableWalletsInfo selectedWallet = null;

    /**
     * The bundle keys must match the ones onCreate reads back.
     */
    public static EarlyWithdrawalFragment newInstance(GetTransferenceOptionsDto transferenceOptions,
                                                      GiftTransferData submitModel) {
        final Bundle args = new Bundle();
        args.putParcelable("keyModel", transferenceOptions);
        args.putParcelable("keySubmitTransferenceModel", submitModel);

        final EarlyWithdrawalFragment fragment = new EarlyWithdrawalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the flow type into submitModel, so submitModel must already be loaded. walletsByName
     * is built only when at least one wallet is offered and otherwise stays null, which
     * showWalletPicker reports as no wallet found. The map keeps list order; a repeated account
     * name keeps its first position but holds the last wallet with that name.
     */
    private void setupOptions(GetTransferenceOptionsDto transferenceOptions) {
        if (transferenceOptions != null) {
            submitModel.setFlowType(transferenceOptions.isIsEmployee() ?
                    WithdrawalType.EMPLOYEE : WithdrawalType.ORDINARY);

            TransferenceOptions transfOptions = transferenceOptions.getTransferenceOptions();
            if (transfOptions != null) {
                List<AvailableWalletsInfo> wallets = transfOptions.getAvailableWalletsInfo();
                if (wallets != null && !wallets.isEmpty()) {
                    walletsByName = new LinkedHashMap<>();
                    for (AvailableWalletsInfo wallet : wallets) {
                        walletsByName.put(wallet.getAccountName(), wallet);
                    }
                }
            }
        }
    }

    /**
     * Adds one radio button per transference method to the deposit group and checks the first.
     * With an empty method list the group stays empty and nothing is checked.
     */
    private void addDepositMethodButtons() {
        if (getView() != null) {

            final RadioGroup rgGroup = (RadioGroup) getView().findViewById(R.id.group_deposit_methods);
            // The root view is reused, so the buttons from an earlier view creation are kept.
            if (rgGroup != null && rgGroup.getChildCount() > 0) {
                return;
            }
            final List<TransferenceMethod> methods = transferenceOptions
                    .getTransferenceOptions().getTransferenceMethods();

            for (int i = 0; i < methods.size(); i++) {

                if (rgGroup == null) {
                    return;
                }

                final TransferenceMethod method = methods.get(i);
                final RadioButton sportBtn = new RadioButton(getActivity());

                sportBtn.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                sportBtn.setText(method.getName());

                rgGroup.addView(sportBtn);

                if (i == 0) {
                    // addView runs before check, so the button already carries the id that
                    // RadioGroup assigns to children added without one.
                    rgGroup.check(sportBtn.getId());
                }
            }
        }
    }

    /**
     * The title and button come from string resources, and the message is looked up by table and
     * key in DynamicKeyCache.
     */
    private void showEarlyWithdrawalWarning() {
        if (!warningPending) {
            return;
        }

        DialogHelper.showBasicDialog((BaseActivity2) getActivity(), true,
                new AccountRecord(
                        getString(R.string.gift_dialog_title_early_withdrawal),
                        DynamicKeyCache.getInstance(getContext())
                                .getValue("gift_table_eventTransferences",
                                        "eventTransferences.transference.message1"),
                        getString(R.string.aceptar),
                        null),
                new DialogCallback() {
                    // Dismissing the dialog or an error in it both stop the warning for this
                    // fragment instance; success changes nothing.
                    @Override
                    public void onDismiss(Object... objects) {
                        warningPending = false;
                    }

                    @Override
                    public void onSuccess(Object... objects) {

                    }

                    @Override
                    public void onError(Object... objects) {
                        warningPending = false;
                    }

                });
    }

    /**
     * Lists the wallet names in map order in an option dialog, and the chosen title and position
     * go to onWalletSelected. Without a wallet map, an alert says no wallet was found instead.
     */
    private void showWalletPicker() {
        if (walletsByName != null && walletsByName.keySet() != null) {
            final CommonUtils util = new CommonUtils();
            util.setOnOptionSelectedListener((title, position) -> onWalletSelected(title, position));
            util.showOptionsDialog(AppSession.getInstance().getAppContext(), "", 0,
                    walletsByName.keySet().toArray(new String[walletsByName.keySet().size()]),
                    AppSession.getInstance().getAppContext().getResources().
                            getString(R.string.gift_registry_select_option)
            );

        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                    getString(R.string.text_gift_closing_wallet_not_found));
        }
    }


    /**
     * Each of the two flow types maps to its own layout; the views must already be bound by
     * bindViews.
     */
    private void showLayoutForType(View rootView, WithdrawalType type) {
        if (rootView == null) {
            return;
        }

        switch (type) {
            case ORDINARY:
                showOrdinaryLayout(rootView);
                break;
            case EMPLOYEE:
                showEmployeeLayout(rootView);
                break;
        }
    }

    /**
     * Returns null for a name that is not in the map.
     */
    private AvailableWalletsInfo findWallet(String name) {
        return walletsByName.get(name);
    }

    private CardListPresenter getPresenter() {
        return cardPresenter;
    }

    /**
     * Caches the views both layouts use and routes their clicks to this fragment's onClick. It
     * reads transferenceOptions, so it can only run after onCreate. The amount field accepts
     * values from 1.00 up to the transferable amount, which is also shown formatted; for example,
     * with 500.0 transferable, amounts from 1.00 to 500.0 pass.
     */
    private void bindViews(View rootView) {
        if (rootView == null) {
            return;
        }

        continueButton = rootView.findViewById(R.id.btn_continue_early_withdrawal);
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }

        final View tooltip = rootView.findViewById(R.id.btnHelpAliasEarly);
        if (tooltip != null) {
            tooltip.setOnClickListener(this);
        }

        final View cancelBtn = rootView.findViewById(R.id.btn_cancel_early_withdrawal);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(this);
        }

        final TextView txtMount = (TextView) rootView.findViewById(R.id.text_show_mount);
        if (txtMount != null) {
            txtMount.setText(
                    ShoppingAppUtils.formatCurrency(transferenceOptions.getTransferenceOptions().getTransferableAmount())
            );
        }

        final View helpWallet = rootView.findViewById(R.id.image_help_wallet);
        if (helpWallet != null) {
            helpWallet.setOnClickListener(this);
        }

        walletContainer = (LinearLayout) rootView.findViewById(R.id.linear_content_wallet);
        pickWalletContainer = (LinearLayout) rootView.findViewById(R.id.linear_content_pick_wallet);
        datesContainer = (LinearLayout) rootView.findViewById(R.id.linear_dates_card);
        employeeContainer = (LinearLayout) rootView.findViewById(R.id.linear_container_pay_employee);
        walletField = (ValidationEditText) rootView.findViewById(R.id.edit_select_wallet);
        cardNumberField = (ValidationEditText) rootView.findViewById(R.id.edit_card_number);
        amountField = (ValidationEditText) rootView.findViewById(R.id.edit_input_withdrawal);

        if (walletField != null) {
            walletField.setOnClickListener(this);
        }

        if (amountField != null) {
            amountField.setMinMount(1.00);
            amountField.setMaxMount(transferenceOptions.getTransferenceOptions().getTransferableAmount());
        }

        commissionText = (TextView) rootView.findViewById(R.id.text_without_commission_wallet);
    }

    /**
     * Lists cards vertically through the presenter's adapter, which onCreate has created before
     * any view exists.
     */
    private void setupRecycler(RecyclerView recycler) {
        if (recycler != null) {
            recycler.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false));

            recycler.setNestedScrollingEnabled(true);
            recycler.setHasFixedSize(true);
            recycler.setAdapter(getPresenter().getAdapter());
        }
    }

    /**
     * Shows the wallet container and hides the wallet picker, card dates, continue button,
     * commission text and employee container. In this flow a card's own next-step button replaces
     * the continue button.
     */
    private void showEmployeeLayout(View rootView) {

        if (rootView == null) {
            return;
        }

        ShoppingAppUtils.setVisible(walletContainer, true);
        ShoppingAppUtils.setVisible(pickWalletContainer, false);
        ShoppingAppUtils.setVisible(datesContainer, false);
        ShoppingAppUtils.setVisible(continueButton, false);
        ShoppingAppUtils.setVisible(commissionText, false);
        ShoppingAppUtils.setVisible(employeeContainer, false);
        addDepositMethodButtons();

        // setup recycler
        setupRecycler(rootView.findViewById(R.id.recycler_bankaccount));
        // Replaces the adapter's items with the employee cards from the options, so a re-created
        // view does not duplicate them.
        getPresenter().getAdapter().replaceItems(transferenceOptions.getEmployeeCardInfo());
        // setup validation fields
        if (!validationFields.isEmpty()) {
            validationFields.clear();
        }

        validationFields.add(amountField);

        // The employee container appears only while the amount is valid and hides again when it
        // becomes invalid.
        amountField.setAutoValidate(new ValidationEditText.OnValidationListener() {
            @Override
            public void onInvalid() {
                ShoppingAppUtils.setVisible(employeeContainer, false);
            }

            @Override
            public void onValid(String text) {
                ShoppingAppUtils.setVisible(employeeContainer, true);
            }
        });
    }

    /**
     * Shows the wallet picker and continue button. isWallet is true when the selected wallet's
     * account name contains the digital wallet title, ignoring case, and in that case the card
     * date fields stay hidden.
     */
    private void showOrdinaryLayout(View rootView) {
        if (rootView == null) {
            return;
        }

        final boolean isWallet = selectedWallet != null
                && !TextUtils.isEmpty(selectedWallet.getAccountName())
                && selectedWallet.getAccountName().toLowerCase()
                .contains(getString(R.string.digital_wallet_title).toLowerCase());

        ShoppingAppUtils.setVisible(walletContainer, false);
        ShoppingAppUtils.setVisible(pickWalletContainer, true);
        ShoppingAppUtils.setVisible(datesContainer, !isWallet);
        ShoppingAppUtils.setVisible(continueButton, true);
        ShoppingAppUtils.setVisible(employeeContainer, false);


        // setup validation fields

        if (validationFields.isEmpty()) {
            validationFields.add(walletField);
            validationFields.add(cardNumberField);
            validationFields.add(amountField);
        }
    }

    /**
     * Acts only if the wallet field validates after the name is set. A name containing the digital
     * wallet title, ignoring case, fills the card number from the session and hides the dates. Any
     * other name shows the dates and clears the card number only when it still holds that session
     * number, so a number the user typed is kept.
     */
    private void onWalletSelected(String walletName, int position) {
        walletField.setText(walletName);

        if (walletField.isValid()) {
            selectedWallet = findWallet(walletName);

            ShoppingAppUtils.setVisible(walletContainer, true);
            String tag = walletName;
            if (tag.toLowerCase().contains(getString(R.string.digital_wallet_title).toLowerCase())) {
                cardNumberField.setText(AppSession.getInstance().getCardNumber());
                datesContainer.setVisibility(View.GONE);
            } else {
                if (cardNumberField.getText().toString().equalsIgnoreCase(AppSession.getInstance().getCardNumber())) {
                    cardNumberField.setText("");
                }

                datesContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the next-step button on an employee card acts. The card's name, id and number become
     * the submit model's wallet fields, and onGetData leaves them untouched in the employee flow,
     * so they reach the verification screen.
     */
    @Override
    public <T> void onItemClick(View view, T item) {
        if (item instanceof EmployeeCardInfo) {
            final EmployeeCardInfo card = (EmployeeCardInfo) item;
            switch (view.getId()) {
                case R.id.rv_item_btn_next_step:
                    submitModel.setWalletType(card.getAccountName());
                    submitModel.setWalletIdentifierId(card.getAccountId());
                    submitModel.setWalletNumber(card.getAccountNumber());
                    onValidateForm();
                    break;
            }
        }
    }

    /**
     * super.onClick runs first, then the clicked view's id selects wallet picking, validation, a
     * tooltip, or a return to the home tab.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.edit_select_wallet:
                showWalletPicker();
                break;

            case R.id.btn_continue_early_withdrawal:
                onValidateForm();
                break;

            case R.id.image_help_wallet:
                TooltipHelper.showTooltip(getActivity(), getView(),
                        view, getString(R.string.gift_popup_wallet), 320, 150);
                break;


            case R.id.btn_cancel_early_withdrawal:
                ScreenManager.getInstance().goToHomeTab();
                break;

            case R.id.btnHelpAliasEarly:
                TooltipHelper.showTooltip(getActivity(), getView(),
                        view, getString(R.string.popup_message_help_withdraw), 320, 100);
                break;
        }
    }

    /**
     * Creates the presenter before the view, which needs it, then loads both models from the
     * arguments. setupOptions must come after, because it writes the flow type into submitModel.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        cardPresenter = new CardListPresenter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("keyModel")) {
                transferenceOptions = getArguments().getParcelable("keyModel");
            }

            if (getArguments().containsKey("keySubmitTransferenceModel")) {
                submitModel = getArguments().getParcelable("keySubmitTransferenceModel");
            }
        }

        setupOptions(transferenceOptions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated only the first time, so widgets added in code, such as the deposit
        // buttons, are still there on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_withdrawal_wallet, container, false);
        }

        return rootView;
    }

    /**
     * Copies form values into submitModel according to the flow type. In the ordinary flow, an
     * empty card field leaves any earlier wallet number in place. The amount is stored both as a
     * number and as its String.valueOf text, for example 150.0 and "150.0". Both flows set the
     * display name to "0".
     */
    public void onGetData() {
        switch (submitModel.getFlowType()) {
            case ORDINARY:
                if (!cardNumberField.getText().toString().isEmpty()) {
                    submitModel.setWalletNumber(cardNumberField.getText().toString());
                }

                submitModel.setSelectedWallet(selectedWallet);
                submitModel.setTotalAmount(amountField.getMount());
                submitModel.setWalletCardAmount(String.valueOf(amountField.getMount()));
                submitModel.setWalletDisplayName("0");
                break;
            case EMPLOYEE:
                double amount = amountField.getMount();
                submitModel.setWalletCardAmount(String.valueOf(amount));
                submitModel.setTotalAmount(amount);
                submitModel.setWalletDisplayName("0");
                break;
        }
    }

    /**
     * Hands the kept root view to the tab host.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent closingTabRoot) {

    }

    /**
     * The form is copied into submitModel before validation, so the model changes even when
     * validation fails. Only the first invalid field is reported. In the ordinary flow, a card
     * number shorter than 13 characters also fails, and its message can follow a field message.
     * The verification screen opens only when every check passes.
     */
    public void onValidateForm() {
        onGetData();
        boolean allIsValid = true;
        for (ValidationEditText validationField : validationFields) {
            if (validationField.isValid()) {
                continue;
            }

            showMessage(getString(R.string.msg_generic_invalid_field, validationField.getHint()));
            allIsValid = false;
            break;
        }

        if (submitModel.getFlowType().equals(WithdrawalType.ORDINARY)) {
            if (cardNumberField.length() < 13) {
                allIsValid = false;
                showMessage(getString(R.string.text_wallet_digits));
            }
        }

        if (!allIsValid) {
            return;
        }

        onValidationSuccess();
    }

    public void onValidationSuccess() {
        // show the verification screen
        ScreenManager.getInstance()
                .showFragment(WithdrawVerificationFragment.newInstance(submitModel, false, true),
                        "VerificateWithDrawalFragment");
    }

    /**
     * The step label reads 1 of 2. bindViews must run before showLayoutForType, because both
     * layouts use the views it finds. The warning dialog is shown first, on every view creation,
     * until warningPending is cleared.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShoppingAppUtils.setCustomHeader("Retiro Anticipado", getInteractionListener());
        showEarlyWithdrawalWarning();
        getPresenter().setStepText(view, "1", "2");
        bindViews(view);
        showLayoutForType(view, submitModel.getFlowType());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewCreated runs before this callback, so bindViews has already set the fields. If a
        // wallet name was restored, its container is shown again and the text is set back into the
        // field.
        cardNumberField.requestFocus();
        if (!TextUtils.isEmpty(walletField.getText().toString())) {
            ShoppingAppUtils.setVisible(walletContainer, true);
            walletField.setText(walletField.getText().toString());
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
