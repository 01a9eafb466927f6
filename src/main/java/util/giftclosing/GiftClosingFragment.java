package util.giftclosing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AvailableWalletsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EmployeeCardInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetTransferenceOptionsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpenAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfoOpening;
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
import util.dialog4.DialogHelper;
import util.dialog5.DialogCallback;
import util.eventtype.EventOccasion;
import util.gift2.GiftTransferData;
import util.giftregistry8.ClosingGiftPresenter;
import util.listing.OnItemClickListener;
import util.navigation2.ScreenManager;
import util.vm.WithdrawalType;
import util.withdrawal2.WithdrawVerificationFragment;

/**
 * Closing step for an event. It collects a wallet and card, or an employee card, and for gift
 * registries a delivery choice. It then fills submitModel and opens the withdrawal verification
 * screen.
 */
public class GiftClosingFragment extends BaseFragment2 implements
        OnItemClickListener,
        TabFragmentHost.TabFragmentListener {

    /**
     * Filled only by the ordinary-customer section and checked only when withdrawal is allowed.
     */
    List<ValidationEditText> requiredFields = new ArrayList<>();

    private View rootView;
    private LinearLayout walletContent = null;
    private LinearLayout walletPickContent = null;
    private LinearLayout datesCardContent = null;
    private LinearLayout addressPickContent = null;
    private ValidationEditText walletEdit = null;
    private ValidationEditText cardNumberEdit = null;
    private ValidationEditText addressEdit = null;
    private View earlyWithdrawalButton = null;
    /**
     * Starts true so the closing dialog is shown on the first view creation.
     */
    private boolean showClosingDialog = true;
    private boolean isGift = false;
    private boolean canWithdraw = true;
    /**
     * addressSelected and inShopSelected are never both true after either click handler runs.
     */
    private boolean addressSelected = false;
    private boolean inShopSelected = false;
    private GiftTransferData submitModel;
    private WithdrawalType customerType = null;
    private ClosingGiftPresenter adapter = null;
    private GetTransferenceOptionsDto transferenceOptions = null;
    private LinkedHashMap<String, AvailableWalletsInfo> walletsByName = null;
    private AvailableWalletsInfo selectedWallet = null;
    private LinkedHashMap<String, OpenAddressInfo> addressesByName = null;
    private OpenAddressInfo selectedAddress = null;

    /**
     * Funcion para seleccionar la informacion de la cuenta
     * seleccionada por el usuario.
     *
     * @param item nombre de la cuenta seleccionada
     * por el usuario.
     * @param index posicion seleccionada en el
     * arreglo de elementos disponibles para
     * la seleccion.
     */
    private void selectWallet(String item, int index){
        walletEdit.setText(item);
        // The wallet is stored only when the field validates. Otherwise the previously selected
        // wallet remains.
        if(walletEdit.isValid()) {
            this.selectedWallet = findWallet(item);
            ShoppingAppUtils.setVisible(walletContent, !TextUtils.isEmpty(walletEdit.getText().toString()));
        }
    }

    /**
     * Con esta funcion se instancia un nuevo objeto de la clase actual,
     * para esto es necesario importar los datos a la lista de argumentos
     * dentro del bundle.
     *
     * @param model informacion a desplegar.
     * @param submitModel informacion a transferir entre fragments.
     * @param isGift bandera que indica si es una mesa de regalo.
     * @param canWithDraw bandera que indica si se puede realizar el retiro.
     * @return nueva instancia del fragment.
     */
    public static GiftClosingFragment newInstance(GetTransferenceOptionsDto model,
                                                  GiftTransferData submitModel,
                                                  boolean isGift,
                                                  boolean canWithDraw) {

        // These keys must match the ones read in onCreate.
        Bundle args = new Bundle();
        args.putParcelable("keyModel", model);
        args.putParcelable("keySubmitTransferenceModel", submitModel);
        args.putBoolean("keyGift", isGift);
        args.putBoolean("keyCanWithDraw", canWithDraw);

        GiftClosingFragment fragment = new GiftClosingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Funcion para mapear la informacion que se desplegara sobre las
     * cuentas disponibles.
     *
     * @param options opciones de transferencia con la informacion
     * a desplegar en la pantalla.
     */
    private void applyTransferenceOptions(GetTransferenceOptionsDto options) {
        if (options != null) {
            this.isGift = options.isIsClosingGiftEligible();
            this.customerType = options.isIsEmployee()
                    ? WithdrawalType.EMPLOYEE
                    : WithdrawalType.ORDINARY;
            submitModel.setCustomerType(this.customerType);

            TransferenceOptions mOptions = options.getTransferenceOptions();
            if (mOptions != null && mOptions.getAvailableWalletsInfo() != null
                    && !mOptions.getAvailableWalletsInfo().isEmpty()) {
                walletsByName = new LinkedHashMap<>();
                for (AvailableWalletsInfo wallet : mOptions.getAvailableWalletsInfo()) {
                    // With duplicate account names the later wallet replaces the earlier one, and
                    // the key keeps its first position. The map stays null when the list is
                    // missing or empty, so the picker shows an alert instead.
                    walletsByName.put(wallet.getAccountName(), wallet);
                }
            }
        }
    }

    /**
     * Esta funcion muestra un dialog en pantalla
     * con las caracteristicas previamente definidas.
     */
    private void showClosingDialog() {
        // The flag is cleared on error or dismiss, so later view creations on this instance do not
        // show the dialog again.
        if (showClosingDialog) {
            DialogCallback callback = new DialogCallback() {

                @Override
                public void onSuccess(Object... param) { }

                @Override
                public void onError(Object... param) {
                    showClosingDialog = false;
                }

                @Override
                public void onDismiss(Object... param) {
                    showClosingDialog = false;
                }
            };

            DialogHelper.showBasicDialog(((BaseActivity2) getActivity()), true,
                    new AccountRecord(getString(R.string.gift_text_dialog_title_closing),
                            getClosingDialogText(), getString(R.string.aceptar), null), callback);
        }
    }

    /**
     * con esta funcion se despliega las opciones
     * disponibles respecto al lugar donde se
     * podra recoger el regalo.
     */
    private void showAddressPicker() {
        // Stays null until setOpeningData delivers the addresses for a gift registry.
        if (addressesByName == null) {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.text_closing_address_not_found));
            return;
        }

        CommonUtils commonUtils = new CommonUtils();
        commonUtils.setOnOptionSelectedListener((item, index) -> selectAddress(item, index));

        commonUtils.showOptionsDialog(AppSession.getInstance().getAppContext(), "", 0,
                addressesByName.keySet().toArray(new String[addressesByName.keySet().size()]),
                AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));
    }

    /**
     * Esta funcion despliega el listado de cuentas disponibles para el pago
     * del regalo.
     */
    private void showWalletPicker() {
        if (walletsByName != null && walletsByName.keySet() != null) {
            CommonUtils commonUtils = new CommonUtils();
            commonUtils.setOnOptionSelectedListener((item, index) -> selectWallet(item, index));

            commonUtils.showOptionsDialog(AppSession.getInstance().getAppContext(), "", 0,
                    walletsByName.keySet().toArray(new String[walletsByName.keySet().size()]),
                    AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));
        }
        else AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.text_gift_closing_wallet_not_found));
    }

    /**
     * Funcion para mostrar al usuario la pantalla segun se trate
     * de un cliente regular o un empleado.
     *
     * @param root objeto para sobrecargar elementos adicionales.
     * @param type condicion para decidir que tipo de informacion
     * des desplegara en pantalla, ya sea para usuarios regulares
     * o para aquellos que laboran en la misma empresa.
     */
    private void showCustomerSection(View root, WithdrawalType type) {
        if (root == null) return;

        ShoppingAppUtils.setVisible(root.findViewById(R.id.lyt_clousure_step_one), this.canWithdraw);
        ShoppingAppUtils.setVisible(root.findViewById(R.id.lyt_gift_step_one), this.isGift);

        switch (type) {
            case ORDINARY:
                showOrdinarySection(root);
                break;
            case EMPLOYEE:
                showEmployeeSection(root);
                break;
        }
    }

    /**
     * Esta funcion es un getter,
     * cuyo objetivo es obtener
     * el monto total disponible
     * para el retiro o recibir el
     * regalo.
     *
     * @return monto total disponible.
     */
    private double getTotalAmount() {
        TransferenceOptions options = transferenceOptions != null ? transferenceOptions.getTransferenceOptions() : null;
        // The total is bonus plus transferable, e.g. 150.0 + 1000.0 = 1150.0. It is 0 when the
        // options or their inner block are missing.
        return options != null ? (options.getBonusAmount() + options.getTransferableAmount()) : 0d;
    }

    /**
     * Funcion para obtener la informacion de determinada
     * cuenta bancaria.
     *
     * @param name nombre de la cuenta selccionada
     * por el usuario.
     * @return objeto con la informacion de la cuenta
     * seleccionada.
     */
    private AvailableWalletsInfo findWallet(String name) {
        return walletsByName.get(name);
    }

    /**
     * Funcion para obtener el objeto adapter
     * previamente instanciado/inicializado.
     *
     * @return objeto adapter.
     */
    private ClosingGiftPresenter getAdapter() {
        return this.adapter;
    }

    /**
     * Esta funcion es un getter,
     * cuyo objetivo es obtener
     * el contenido del dialog dependiendo
     * del tipo de regalo que se
     * desea cerrar.
     *
     * @return contenido del dialog por defecto.
     */
    private String getClosingDialogText() {
        EventInfoDto eventInfo = AppSession.getCurrentEvent();
        if (eventInfo != null && eventInfo.getEventSummaryDto() != null && eventInfo.getEventSummaryDto().getEventCategory() != null) {
            EventOccasion eventOccasion = EventOccasion.fromLabel(eventInfo.getEventSummaryDto().getEventCategory());
            // Any other occasion falls through to the default closing text.
            switch (eventOccasion) {
                case CELEBRACIONES:
                    return getString(R.string.gift_text_dialog_closing);
                case OPENEVENT:
                    return getString(R.string.gift_text_dialog_close_with_gift);
            }
        }

        return getString(R.string.gift_text_dialog_closing);
    }

    /**
     * En esta funcion se enlazan los elementos de la
     * interfaz de usuario a la clase.
     *
     * @param root objeto con los elementos de la interfaz de usuario
     * a sobrecargar/enlazar.
     */
    private void bindViews(View root) {
        if (root == null) return;

        earlyWithdrawalButton = root.findViewById(R.id.btn_continue_early_withdrawal);
        ShoppingAppUtils.setClickListener(earlyWithdrawalButton, this);
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.btn_next_step), this);
        // Requires transferenceOptions and its inner TransferenceOptions to be non-null.
        ShoppingAppUtils.setText2(root.findViewById(R.id.text_show_mount), ShoppingAppUtils.formatCurrency(transferenceOptions.getTransferenceOptions().getTransferableAmount()));
        ShoppingAppUtils.setText2(root.findViewById(R.id.text_show_bonus), getString(R.string.gift_bonus_mask, ShoppingAppUtils.formatCurrency(transferenceOptions.getTransferenceOptions().getBonusAmount())));
        ShoppingAppUtils.setText2(root.findViewById(R.id.text_show_total), ShoppingAppUtils.formatCurrency(getTotalAmount()));
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.btnHelpAliasEarly), this);
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.btn_help_bonus), this);
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.image_help_wallet), this);
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.btn_cancel_closing), this);
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.radio_send_to_address), this);
        ShoppingAppUtils.setClickListener(root.findViewById(R.id.radio_get_in_shop), this);
        walletContent = root.findViewById(R.id.linear_content_wallet);
        walletPickContent = root.findViewById(R.id.linear_content_pick_wallet);
        datesCardContent = root.findViewById(R.id.linear_dates_card);
        addressPickContent = root.findViewById(R.id.linear_content_pick_address);
        walletEdit = root.findViewById(R.id.edit_select_wallet);
        cardNumberEdit = root.findViewById(R.id.edit_card_number);
        addressEdit = root.findViewById(R.id.edit_select_address);
        ShoppingAppUtils.setClickListener(addressEdit, this);
        ShoppingAppUtils.setClickListener(walletEdit, this);
        // The bonus row is hidden only when the bonus is exactly 0.
        ShoppingAppUtils.setVisible(root.findViewById(R.id.linear_content_bonus), (transferenceOptions.getTransferenceOptions().getBonusAmount() != 0));
    }

    /**
     * Funcion para cargar el adapter al recycler view,
     * ademas de definir y cargar el layout manager al rv.
     *
     * @param recycler objeto con el recycler view a cargar.
     */
    private void setupRecycler(RecyclerView recycler) {
        if (recycler != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
            recycler.setAdapter(getAdapter().getListAdapter());
        }
    }

    /**
     * Funcion para mostrar la informacion correspondiente
     * al grupo de seleccion de cuenta segun al empleado.
     *
     * @param root objeto con los elementos de la interfaz de usuario
     * a sobrecargar/enlazar.
     */
    private void showEmployeeSection(View root) {
        if (root == null) return;

        ShoppingAppUtils.setVisible(walletContent,true);
        ShoppingAppUtils.setVisible(walletPickContent, false);
        ShoppingAppUtils.setVisible(datesCardContent, false);
        if (transferenceOptions.getEmployeeCardInfo() != null && !transferenceOptions.getEmployeeCardInfo().isEmpty()) {
            ShoppingAppUtils.setVisible(earlyWithdrawalButton,true);
            LinearLayout empCardsContent = root.findViewById(R.id.linear_content_card_info);
            // With several cards they are listed in the recycler and the single-card block is
            // hidden. With exactly one card it is shown inline. A null or empty list changes
            // nothing here and leaves the early withdrawal button as it was.
            if (transferenceOptions.getEmployeeCardInfo().size() > 1) {
                ShoppingAppUtils.setVisible(empCardsContent, false);
                getAdapter().setEmployeeCards(transferenceOptions.getEmployeeCardInfo());
                setupRecycler(root.findViewById(R.id.recycler_bankaccount));
            }
            else {
                submitModel.setAccountNumber((transferenceOptions.getEmployeeCardInfo()).get(0).getAccountNumber());
                ShoppingAppUtils.setText2(root.findViewById(R.id.text_wallet_holdername), (transferenceOptions.getEmployeeCardInfo()).get(0).getAccountName());
                ShoppingAppUtils.setText2(root.findViewById(R.id.text_wallet_number), (transferenceOptions.getEmployeeCardInfo()).get(0).getAccountNumber());
                ShoppingAppUtils.setVisible(empCardsContent, true);
            }
        }
    }

    /**
     * Funcion para mostrar la informacion correspondiente
     * al grupo de seleccion de cuenta segun el usuario.
     *
     * @param root objeto con los elementos de la interfaz de usuario
     * a sobrecargar/enlazar.
     */
    private void showOrdinarySection(View root) {
        if (root == null) return;
        ShoppingAppUtils.setVisible(walletContent,  !TextUtils.isEmpty(walletEdit.getText().toString()));
        ShoppingAppUtils.setVisible(walletPickContent, true);
        ShoppingAppUtils.setVisible(datesCardContent, true);
        // The guard prevents the same two fields from being added again when the view is set up
        // more than once.
        if (requiredFields.isEmpty()) {
            requiredFields.add(walletEdit);
            requiredFields.add(cardNumberEdit);
        }
    }

    /**
     * Funcion para seleccionar la informacion de la direccion
     * seleccionada por el usuario.
     *
     * @param item nombre de la direccion seleccionada
     * por el usuario.
     * @param index posicion seleccionada en el
     * arreglo de elementos disponibles para
     * la seleccion.
     */
    private void selectAddress(String item, int index) {
        // Picking an address turns off in-shop pickup, which keeps the two flags mutually
        // exclusive.
        addressSelected = true;
        inShopSelected = false;
        selectedAddress = addressesByName.get(item);
        addressEdit.setText(item);
        ShoppingAppUtils.setVisibilityById(getView(), R.id.btn_next_step, true);
        ShoppingAppUtils.setVisible(earlyWithdrawalButton, false);
    }

    /**
     * Funcion para mapear la informacion de las
     * direccion donde se podra reciir el regalo,
     * ademas de mostrar el nombre del regalo.
     *
     * @param addresses lista con la informacion de las
     * direcciones a mostrar.
     * @param opening informacion del regalos
     */
    public void setOpeningData(List<OpenAddressInfo> addresses, SkuInfoOpening opening) {
        submitModel.setSkuInfo(opening);

        // If the view does not exist yet, the gift name is not shown, but the addresses are still
        // stored.
        if (getView() != null)
            ShoppingAppUtils.setText2(getView().findViewById(R.id.text_closure_gift), opening.getSkuName());
        addressesByName = new LinkedHashMap<>();
        for (OpenAddressInfo address: addresses) {
            // Same rule for duplicate names. The map is non-null after this even for an empty
            // list, so the picker then opens with no options. addresses and opening must not be
            // null.
            addressesByName.put(address.getAddressName(), address);
        }
    }

    @Override
    public <T> void onItemClick(View view, T item) {
        if (item instanceof EmployeeCardInfo) {
            EmployeeCardInfo cardInfo = (EmployeeCardInfo) item;
            // Only the next-step button inside a card row uses that card's account number and
            // starts validation.
            if (view.getId() == R.id.rv_item_btn_next_step) {
                submitModel.setAccountNumber(cardInfo.getAccountNumber());
                onValidateForm();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_help_bonus:
                TooltipHelper.showTooltip(getActivity(), getView(), view, getString(R.string.popup_msg_bonus), 320, 100);
                break;
            case R.id.btnHelpAliasEarly:
                TooltipHelper.showTooltip(getActivity(), getView(), view, getString(R.string.popup_message_help_withdraw), 320, 100);
                break;
            case R.id.image_help_wallet:
                TooltipHelper.showTooltip(getActivity(), getView(), view, getString(R.string.gift_popup_wallet), 320, 150);
                break;
            case R.id.btn_continue_early_withdrawal:
            case R.id.btn_next_step:
                onValidateForm();
                break;
            case R.id.btn_cancel_closing:
                ScreenManager.getInstance().goToHomeTab();
                break;
            case R.id.edit_select_wallet:
                showWalletPicker();
                break;
            case R.id.edit_select_address:
                showAddressPicker();
                break;
            case R.id.radio_send_to_address:
                // Showing the address block does not set addressSelected. Validation keeps failing
                // until an address is actually picked.
                ShoppingAppUtils.setVisible(addressPickContent, true);
                ShoppingAppUtils.setVisible(earlyWithdrawalButton, false);
                ShoppingAppUtils.setVisibilityById(getView(), R.id.btn_next_step, true);
                break;
            case R.id.radio_get_in_shop:
                addressSelected = false;
                // Clears addressSelected so that only one delivery flag is true. selectedAddress
                // is kept but is no longer sent.
                inShopSelected = true;
                ShoppingAppUtils.setVisibilityById(getView(), R.id.btn_next_step, false);
                ShoppingAppUtils.setVisible(addressPickContent, false);
                ShoppingAppUtils.setVisible(earlyWithdrawalButton, true);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ClosingGiftPresenter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("keyModel")) {
                transferenceOptions = getArguments().getParcelable("keyModel");
            }
            if (getArguments().containsKey("keySubmitTransferenceModel")) {
                submitModel = getArguments().getParcelable("keySubmitTransferenceModel");
            }
            if (getArguments().containsKey("keyCanWithDraw")) {
                canWithdraw = getArguments().getBoolean("keyCanWithDraw");
            }
            if (getArguments().containsKey("keyGift")) {
                isGift = getArguments().getBoolean("keyGift");
            }
        }
        // Runs after the arguments are read, so when options are present their eligibility flag
        // replaces the "keyGift" argument. When options are null, customerType stays null and
        // submitModel is left untouched.
        applyTransferenceOptions(transferenceOptions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once per fragment instance and handed back to the tab host by
        // onSaveTabFragmentInstance. Returning the same view keeps the text already entered in the
        // fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_closing_f1, container, false);
        }

        return rootView;
    }

    public void onGetData() {
        // An empty card field leaves the account number alone, so the number an employee card set
        // in onItemClick is kept.
        if (!cardNumberEdit.getText().toString().isEmpty()) {
            submitModel.setAccountNumber(cardNumberEdit.getText().toString());
        }
        submitModel.setWallet(this.selectedWallet);
        submitModel.setAccountName(this.selectedWallet != null ? this.selectedWallet.getAccountName() : null);
        // The decimal part is always sent as ".00".
        submitModel.setDecimals(".00");
        submitModel.setTotalAmount(getTotalAmount());
        submitModel.setTransferableAmount(String.valueOf(transferenceOptions.getTransferenceOptions().getTransferableAmount()));
        submitModel.setBonusAmount(transferenceOptions.getTransferenceOptions().getBonusAmount());
        if (transferenceOptions != null) {
            transferenceOptions.isIsEmployee();
        }
        // The address is copied only while an address is chosen. After switching to in-shop,
        // the address in submitModel is cleared.
        if (addressSelected){
            submitModel.setAddress(selectedAddress);
        } else if (inShopSelected) {
            submitModel.setAddress(null);
        }
        submitModel.setPickupInShop(inShopSelected);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return this.rootView;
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

    public void onValidateForm() {
        // submitModel is refreshed before any check, so it holds the current form values even when
        // validation fails.
        onGetData(); // Sobre escritura de la informacion que se enviara al envio
        boolean isValid = true;

        // Wallet and card checks apply only when withdrawal is allowed. For employees
        // requiredFields stays empty, so the loop passes.
        if (canWithdraw) {
            for (ValidationEditText formField : requiredFields) {
                if (!formField.isValid()) {
                    isValid = false;
                    showMessage(getString(R.string.msg_generic_invalid_field, formField.getHint()));
                    // Stops at the first invalid field, so only one field message is shown.
                    break;
                }
            }

            // This check runs even when a required field has already failed, so the user can see
            // two messages.
            if(customerType != WithdrawalType.EMPLOYEE && cardNumberEdit.length() < 13){
                isValid = false;
                showMessage(getString(R.string.text_wallet_digits));
            }
        }

        // A gift registry needs exactly one delivery choice, either an address picked from the
        // list or pickup in shop.
        if (isGift && !addressSelected && !inShopSelected) {
            isValid = false;
            showMessage(getString(R.string.msg_radio_unselected_adress));
        }
        if (!isValid) return;
        onValidationSuccess();
    }

    public void onValidationSuccess() {
        // The same submitModel object is handed to the verification screen.
        ScreenManager.getInstance().showFragment(WithdrawVerificationFragment.newInstance(submitModel, isGift, canWithdraw),"VerificateWithDrawalFragment");
    }

    /**
     * convecion de vistas o elementos desplegados
     * en pantalla.
     *
     * @param view vista a visualizar.
     * @param savedInstanceState estado guardado, puede ser nulo.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShoppingAppUtils
                .setCustomHeader(
                        "Cierre de mesa",
                        this.getInteractionListener()
                );

        // The presenter binds to the view before any opening info is loaded.
        getAdapter().bindView(view, "1", "2");

        // isGift here already reflects the value applied in onCreate. The loading message is shown
        // before the opening info is requested.
        if (isGift) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
            getAdapter().loadOpeningInfo(
                AppSession.getCurrentEvent().getEventId()
            );
        }

        // bindViews must run before showCustomerSection, because the sections read walletContent,
        // walletEdit and the other views that bindViews assigns.
        bindViews(view);
        showClosingDialog();
        // Relies on customerType having been set in onCreate. Switching on a null enum throws
        // NullPointerException.
        showCustomerSection(view, customerType);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        cardNumberEdit.requestFocus();
        addressEdit.requestFocus();
        // A restored wallet text brings the wallet block back into view.
        if(!TextUtils.isEmpty(walletEdit.getText().toString())){
            ShoppingAppUtils.setVisible(walletContent, true);
            walletEdit.setText(walletEdit.getText().toString());
        }
    }
}
