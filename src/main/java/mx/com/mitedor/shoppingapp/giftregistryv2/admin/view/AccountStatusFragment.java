/*
 * Shows a gift registry event's account statement (gift counts and amounts by kind, plus
 * transferable, in-transit and bonus amounts) and starts the closure, early-withdrawal, bonus,
 * PDF, mail and item-summary flows from it. onCreate takes the current event from AppSession and
 * the statement from the fragment arguments. onCreateView inflates the layout, creates the
 * AccountStatusGiftController once, binds views, fills the header and wires listeners.
 * onViewCreated fills the amounts and then disables actions for closed-like statuses. Controller
 * replies reach onServiceResponse, which hides the loading dialog and hands each endpoint to its
 * handler. The closure and withdrawal paths share transferenceType, transferenceParams,
 * closingAllowed and transferableFunds, so those fields must be set before the
 * transference-options reply arrives.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AmountInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ElectronicItemInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetAccountPartialTransferDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetBonusDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventAccountStatementInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPurchasedItemSummaryInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetTransferenceOptionsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetinTransitDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemDetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Owner;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PersonalItemInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PhysicalItemInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RangePriceDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalTransitGiftsActivity;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.confirm2.ConfirmDialog;
import util.eventtype.EventOccasion;
import util.gift2.GiftTransferData;
import util.giftclosing.GiftClosingFragment;
import util.giftregistry2.AccountStatusGiftController;
import util.giftregistry8.ClosingGiftPresenter;
import util.listing.EventStatus;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.tabs.TabFragmentHost;
import util.vm.EarlyWithdrawalFragment;

public class AccountStatusFragment extends BaseFragment2 implements DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {
    /**
     * Kept so bindViews can look up child views and onSaveTabFragmentInstance can hand the same
     * view back to the tab host.
     */
    private View rootView;

    /**
     * Created only while null in onCreateView, so a recreated view reuses the same controller and
     * its already-registered listener.
     */
    private AccountStatusGiftController presenter;

    private ImageView eventImage;
    private TextView totalGiftCountText;
    private TextView totalGiftAmountText;
    private TextView physicalCountText;
    private TextView personalCountText;
    private TextView personalAmountText;
    private TextView electronicCountText;
    private TextView bonusPercentText;
    private TextView electronicAmountText;
    private TextView physicalAmountText;
    private LinearLayout inTransitLayout;
    private TextView transferableAmountText;
    private TextView inTransitAmountText;
    private Button withdrawButton;
    private TextView disclaimer2Text;
    private CardView earlyWithdrawalsCard;
    private CardView creditToWalletCard;
    private Button closeButton;
    private TextView daysToText;
    private TextView dateText;
    private TextView withdrawAmountText;
    private TextView bonusAmountText;
    private TextView nameText;
    private ImageView mailImage;
    private LinearLayout personalGiftsLayout;
    private ImageView saveImage;
    private LinearLayout physicalGiftsLayout;
    private LinearLayout electronicGiftsLayout;
    private TextView closeDisclaimerText;
    private RelativeLayout eventDetailLayout;

    private TextView disclaimerText;

    /**
     * Replaced by prepareTransference before each closure or partial request. Its owner id goes
     * into the transfer request, and the object itself is passed to the screen opened by
     * handleTransferenceOptions.
     */
    private GiftTransferData transferenceParams = new GiftTransferData();
    /**
     * Set to CLOSURE or PARTIAL just before a transfer request. handleTransferenceOptions switches
     * on it to choose the next screen, so it must be assigned before that reply comes back.
     */
    private TransferenceOptionsParams.TransferenceType transferenceType;

    /**
     * Opens EventDetailsFragment by its class name as tag, passing a new, empty ItemDetail under
     * the "selectEvent" argument.
     */
    View.OnClickListener eventDetailListener = v -> {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectEvent", new ItemDetail());
        Fragment fragment = new EventDetailsFragment();
        fragment.setArguments(bundle);
        ScreenManager.getInstance().showFragmentWithTag(fragment,
                EventDetailsFragment.class.getSimpleName(), true, null);
    };

    /**
     * Written only by handleClosingPriceRange. It stays false when no price-range reply has
     * arrived, which makes handleClosureResponse rely on transferableFunds alone.
     */
    private boolean closingAllowed = false;
    /**
     * Recomputed from the statement each time showAccountStatus runs. It is read by
     * handleClosureResponse and passed on to GiftClosingFragment.
     */
    private boolean transferableFunds = false;
    /**
     * Read from the "keyAccountStatus" argument in onCreate. It stays null when the fragment was
     * built without newInstance, in which case showAccountStatus returns at once.
     */
    private GetEventAccountStatementInfoDto accountStatement = null;
    /**
     * The session's current event, taken in onCreate. Most request paths dereference it without a
     * null check, so they assume a current event is set.
     */
    private EventInfoDto eventInfo = null;

    /**
     * Obtiene el nombre del propietario del evento, para ser utilizado
     * como recipientId
     * @return el nombre del propietario del evento
     */
    @Nullable
    private String getOwnerName(){
        // Walks the owners in list order and returns "first last" for the first owner whose
        // profile id equals the logged-in ProfileId, ignoring case; for example, profile "ab12"
        // matches an owner with "AB12". It returns null when the event, summary or owner list is
        // missing, or when no owner matches.
        if(eventInfo != null && eventInfo.getEventSummaryDto() != null &&
                eventInfo.getEventSummaryDto().getOwners() != null){
            String currentProfileId = PropertiesManager.getInstance()
                    .getProperty(PropertiesManager.PropertyKey.ProfileId);
            List<Owner> ownerList = eventInfo.getEventSummaryDto().getOwners();

            for(Owner owner : ownerList){
                if(owner.getProfileid().equalsIgnoreCase(currentProfileId)){
                    return owner.getFirstname() + " " + owner.getLastname();
                }
            }
        }
        return null;
    }

    /**
     * Stores the statement under "keyAccountStatus", the same key onCreate checks for and reads
     * back.
     */
    public static AccountStatusFragment newInstance(GetEventAccountStatementInfoDto accountStatement) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("keyAccountStatus", accountStatement);
        AccountStatusFragment fragment = new AccountStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Informacion general del estado de cuenta del evento
     */
    private void showAccountStatus(GetEventAccountStatementInfoDto accountStatement) {
        // A null or unsuccessful statement returns before any view is touched, so all texts and
        // both button enable states keep their layout defaults.
        if(accountStatement == null || !accountStatement.isSuccessful()){
            return;
        }
        AmountInfo amounts = null;

        // Stored before the views are filled so that a later closure reply sees the funds state of
        // the statement currently shown.
        transferableFunds = hasTransferableFunds();

        if (accountStatement.getAmountInfo() != null) {
            amounts = accountStatement.getAmountInfo();
        }

        disclaimer2Text.setText(accountStatement.getTransferenceMessage());

        // The "##.#" pattern keeps at most one decimal and drops a trailing zero. For example,
        // 12.5 becomes "12.5" and 10.0 becomes "10"; the "%" sign is then appended, giving
        // "12.5%".
        String percent = new DecimalFormat("##.#").format(accountStatement.getBonusPercentage());
        bonusPercentText.setText(getString(R.string.percent_message_account_status, percent + "%"));

        // This disclaimer always gets the fixed string resource, regardless of the statement's
        // contents.
        closeDisclaimerText.setText(getString(R.string.txt_dummy_account_status));
        String mount;
        String withdraw;
        // Each gift-kind section is filled only when its info object is present. A missing section
        // keeps whatever text the layout gives it.
        if (accountStatement.getItemsInfo() != null) {

            PersonalItemInfo personalItemInfo = accountStatement.getItemsInfo().getPersonalItemInfo();
            PhysicalItemInfo physicalItemInfo = accountStatement.getItemsInfo().getPhysicalItemInfo();
            ElectronicItemInfo electronicItemInfo = accountStatement.getItemsInfo().getElectronicItemInfo();

            totalGiftCountText.setText(getString(R.string.total_gift,
                    accountStatement.getItemsInfo().getTotalPurchasedItemsCount()));

            if (personalItemInfo != null) {
                personalCountText.setText(getString(R.string.gift_personal,
                        personalItemInfo.getTotalPurchasedItems()));
                personalAmountText.setText(ShoppingAppUtils.formatCurrency(
                        personalItemInfo.getTotalPurchasedAmount()));
            }

            if (physicalItemInfo != null) {
                physicalCountText.setText(getString(R.string.gift_phisic,
                        physicalItemInfo.getTotalPurchasedItems()));
                physicalAmountText.setText(ShoppingAppUtils.formatCurrency(
                        physicalItemInfo.getTotalPurchasedAmount()));
            }

            if (electronicItemInfo != null) {
                // A positive transferred amount is wrapped in the text_formatted_withdraw
                // template. Zero or less is shown as bare currency; for example, 0 is shown as
                // formatCurrency(0) with no template text.
                if (electronicItemInfo.getAmountTransferred() > 0) {
                    withdraw = ShoppingAppUtils.formatCurrency(electronicItemInfo.getAmountTransferred());
                    mount = getString(R.string.text_formatted_withdraw, withdraw);
                    withdrawAmountText.setText(mount);
                } else {
                    withdrawAmountText.setText(ShoppingAppUtils.formatCurrency(
                            electronicItemInfo.getAmountTransferred()));
                }

                electronicCountText.setText(getString(R.string.gift_electronic,
                        electronicItemInfo.getTotalPurchasedItems()));
                electronicAmountText.setText(ShoppingAppUtils.formatCurrency(
                        electronicItemInfo.getTotalPurchasedAmount()));
            }
        }

        // Both button enable states are set only inside this block, so when amountInfo is null the
        // close and withdraw buttons keep their layout state.
        if (amounts != null) {
            // Uses an exact comparison with 0.0. The layout is hidden here but never made visible
            // again anywhere in this class.
            if (amounts.getInTransitAmount() == 0.0) {
                inTransitLayout.setVisibility(View.GONE);
            }
            totalGiftAmountText.setText(ShoppingAppUtils.formatCurrency(amounts.getTotalPurchasedAmount()));
            transferableAmountText.setText(ShoppingAppUtils.formatCurrency(amounts.getTransferableAmount()));
            inTransitAmountText.setText(ShoppingAppUtils.formatCurrency(amounts.getInTransitAmount()));
            bonusAmountText.setText(ShoppingAppUtils.formatCurrency(amounts.getTotalBonusAmount()));

            setEnableView(closeButton, accountStatement.getEnableEventClosure());

            // Withdrawal requires both the server flag and a positive transferable amount. For
            // example, flag true with 0.0 leaves the button disabled, while flag true with 500.0
            // enables it.
            boolean enablePartial = accountStatement.getEnablePartialTransfer().booleanValue()
                    && amounts.getTransferableAmount() > 0.0;

            setEnableView(withdrawButton, enablePartial);
        }
    }

    /**
     * Verifica si el evento posee fondos disponibles que pueden transferirse
     * @return true si hay fondos disponibles, de lo contrario false
     */
    private boolean hasTransferableFunds(){
        // A bonus alone counts as funds: transferable 0 with bonus 150 returns true. Both amounts
        // at zero, or missing amount info, returns false.
        return accountStatement != null
                && accountStatement.getAmountInfo() != null
                && (accountStatement.getAmountInfo().getTransferableAmount() > 0
                || accountStatement.getAmountInfo().getTotalBonusAmount() > 0);
    }

    /**
     * Prepara los parametros que se enviaran para realizar la transferencia
     * @param transferenceType el tipo de transferencia
     */
    private void prepareTransference(TransferenceOptionsParams.TransferenceType transferenceType){
        // A fresh object on each call keeps values from an earlier closure or partial attempt from
        // carrying over. eventInfo must be non-null here.
        transferenceParams = new GiftTransferData();
        transferenceParams.setEventId(eventInfo.getEventId());
        transferenceParams.setAccountHolderName(ClosingGiftPresenter.getCurrentDate());
        transferenceParams.setEventOwnerId(getOwnerId());
        // Comes from getOwnerName, so the recipient is null when no owner matches the logged-in
        // profile.
        transferenceParams.setRecipientId(getOwnerName());
        transferenceParams.setTransferType(transferenceType);
    }

    private double getInTransitAmount(){
        // Returns 0 when the statement or its amount info is missing, so callers always have a
        // number to pass on.
        if(accountStatement != null && accountStatement.getAmountInfo() != null){
            return accountStatement.getAmountInfo().getInTransitAmount();
        }
        return 0;
    }

    /**
     * Obtiene el identificador del propietario del evento
     * @return el identificador del propietario del evento
     */
    @Nullable
    private String getOwnerId(){
        // Same owner lookup as getOwnerName, but it returns the owner's id. It returns null under
        // the same conditions.
        if(eventInfo != null && eventInfo.getEventSummaryDto() != null &&
                eventInfo.getEventSummaryDto().getOwners() != null){
            String currentProfileId = PropertiesManager.getInstance()
                    .getProperty(PropertiesManager.PropertyKey.ProfileId);
            List<Owner> ownerList = eventInfo.getEventSummaryDto().getOwners();

            for(Owner owner : ownerList){
                if(owner.getProfileid().equalsIgnoreCase(currentProfileId)){
                    return owner.getOwnerid();
                }
            }
        }
        return null;
    }

    /**
     * Maneja las respuestas de los servicios solicitados por el controlador
     */
    private void onServiceResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        // Runs first for every endpoint, including unhandled ones, so the loading dialog opened by
        // a click listener closes whatever reply arrives.
        ScreenManager.getInstance().hideLoading();

        switch (endpoint) {
            case AccountStatement:
                // The PDF screen opens only when the reply has this type and non-empty base64
                // data, and it replaces the content of fragment_container. An empty file name is
                // passed.
                if (response instanceof PDFGiftRegistryDto) {
                    PDFGiftRegistryDto pdfResponse = (PDFGiftRegistryDto) response;
                    if (!TextUtils.isEmpty(pdfResponse.getPdfData())) {
                        Fragment fragment = new ShowPdfFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(ShowPdfFragment.KEY_BASE64_PDF, pdfResponse.getPdfData());
                        bundle.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
                        fragment.setArguments(bundle);
                        ScreenManager.getInstance().replaceFragment(R.id.fragment_container, fragment);
                    }
                }
                break;
            // From this case on, each response is cast directly to the type its endpoint is
            // expected to return.
            case GetBonusDetails:
                handleBonusDetails((GetBonusDetailsDto) response);
                break;
            case PutEventAccountClosureService:
                handleClosureResponse(response);
                break;
            case PostSendMail:
                handleMailResponse(response);
                break;
            case GetInTransitDetails:
                handleInTransitResponse((GetinTransitDetailsDto) response);
                break;
            case GetClosingPriceRange:
                handleClosingPriceRange((RangePriceDto) response);
                break;
            case GetAccountPartialTransferDetails:
                handlePartialTransferResponse((GetAccountPartialTransferDetailsDto) response);
                break;
            case GetTransferenceOptions:
                handleTransferenceOptions((GetTransferenceOptionsDto) response);
                break;
            default:
                break;
        }
    }

    /**
     * Maneja los detalles del bono obtenidos del servicio
     * @param response los detalles del bono obtenidos del servicio
     */
    private void handleBonusDetails(GetBonusDetailsDto response){
        // A null or failed reply, or one without details, returns silently with no alert shown.
        if(response == null || !response.isSuccessful() || response.getBonusDetails() == null){
            return;
        }

        double transferableAmount = 0;
        double electronicAmountTransfered = 0;

        // If a link in either chain is null, the exception is swallowed. A missing amountInfo
        // leaves both values at 0; missing items or electronic info keeps the transferable amount
        // already read but leaves the electronic amount at 0.
        try {
            transferableAmount = accountStatement.getAmountInfo().getTransferableAmount();
            electronicAmountTransfered = accountStatement.getItemsInfo()
                    .getElectronicItemInfo().getAmountTransferred();
        } catch (Exception ex){}

        // Pushes ApproximateBonusFragment with the bonus details, the in-transit, transferable and
        // electronic-transferred amounts, and the employee-event flag.
        ScreenManager.getInstance().showFragmentWithTag(ApproximateBonusFragment.newInstance(
                response.getBonusDetails(), getInTransitAmount(), transferableAmount,
                electronicAmountTransfered, isEmployeeEvent()), "ApproximateBonusFragment", true, null);
    }

    /**
     * Maneja el detalle del rango de precios para el cierre del evento
     * @param response el detalle del rango de precios para el cierre del evento
     */
    private void handleClosingPriceRange(RangePriceDto response){
        // A null reply leaves closingAllowed unchanged and stops the chain, so no event detail
        // request is made.
        if(response == null){
            return;
        }

        double totalAmount = response.getCurrentGiftAmountTotal();
        double requiredAmount = response.getRequiredGiftAmountTotal();

        // Equal totals allow closing: a current total of 1000 against a required 1000 gives true,
        // while 999.99 gives false.
        closingAllowed = totalAmount >= requiredAmount;

        // Despues de veificar si es posible o no realizar el cierre del evento se obtiene el detalle del evento
        presenter.requestEventDetail(eventInfo.getEventId());
    }

    private void handlePartialTransferResponse(GetAccountPartialTransferDetailsDto response){
        if(response == null || !response.isSuccessful()
                || response.getTransferenceInfo() == null){
            return;
        }
        // Opens EarlyWithdrawalsFragment with the current event and the transference info from
        // this reply.
        ScreenManager.getInstance().showFragmentWithTag(EarlyWithdrawalsFragment.newInstance(
                eventInfo, response.getTransferenceInfo()),
                "AccountEarlyWithdrawalsFragment", true, null);
    }

    /**
     * Maneja unicamente las repuestas para el servicio de cierre del evento
     * @param response la respuesta obtenida al solicitar el servicio
     */
    private void handleClosureResponse(AtgAdapterDto response){
        if(response == null || !response.isSuccessful())
            return;

        // With no transferable funds and closing not allowed, only an alert is shown. Accepting it
        // marks the event Closed and returns to the home tab, and no transfer request is made.
        if(!transferableFunds && !closingAllowed){
            AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso),
                    getString(R.string.msg_closing_nothing), getString(R.string.aceptar), (dialog, which) -> onClosureDialogAccepted(dialog, which));
            return;
        }

        // The type is set before prepareTransference and the request, so the options reply is
        // routed to GiftClosingFragment.
        transferenceType = TransferenceOptionsParams.TransferenceType.CLOSURE;
        prepareTransference(transferenceType);

        presenter.requestTransfer(eventInfo.getEventId(), transferenceParams.getEventOwnerId(),
                false, transferenceType);
    }

    /**
     * Muestra los articulos que aun estan en transito
     * @param response la respuesta obtenida al solicitar los detalles
     */
    private void handleInTransitResponse(GetinTransitDetailsDto response){
        // A null reply is ignored silently. An unsuccessful reply, or one with an empty or missing
        // list, shows the text_product_transit alert instead.
        if(response == null) return;

        if (response.isSuccessful() && response.getInTransitInfo() != null
                && !response.getInTransitInfo().isEmpty()) {
            // The list is put under GiftRegistryAccountStatementFragment.selectProductsKey and
            // cast to ArrayList, as putParcelableArrayList requires. The modal is launched through
            // the remote-config object using the ordinal of MODALADD as request code.
            Intent intent = new Intent(AppSession.getInstance().getAppContext(),
                    ModalTransitGiftsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(GiftRegistryAccountStatementFragment.selectProductsKey,
                    (ArrayList) response.getInTransitInfo());
            intent.putExtras(bundle);
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,
                    ScreenManager.Destination.MODALADD.ordinal());
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(
                    R.anim.push_up_in, R.anim.hold);
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                    getString(R.string.text_product_transit));
        }
    }

    /**
     * Obtiene las opciones de transferencia del servicio
     * @param response la respuesta obtenida al solicitar las opciones de transferencia
     */
    private void handleTransferenceOptions(GetTransferenceOptionsDto response){
        if(response != null){
            if(response.isSuccessful()){
                // CLOSURE marks the event TemporaryClosed in the session before showing
                // GiftClosingFragment with the prepared params and both flags. PARTIAL opens
                // EarlyWithdrawalFragment with the params. Any other type does nothing.
                switch (transferenceType){
                    case CLOSURE:
                        updateEventStatus(EventStatus.TemporaryClosed);
                        ScreenManager.getInstance().showFragment(GiftClosingFragment
                                .newInstance(response, transferenceParams, closingAllowed, transferableFunds),
                                "ClosingF1Fragment");
                        break;
                    case PARTIAL:
                        ScreenManager.getInstance().showFragment(EarlyWithdrawalFragment.newInstance(response,
                                transferenceParams), "EarlyWithdrawWalletFragment");
                        break;
                    default:
                        break;
                }
            } else {
                // A failed reply shows the server's error description, and a null reply shows the
                // generic error string.
                AppSession.getInstance().getRemoteConfig().showAlert(
                        false, "", response.getStatus().getErrorDescription());
            }
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(
                    false, "", getString(R.string.generic_error));
        }
    }

    /**
     * Marca el evento como cerrado y regresa al inicio al aceptar el dialogo
     * de cierre del evento
     */
    private void onClosureDialogAccepted(DialogInterface dialog, int which){
        // Reached only from the alert in handleClosureResponse, which is shown when there are no
        // funds and closing is not allowed.
        updateEventStatus(EventStatus.Closed);
        ScreenManager.getInstance().goToHomeTab();
    }

    /**
     * Actualiza el estado del evento en la lista de eventos del usuario
     * @param status el nuevo estado del evento en la lista
     */
    private void updateEventStatus(EventStatus status){
        // Updates both the saved current event and the matching entries in the saved user-event
        // list, so screens reading either one see the same status.
        EventInfoDto event = AppSession.getCurrentEvent();
        if(event != null){
            event.setEventStatus(status.getLabel());
            AppSession.saveCurrentEvent(event);
        }

        // Entries are matched by event id ignoring case, and every match is updated. If any step
        // throws, for example when no list is saved, the exception is swallowed and the list is
        // not saved, while the current-event update above remains.
        try {
            GetUserEventsDto userEvents = AppSession.getUserEvents();
            List<EventInfoDto> events = userEvents.getEventList();
            for (EventInfoDto eventInfoDto : events) {
                if (eventInfoDto.getEventId().equalsIgnoreCase(event.getEventId())) {
                    eventInfoDto.setEventStatus(status.getLabel());
                }
            }
            AppSession.saveUserEvents(userEvents);
        } catch (Exception ex){}
    }

    /**
     * Obtiene los datos del servicio de envio de correo
     */
    private void handleMailResponse(AtgAdapterDto response) {
        // Success shows the fixed success string and failure shows the server's error description.
        // A null reply shows nothing.
        if (response != null) {
            if (response.isSuccessful()) {
                AppSession.getInstance().getRemoteConfig().showAlert(true, "",
                        getString(R.string.account_status_send_mail_success));
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(true, "",
                        response.getStatus().getErrorDescription());
            }
        }
    }

    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the logged-in profile id with the event's id, date and type. It needs
            // eventInfo and its summary to be non-null.
            String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
            presenter.sendMailRequest(profileId,
                    eventInfo.getEventId(), eventInfo.getEventSummaryDto().getEventdate(), eventInfo.getEventType());
        }
    };

    View.OnClickListener refreshEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The loading dialog shown here is closed by onServiceResponse when the reply arrives.
            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
            presenter.requestAccountStatus(eventInfo.getEventId());
        }
    };

    View.OnClickListener mailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v2) {
            presenter.sendRegistryPdf(eventInfo.getEventId());
        }
    };

    /**
     * The single listener registered on the controller in onCreateView. Every reply delivered
     * through it is routed to onServiceResponse.
     */
    private AccountStatusGiftController.ResultListener responseHandler = (response, endpoint) -> onServiceResponse(response, endpoint);

    View.OnClickListener itemSummaryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
            // The three gift-kind layouts share this listener, and each one's tag supplies the
            // product type. A layout without a tag would fail at toString.
            String productType = v.getTag().toString();

            // Uses its own callback instead of onServiceResponse, so it hides the loading dialog
            // itself on both the error and success paths.
            presenter.requestWithCallback(eventInfo.getEventId(),
                    productType, new AtgAdapterClient.ResponseListener() {
                        @Override
                        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, "", response.getStatus().getErrorDescription());
                            ScreenManager.getInstance().hideLoading();
                        }

                        @Override
                        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                            ScreenManager.getInstance().hideLoading();

                            // A successful reply of any other type just hides the loading dialog,
                            // and nothing is shown.
                            if (response instanceof GetPurchasedItemSummaryInfoDto) {
                                showItemSummary((GetPurchasedItemSummaryInfoDto) response, v.getTag().toString());
                            }
                        }
                    });
        }
    };

    /**
     * Muestra el detalle del articulo seleccionado en una nueva pantalla
     */
    private void showItemSummary(GetPurchasedItemSummaryInfoDto itemSummary, String itemCategory) {
        // Returns silently on a null or failed reply, or one without an item summary.
        if(itemSummary == null || !itemSummary.isSuccessful()
                || itemSummary.getItemSummary() == null){
            return;
        }

        double electronicTransfAmount = 0;
        double transferableAmount = 0;
        // Uses the same zero fallback as handleBonusDetails when any link in a chain is null.
        try {
            transferableAmount = accountStatement.getAmountInfo().getTransferableAmount();
            electronicTransfAmount = accountStatement.getItemsInfo()
                    .getElectronicItemInfo().getAmountTransferred();
        } catch (Exception ex){}

        // Opens the category's summary with the in-transit, transferable and
        // electronic-transferred amounts, using an empty tag.
        ScreenManager.getInstance().showFragmentWithTag(GiftRegistryAccountStatementFragment.newInstance(
                itemCategory, itemSummary.getItemSummary(), getInTransitAmount(),
                transferableAmount, electronicTransfAmount), "", true, null);
    }

    View.OnClickListener bonusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The loading dialog is closed by onServiceResponse when the registry-status reply
            // comes back.
            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
            presenter.requestRegistryStatus(eventInfo.getEventId());
        }
    };

    /**
     * Reads the session's current event rather than the eventInfo field. It returns false when the
     * event or its summary is missing.
     */
    public boolean isEmployeeEvent() {
        EventInfoDto selectEvent = AppSession.getCurrentEvent();
        boolean isEmployeeEvent = false;
        EventSummaryDto eventSummaryDto = null;
        if(selectEvent != null){
            eventSummaryDto = selectEvent.getEventSummaryDto();
        }
        if(eventSummaryDto != null){
            isEmployeeEvent = eventSummaryDto.getIsemployeeevent();
        }
        return isEmployeeEvent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        // Taken once here, so the header, owner lookups and requests all use the event that was
        // current when the fragment was created.
        eventInfo = AppSession.getCurrentEvent();
        if (getArguments() != null && getArguments().containsKey("keyAccountStatus")) {
            accountStatement = getArguments().getParcelable("keyAccountStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_account_status2, container, false);

        // The null check keeps a single controller across repeated view creation, which avoids
        // registering the listener twice.
        if (presenter == null) {
            presenter = new AccountStatusGiftController(this);
            presenter.setListener(responseHandler);
        }

        // The order matters: bindViews fills the view fields that updateEventHeader and
        // setClickListeners read.
        bindViews();
        updateEventHeader();

        setClickListeners();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then handles the views this fragment routes
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCloseGiftRegistry:
                // Closing and withdrawal only go ahead when the remote configuration allows the
                // registry's account confirmation. Otherwise a dialog is shown whose confirm action
                // does nothing further.
                if(AppSession.getInstance().getGiftRegistryAccountConfirmation()){
                    showClosureConfirmation();
                } else {
                    ConfirmDialog.showConfirmDialog(getActivity(),
                            "QuantityMoreSelectorDialog", getString(R.string.atencion),
                            getString(R.string.alert_call_service_close_gift_registry),
                            true, new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {}
                            });
                }
                break;
            case R.id.btnWithDrawal:
                // Withdrawal is gated by the same account-confirmation flag as closing and shows
                // the same no-op dialog when the flag is off.
                if(AppSession.getInstance().getGiftRegistryAccountConfirmation()){
                    startPartialTransfer();
                } else {
                    ConfirmDialog.showConfirmDialog(getActivity(),
                            "QuantityMoreSelectorDialog", getString(R.string.atencion),
                            getString(R.string.alert_call_service_close_gift_registry),
                            true, new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {}
                            });
                }
                break;
            // Shows the loading dialog, then asks the controller for the event's in-transit item
            // list.
            case R.id.linear_container_intransit:
                ScreenManager.getInstance().showMessageDialog(
                        getString(R.string.progress_text_loading_info),
                        R.id.fragment_container);
                presenter.requestItemsList(eventInfo.getEventId());
                break;
            default:
                break;
        }
    }

    /**
     * Muestra el mensaje de confirmacion de cierre de evento
     */
    private void showClosureConfirmation(){
        // The message comes from the dynamic cache module "gift_table_eventClosure". Accepting
        // calls onClosureConfirmed, and cancelling does nothing.
        String message = DynamicKeyCache.getInstance(getActivity()).getValue(
        "gift_table_eventClosure", "eventClosure.popup.message");

        AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                message,
                getString(R.string.aceptar),
                (dialog, which) -> onClosureConfirmed(dialog, which),
                getString(R.string.dialog_btn_cancel),
                (dialog, which) -> {});
    }

    /**
     * Solicita el cierre del evento al confirmar el dialogo
     */
    private void onClosureConfirmed(DialogInterface dialog, int which) {
        requestEventClosure();
    }

    /**
     * Realiza el cierre del evento
     */
    private void requestEventClosure(){
        // Open events go through requestEventAccount, while all other categories request the event
        // detail directly. handleClosingPriceRange also ends with that event detail request.
        if(getEventCategory() == EventOccasion.OPENEVENT) {
            presenter.requestEventAccount(eventInfo.getEventId());
        } else {
            presenter.requestEventDetail(eventInfo.getEventId());
        }
    }

    /**
     * Inicializa el proceso para la transferencia parcial
     */
    private void startPartialTransfer(){
        // The type is set before prepareTransference and the request, so the options reply is
        // routed to EarlyWithdrawalFragment.
        transferenceType = TransferenceOptionsParams.TransferenceType.PARTIAL;
        prepareTransference(transferenceType);
        presenter.requestTransfer(eventInfo.getEventId(), transferenceParams.getEventOwnerId(),
                false, transferenceType);
    }

    /**
     * Agrega listeners a los elementos de la vista
     */
    public void setClickListeners() {
        // The close button and the in-transit layout route to onClick. The withdraw button already
        // gets its listener in bindViews.
        eventDetailLayout.setOnClickListener(eventDetailListener);
        saveImage.setOnClickListener(saveListener);
        mailImage.setOnClickListener(mailListener);
        closeButton.setOnClickListener(this);
        physicalGiftsLayout.setOnClickListener(itemSummaryListener);
        personalGiftsLayout.setOnClickListener(itemSummaryListener);
        electronicGiftsLayout.setOnClickListener(itemSummaryListener);
        inTransitLayout.setOnClickListener(this);
        earlyWithdrawalsCard.setOnClickListener(refreshEventListener);
        creditToWalletCard.setOnClickListener(bonusListener);
    }

    public void applyStatusVisibility(View view, EventStatus eventStatus) {
        // The view argument is only null-checked. The buttons changed here are the fields set up
        // by bindViews.
        if (view == null || eventStatus == null)
            return;

        // These four statuses disable both buttons. Any other status leaves the states set by
        // showAccountStatus in place.
        switch (eventStatus) {
            case Closed:
            case Suspended:
            case AdminProcess:
            case TemporaryClosed:
                setEnableView(closeButton, false);
                setEnableView(withdrawButton, false);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing; no state is restored from the bundle.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the inflated root view without writing anything to outState.
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets up the host header with the "Estado de cuenta" title. The meaning of each flag is
        // defined by the interaction listener.
        interactionListener.initCustomHeader(
                Boolean.TRUE, Boolean.FALSE,
                Boolean.TRUE, Boolean.TRUE, Boolean.TRUE,
                "",
                Boolean.FALSE, Boolean.TRUE, "Estado de cuenta");
        // Turns off the host's mega menu while this screen is resumed.
        interactionListener.enableMegaMenu(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Asks the cache to refresh the "gift_table_accountStatement" module with this fragment as
        // callback. onFinished then fills the disclaimer.
        DynamicKeyCache.getInstance(getContext())
                .updateModules("gift_table_accountStatement", this);

        // Amounts and button states are filled before the status check, so a closed-like status
        // overrides any enable state set by the statement.
        showAccountStatus(accountStatement);
        EventStatus eventStatus = EventStatus.fromLabel(eventInfo.getEventStatus());
        applyStatusVisibility(view, eventStatus);
    }

    @Override
    public void onFinished() {
       // Runs when the dynamic cache finishes updating and puts the statement message from the
       // "gift_table_accountStatement" module into the disclaimer.
       disclaimerText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_accountStatement",
               "accountStatement.statement.message"));
    }

    public void updateEventHeader() {
        // Header text is filled only when a current event exists. A missing summary gives an empty
        // date inside the template.
        if (eventInfo != null) {
            nameText.setText(eventInfo.getEventName());
            dateText.setText(getString(R.string.gift_registry_date_event,
                    eventInfo.getEventSummaryDto() != null ? eventInfo.getEventSummaryDto().getEventdate() : ""));
            // daysToText receives the event id through the gift_text_event_number template.
            daysToText.setText(getString(R.string.gift_text_event_number, eventInfo.getEventId()));

            // Picasso shows the placeholder while loading and the same drawable on load failure.
            // An exception while building the request, such as a missing summary, falls to the
            // catch block, which sets that drawable directly.
            try {
                Picasso.get().load(eventInfo.getEventSummaryDto().getEventprofileimage())
                        .placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_image_giftregistry))
                        .error(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_image_giftregistry))
                        .into(eventImage);
            } catch (Exception e) {
                eventImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_image_giftregistry));
            }
        }

        // CELEBRACIONES shows the credit-to-wallet card and OPENEVENT hides it. Other occasions
        // keep the layout's visibility.
        if (eventInfo != null && eventInfo.getEventSummaryDto() != null) {
            EventOccasion occasion = EventOccasion.fromLabel(eventInfo.getEventSummaryDto().getEventCategory());
            switch (occasion) {
                case CELEBRACIONES:
                    creditToWalletCard.setVisibility(View.VISIBLE);
                    break;
                case OPENEVENT:
                    creditToWalletCard.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public void bindViews() {
        eventDetailLayout = rootView.findViewById(R.id.rlDetailEvent);
        creditToWalletCard = rootView.findViewById(R.id.creditToWallet);
        closeDisclaimerText = rootView.findViewById(R.id.txtDisclaimerClose);
        disclaimerText = rootView.findViewById(R.id.txtDisclaimer);
        disclaimer2Text = rootView.findViewById(R.id.txtDisclaimer2);
        nameText = rootView.findViewById(R.id.txtName);
        dateText = rootView.findViewById(R.id.txtDate);
        daysToText = rootView.findViewById(R.id.txtDaysTo);
        totalGiftCountText = rootView.findViewById(R.id.text_total_gift_count);
        totalGiftAmountText = rootView.findViewById(R.id.text_total_gift_amount);
        personalCountText = rootView.findViewById(R.id.text_gift_personal_count);
        personalAmountText = rootView.findViewById(R.id.text_gift_personal_mount);
        physicalCountText = rootView.findViewById(R.id.text_gift_physical_count);
        physicalAmountText = rootView.findViewById(R.id.text_gift_physical_mount);
        electronicCountText = rootView.findViewById(R.id.text_gift_electronic_count);
        electronicAmountText = rootView.findViewById(R.id.text_gift_electronic_mount);
        withdrawAmountText = rootView.findViewById(R.id.text_withdraw_mount);
        transferableAmountText = rootView.findViewById(R.id.txtQuantityWithDrawal);
        inTransitAmountText = rootView.findViewById(R.id.text_mount_intransit);
        bonusAmountText = rootView.findViewById(R.id.txtBonoWithDrawal);
        bonusPercentText = rootView.findViewById(R.id.txtDisclaimer3);
        closeButton = rootView.findViewById(R.id.btnCloseGiftRegistry);
        saveImage = rootView.findViewById(R.id.imgSave);
        mailImage = rootView.findViewById(R.id.imgMail);
        eventImage = rootView.findViewById(R.id.imgCircle);
        physicalGiftsLayout = rootView.findViewById(R.id.lnGiftsPhisic);
        personalGiftsLayout = rootView.findViewById(R.id.lnPersonalBuys);
        electronicGiftsLayout = rootView.findViewById(R.id.lnGiftsElectronics);
        inTransitLayout = rootView.findViewById(R.id.linear_container_intransit);
        earlyWithdrawalsCard = rootView.findViewById(R.id.cvEarlyWithdrawals);
        withdrawButton = rootView.findViewById(R.id.btnWithDrawal);

        // This is the only view given a click listener during binding. The null check lets a
        // layout without this button still bind.
        if (withdrawButton != null)
            withdrawButton.setOnClickListener(this);
    }

    /**
     * Falls back to NON_TYPE when the event or its summary is missing. requestEventClosure
     * compares the result with OPENEVENT to pick which request to send.
     */
    public EventOccasion getEventCategory() {
        if (eventInfo != null && eventInfo.getEventSummaryDto() != null) {
            return EventOccasion.fromLabel(eventInfo.getEventSummaryDto().getEventCategory());
        } else {
            return EventOccasion.NON_TYPE;
        }
    }
}
