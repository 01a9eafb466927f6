/*
 * Shows the account-statement detail for one gift type of the current event: physical, personal or
 * electronic. It shows a summary header built from the arguments passed through newInstance, and a
 * list of purchased items fetched through PurchasedItemsController. onCreate reads those arguments
 * and the current event from AppSession. onCreateView builds the controller, binds the views and
 * attaches the adapter and click listeners, and onViewCreated sends the first purchased-items
 * request when the list is still empty. Every controller response returns through resultListener
 * to handleResponse, which dispatches by endpoint to refresh the list, show an alert, open the
 * in-transit modal or display a PDF. Filter choices come back through onFilterResult, which
 * rebuilds the request on page one and fetches again.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FiltersAndOrders;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPurchasedItemsDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetinTransitDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemDetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemSummary;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.FilteringType;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PurchasedItemsDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalTransitGiftsActivity;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost;
import util.cache.DynamicKeyCache;
import util.adapters.DetailAdapter;
import util.eventtype.EventOccasion;
import util.giftfilter.AbstractFilterResultFragment;
import util.giftfilter.FilterConstants;
import util.giftfilter.GiftFilterState;
import util.giftregistry2.PurchasedItemsController;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * Fragment que muestra el detalle del estado de cuenta de regalos, aplica cuando se selecciona el detalle de un tipo de regalos asi visualiza información generica sobre los regalos fisicos o electronico
 * bonos.
 */


public class GiftRegistryAccountStatementFragment extends AbstractFilterResultFragment implements DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {

    /**
     * Left-column label views; updateHeaderForType fills them with texts chosen by gift type,
     * while the matching right-column views hold the values.
     */
    private TextView countText, totalGiftsText, totalBonusText, leftBonusText, transitAmountText;
    /**
     * Right-column value views, filled from itemSummary and the withdrawal amounts, plus the type
     * title and the row for amounts not eligible for bonus.
     */
    private TextView rightCountText, rightTotalAmountText, rightAmountEligibleBonus, rightAmountNotEligibleBonus, rightBonusTotal, titleTypeText, noBonusText;
    private RecyclerView productsRecycler;
    private CardView transitCard;
    private ImageView saveImage, mailImage;
    private LinearLayout bonusContainer;
    private TextView messageInfoLabel;
    private Button filterButton;
    /**
     * Read from the arguments in onCreate; only the electronic branch of updateHeaderForType shows
     * them, as the withdrawn amount and the amount available for withdrawal.
     */
    private double availableWithdrawal, withdrawnAmount;
    /**
     * Instacia de los items de acuerdo al catalogo
     */
    List<ItemDetail> itemDetails = new ArrayList<ItemDetail>();
    /**
     * Tipo de regalos que se muestra
     */
    private String registryType = "";
    /**
     * Read from the arguments; in the electronic header the transit card appears only when this is
     * greater than zero.
     */
    private double inTransitAmount = 0.0;
    /**
     * Instancia para el resumen obtenido de {@link ItemSummary}
     */
    private ItemSummary itemSummary = null;
    /**
     * Instancia de los valores de los ordenamientos y filtros
     */
    private FiltersAndOrders filtersAndOrders;
    /**
     * Inflated in onCreateView; every lookup in bindViews goes through it, so bindViews must run
     * after inflation. It is also what onSaveTabFragmentInstance returns.
     */
    private View rootView;
    /**
     * Instancia del evento seleccionado {@link EventInfoDto}
     */
    private EventInfoDto eventInfo = null;
    /**
     * Instancia del resquester {@link PurchasedItemsController}
     */
    private PurchasedItemsController registryRequester = null;
    /**
     * listener para mostrar los articulos en transito {@link View.OnClickListener}
     **/
    View.OnClickListener transitClickListener = v -> requestInTransitDetails(v);
    /**
     * listener para guardar el {@link View.OnClickListener}
     */
    View.OnClickListener saveClickListener = v -> requestPdf(v);
    /**
     * listener par enviar un correo {@link View.OnClickListener}
     */
    View.OnClickListener mailClickListener = v -> sendMail(v);
    /**
     * Created in setupRecyclerView over itemDetails. handlePurchasedItems changes that list in
     * place with clear and addAll and then notifies this adapter, so the field itemDetails must
     * keep pointing at the same list.
     */
    private DetailAdapter productsAdapter = null;
    /**
     * Listener para abrir los filtros {@link View.OnClickListener}
     */
    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the filters and orders from the last successful purchased-items response,
            // which stays null until one arrives, together with the event category from
            // getEventCategoryType.
            openFilters(filtersAndOrders, getEventCategoryType());
        }
    };
    /**
     * listener para escuchar las respuestas del request {@link PurchasedItemsController.ResultListener}
     */
    PurchasedItemsController.ResultListener resultListener = (dto, endpoint) -> handleResponse(dto, endpoint);
    /**
     * Instancia para los paramatros del {@link PurchasedItemsDetailsParams} para hacer el request
     */
    private PurchasedItemsDetailsParams purchasedParams = null;
    /**
     * key de envio de arguments en la actividad del bottomsheet selectProducts
     */
    public static String selectProductsKey = "selectProducts";
    /**
     * Valores del tipo de gift registry
     */
    private static String typePhysical = "physical", typePersonal = "personal", typeElectronic = "electronic";
    /**
     * Argument key for the gift type; newInstance and onCreate both use it, so the two stay in
     * step.
     */
    private static String typeKey = "type";

    /**
     * Muestra el bottomsheet con los articulos en transito
     *
     * @param registrydetails de tipo {@link GetinTransitDetailsDto}
     * Resultado de la pase de request al servicio
     */
    private void showInTransitDetails(GetinTransitDetailsDto registrydetails) {
        // A null response is ignored with no message.
        if (registrydetails != null) {
            // The modal opens only for a successful response with at least one in-transit item. A
            // failed or empty response shows the no-products-in-transit alert instead.
            if (registrydetails.isSuccessful() && registrydetails.getInTransitInfo() != null && !registrydetails.getInTransitInfo().isEmpty()) {
                // The object returned by getRemoteConfig serves as the Context for the intent and
                // as the activity that starts the modal.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalTransitGiftsActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires getInTransitInfo to return an ArrayList whose elements are
                // Parcelable; any other list type throws ClassCastException here.
                bundle.putParcelableArrayList(selectProductsKey, (ArrayList<? extends Parcelable>) registrydetails.getInTransitInfo());
                intent.putExtras(bundle);
                // The result of the modal goes to the starting activity, keyed by the ordinal of
                // MODALADD, not to this fragment.
                AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MODALADD.ordinal());
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.text_product_transit));
            }
        }
    }

    /**
     * Muestra los detalles de los productos comprados
     *
     * @param detailsDto Detalle de los productos comprados siendo un  tipo de dato tipo {@link GetPurchasedItemsDetailsDto}
     */
    private void handlePurchasedItems(GetPurchasedItemsDetailsDto detailsDto) {
        if (detailsDto != null) {
            if (detailsDto.isSuccessful()) {
                // Updated on every successful response, even one with no items, so the filter
                // screen opened later shows the latest options.
                filtersAndOrders = detailsDto.getFiltersAndOrders();
                // A non-empty result replaces the shown items and enables the filter button.
                if (detailsDto.getItemDetails() != null && detailsDto.getItemDetails().size() > 0) {
                    itemDetails.clear();
                    itemDetails.addAll(detailsDto.getItemDetails());
                    if (productsAdapter != null) {
                        productsAdapter.notifyDataSetChanged();
                    }
                    setEnableView(filterButton, true);
                } else {
                    // With an empty result the list is cleared only if it still holds items, so an
                    // unchanged empty list does not trigger a redundant refresh.
                    if (!itemDetails.isEmpty()) {
                        itemDetails.clear();
                        if (productsAdapter != null) {
                            productsAdapter.notifyDataSetChanged();
                        }
                    }
                    // The filter stays usable only when the inherited filterResults has pending
                    // categories. For example, a category filter that matched nothing still lets
                    // the user change it, while a first load with no items and no pending
                    // categories disables the button.
                    setEnableView(filterButton, filterResults.getPendingCategories() != null && !filterResults.getPendingCategories().isEmpty());
                }
            }
        }
    }

    /**
     * Se encarga de mostrar una notificación con la respuesta del envio de correo electronico
     *
     * @param atgAdapterDto Respuesta de la petición al servicio {@link AtgAdapterDto}
     */
    private void handleSendMailResponse(AtgAdapterDto atgAdapterDto) {
        // A null response shows nothing. A failure shows the error description taken from the
        // response status.
        if (atgAdapterDto != null) {
            if (atgAdapterDto.isSuccessful()) {
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", getString(R.string.account_status_send_mail_success));
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", atgAdapterDto.getStatus().getErrorDescription());
            }
        }
    }

    /**
     * Solicita los articulos en transito del evento
     *
     * @param v view del boton
     */
    private void requestInTransitDetails(View v) {
        // Shows a loading dialog in fragment_container before the request. The response arrives
        // later through handleResponse.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
        // Needs eventInfo to be non-null, since the event ID is read without a check.
        registryRequester.fetchRegistry(eventInfo.getEventId());
    }

    /**
     * Solicita el estado de cuenta del evento con los datos del perfil
     *
     * @param v view del boton
     */
    private void requestPdf(View v) {
        // The profile ID comes from PropertiesManager. eventInfo and its summary must be non-null,
        // because the event date is read from the summary without a check.
        String profileIdStr = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        registryRequester.sendMailSummary(profileIdStr, eventInfo.getEventId(), eventInfo.getEventSummaryDto().getEventdate(), eventInfo.getEventType());
    }

    /**
     * Solicita el envio del estado de cuenta por correo electronico
     *
     * @param v view del boton
     */
    private void sendMail(View v) {
        // Sends only the event ID. Any response comes back through resultListener.
        registryRequester.sendRegistryPdf(eventInfo.getEventId());
    }

    /**
     * Manejo de las respuestas de los endpoints para actualizar la vista
     *
     * @param atgAdapterDto respuesta del servicio
     * @param endpoint      endpoint que respondio
     */
    private void handleResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint) {
        // Dispatches by the endpoint that answered; endpoints not listed here are ignored. The
        // casts rely on the controller pairing each endpoint with its DTO type.
        switch (endpoint) {
            case PostSendMail:
                handleSendMailResponse(atgAdapterDto);
                break;
            case GetPurchasedItemsDetails:
                handlePurchasedItems((GetPurchasedItemsDetailsDto) atgAdapterDto);
                break;
            case GetInTransitDetails:
                showInTransitDetails((GetinTransitDetailsDto) atgAdapterDto);
                break;
            case AccountStatement:
                // Only a PDFGiftRegistryDto with non-empty PDF data opens the viewer; any other
                // response for this endpoint does nothing.
                if (atgAdapterDto instanceof PDFGiftRegistryDto) {
                    PDFGiftRegistryDto fileResponse = (PDFGiftRegistryDto) atgAdapterDto;
                    if (!TextUtils.isEmpty(fileResponse.getPdfData())) {
                        Fragment showPdfFragment = new ShowPdfFragment();
                        Bundle args = new Bundle();
                        args.putString(ShowPdfFragment.KEY_BASE64_PDF, fileResponse.getPdfData());
                        // The file name is passed as an empty string; only the Base64 data comes
                        // from the response.
                        args.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
                        showPdfFragment.setArguments(args);
                        ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, showPdfFragment);
                    }
                }
                break;
        }
    }

    /**
     * Crea una instancia del fragmento para reportar el estado de regalos al seleccionar un tipo de regalo.
     *
     * @param type               Tipo de regalos
     * @param itemSummary        Resumen devuelto por el resultado a la consulta
     * @param inTransitAmount    Monto de los regalos que se encuentran en transito para el evento seleccionado
     * @param availableWithdrawn Monto disponible para retiro
     * @param withdrawnAmount    Monto retirado del total de los regalos acumulados
     */
    public static GiftRegistryAccountStatementFragment newInstance(String type, ItemSummary itemSummary, double inTransitAmount, double availableWithdrawn, double withdrawnAmount) {
        // The keys written here must match the ones onCreate reads. The amounts are stored as
        // doubles, and the summary must be Serializable to go into the Bundle.
        Bundle args = new Bundle();
        args.putString(typeKey, type);
        args.putSerializable("keyItemSummary", itemSummary);
        args.putDouble("keyInTransit", inTransitAmount);
        args.putDouble("keyDisponibleRetiro", availableWithdrawn);
        args.putDouble("keyRetirado", withdrawnAmount);
        GiftRegistryAccountStatementFragment fragment = new GiftRegistryAccountStatementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Helper que prepara la entidad con los argumentos necesarios para obtener el detalle de los articulos comprados
     *
     * @param eventId                eventId El ID del evento dado
     * @param page                   pagination Pagina requerida
     * @param registryType           registryType Valor de tipo tipo de regalo
     * @param showAll                showAll
     * @param argFilterCategory      argFilterCategory Valor para los filtros
     * @param argSortingParameters   argSortingParameters Valor para el ordenamiento
     */
    private void updatePurchasedParams(String eventId, int page, String registryType, boolean showAll, List<FilteringType> argFilterCategory, List<FilteringType> argSortingParameters) {
        // One params object is reused across requests. Every field is set again on each call, so
        // filters or sorting from an earlier request never carry over; passing null clears them.
        if (purchasedParams == null) {
            purchasedParams = new PurchasedItemsDetailsParams();
        }
        purchasedParams.setEventId(eventId);
        purchasedParams.setSortingParameters(argSortingParameters);
        purchasedParams.setFilteringParameters(argFilterCategory);
        purchasedParams.setCurrentPage(page);
        purchasedParams.setShowAll(showAll);
        purchasedParams.setType(registryType);
    }


    /**
     * Setup de la lista de articulos para el estado de cuenta. Paso a traves de un Adapter
     */
    public void setupRecyclerView() {
        // Items are stacked vertically. Nested scrolling is turned off so the list scrolls with
        // its parent layout.
        productsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        productsRecycler.setHasFixedSize(true);
        productsRecycler.setNestedScrollingEnabled(false);
        // The adapter gets the same itemDetails list that later responses fill in place.
        productsAdapter = new DetailAdapter(getActivity(), itemDetails);
        productsRecycler.setAdapter(productsAdapter);
        // Bonus rows are shown for CELEBRACIONES and hidden for OPENEVENT; other categories keep
        // the layout default. Because this runs in onCreateView, the electronic branch of
        // updateHeaderForType, which runs in onResume, sets the container visible again even for
        // OPENEVENT.
        if (eventInfo != null && eventInfo.getEventSummaryDto() != null)
            switch (EventOccasion.fromLabel(eventInfo.getEventSummaryDto().getEventCategory())) {
                case CELEBRACIONES:
                    bonusContainer.setVisibility(View.VISIBLE);
                    break;
                case OPENEVENT:
                    bonusContainer.setVisibility(View.GONE);
                    break;
            }

    }

    /**
     * Enlazar los view con los ID del layout referente a este fragmento {@link GiftRegistryAccountStatementFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    public void bindViews() {
        saveImage = rootView.findViewById(R.id.imgSave);
        mailImage = rootView.findViewById(R.id.imgMail);
        productsRecycler = rootView.findViewById(R.id.recyclerProducts);
        countText = rootView.findViewById(R.id.txtLeft1);
        totalGiftsText = rootView.findViewById(R.id.txtLeft2);
        totalBonusText = rootView.findViewById(R.id.txtLeft3);
        noBonusText = rootView.findViewById(R.id.txtLeft3_2);
        leftBonusText = rootView.findViewById(R.id.txtLeft4);
        rightCountText = rootView.findViewById(R.id.txtRight1);
        rightTotalAmountText = rootView.findViewById(R.id.txtRight2);
        rightAmountEligibleBonus = rootView.findViewById(R.id.txtRight3);
        rightAmountNotEligibleBonus = rootView.findViewById(R.id.txtRight3_2);
        rightBonusTotal = rootView.findViewById(R.id.txtRight4);
        titleTypeText = rootView.findViewById(R.id.txtTitleType);
        messageInfoLabel = rootView.findViewById(R.id.txt_message_info_label);
        transitCard = rootView.findViewById(R.id.CVtransit);
        transitAmountText = rootView.findViewById(R.id.text_mount_intransit);
        filterButton = rootView.findViewById(R.id.btnFilterArticle);
        bonusContainer = rootView.findViewById(R.id.linear_container_bonus);

    }

    /**
     * Returns NON_TYPE when there is no event or event summary; otherwise it maps the summary's
     * category label through EventOccasion.fromLabel.
     */
    public EventOccasion getEventCategoryType() {
        EventOccasion eventOccasion = EventOccasion.NON_TYPE;
        if (eventInfo != null && eventInfo.getEventSummaryDto() != null) {
            eventOccasion = EventOccasion.fromLabel(eventInfo.getEventSummaryDto().getEventCategory());
        }
        return eventOccasion;
    }

    /**
     * Setup del los eventos {@link View.OnClickListener}
     */
    public void setupListeners() {
        saveImage.setOnClickListener(saveClickListener);
        mailImage.setOnClickListener(mailClickListener);
        transitCard.setOnClickListener(transitClickListener);
        filterButton.setOnClickListener(filterClickListener);
    }

    /**
     * Actualizamos la informacion el resumen para el tipo de registro, pe. electornicos, fisicos o personal, el header cambia
     * dependiendo del tipo de regalo seleccionado
     */
    public void updateHeaderForType() {
        // Matching ignores case. Since registryType defaults to an empty string, a missing type
        // argument matches no branch and leaves the header as the layout defines it.
        if (registryType.equalsIgnoreCase(typePhysical)) {
            countText.setText(getString(R.string.text_n_gifts));
            totalGiftsText.setText(getString(R.string.text_total_gifts));
            totalBonusText.setText(getString(R.string.text_total_bonus));
            noBonusText.setText(getString(R.string.text_total_no_bonus));
            leftBonusText.setText(getString(R.string.text_total_bonus_phisics));
            transitCard.setVisibility(View.GONE);
            titleTypeText.setText(getString(R.string.phisical_gifts));

            // Sets up the host header with the screen title for this type.
            interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, "Regalos f\u00edsicos");

            // Values are written only when a summary was passed; otherwise the right column keeps
            // its layout text.
            if (itemSummary != null) {
                rightCountText.setText(String.valueOf(itemSummary.getTotalPurchasedItemsCount()));
                rightTotalAmountText.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalPurchasedAmount()));
                rightAmountEligibleBonus.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalAmountEligibleForBonus()));
                rightAmountNotEligibleBonus.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalAmountNotEligibleForBonus()));
                rightBonusTotal.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalBonusAmount()));
            }
        } else if (registryType.equalsIgnoreCase(typePersonal)) {
            // Personal purchases use the same layout and values as physical gifts; only the label
            // texts and the title differ.
            countText.setText(getString(R.string.text_n_personals));
            totalGiftsText.setText(getString(R.string.text_total_personal_purchase));
            totalBonusText.setText(getString(R.string.text_total_bonus));
            noBonusText.setText(getString(R.string.text_total_no_bonus));
            leftBonusText.setText(getString(R.string.text_total_bonus_personal_purchase));
            transitCard.setVisibility(View.GONE);
            titleTypeText.setText(getString(R.string.personal_purchase));
            interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, "Compras personales");
            if (itemSummary != null) {
                rightCountText.setText(String.valueOf(itemSummary.getTotalPurchasedItemsCount()));
                rightTotalAmountText.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalPurchasedAmount()));
                rightAmountEligibleBonus.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalAmountEligibleForBonus()));
                rightAmountNotEligibleBonus.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalAmountNotEligibleForBonus()));
                rightBonusTotal.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalBonusAmount()));
            }
        } else if (registryType.equalsIgnoreCase(typeElectronic)) {
            // Electronic gifts reuse the bonus rows for withdrawals. The not-eligible row and its
            // label are hidden, and the container is forced visible.
            bonusContainer.setVisibility(View.VISIBLE);
            countText.setText(getString(R.string.text_n_gifts));
            totalGiftsText.setText(getString(R.string.text_total_gifts));
            totalBonusText.setText(getString(R.string.text_early_withdrawals));
            noBonusText.setVisibility(View.GONE);
            rightAmountNotEligibleBonus.setVisibility(View.GONE);
            leftBonusText.setText(getString(R.string.text_available_withdrawal));

            // For example, 0.0 hides the transit card, while a positive amount shows it with that
            // amount formatted as currency.
            if (inTransitAmount > 0) {
                transitCard.setVisibility(View.VISIBLE);
                transitAmountText.setText(ShoppingAppUtils.formatCurrency(inTransitAmount));
            } else {
                transitCard.setVisibility(View.GONE);
            }
            titleTypeText.setText(getString(R.string.electronic_gifts));
            interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, "Regalos electr\u00f3nicos");

            if (itemSummary != null) {
                rightCountText.setText(String.valueOf(itemSummary.getTotalPurchasedItemsCount()));
                rightTotalAmountText.setText(ShoppingAppUtils.formatCurrency(itemSummary.getTotalPurchasedAmount()));
                // A positive withdrawn amount is shown through the text_formatted_withdraw
                // template. Zero or less is shown as the plain formatted amount.
                if (withdrawnAmount > 0) {

                    String withdrawn = getString(R.string.text_formatted_withdraw, ShoppingAppUtils.formatCurrency(withdrawnAmount));
                    rightAmountEligibleBonus.setText(withdrawn);
                } else {
                    rightAmountEligibleBonus.setText(ShoppingAppUtils.formatCurrency(withdrawnAmount));
                }
                // The bottom value row shows the amount available for withdrawal, not a bonus
                // total.
                rightBonusTotal.setText(ShoppingAppUtils.formatCurrency(availableWithdrawal));
            }
        }
    }

    @Override
    public void onFinished() {
        // Called once updateModules in onViewCreated has finished loading; it fills the info label
        // from the gift_table_accountStatement module.
        messageInfoLabel.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_accountStatement", "accountStatement.statement.message"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the base fragment as working in gift-registry mode before any view is built.
        setGiftRegistry(true);
        // The current event is read once here. onViewCreated, onFilterResult and the click
        // handlers use it without a null check.
        eventInfo = AppSession.getCurrentEvent();
        if (getArguments() != null) {
            // Each value is read only when its key is present, so missing keys keep the field
            // defaults: an empty type, a null summary and zero amounts.
            if (getArguments().containsKey("keyItemSummary")) {
                itemSummary = (ItemSummary) getArguments().getSerializable("keyItemSummary");
            }
            if (getArguments().containsKey(typeKey)) {
                registryType = getArguments().getString(typeKey);
            }
            if (getArguments().containsKey("keyInTransit")) {
                inTransitAmount = getArguments().getDouble("keyInTransit", 0d);
            }
            if (getArguments().containsKey("keyDisponibleRetiro")) {
                availableWithdrawal = getArguments().getDouble("keyDisponibleRetiro");
            }
            if (getArguments().containsKey("keyRetirado")) {
                withdrawnAmount = getArguments().getDouble("keyRetirado");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_statement_options, container, false);
        // The controller is created once per fragment instance and kept across view recreations,
        // so the listener is attached only once.
        if (registryRequester == null) {
            registryRequester = new PurchasedItemsController();
            registryRequester.setListener(resultListener);
        }
        // Order matters here: setupRecyclerView and setupListeners use the views that bindViews
        // looks up.
        bindViews();
        setupRecyclerView();
        setupListeners();
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers this fragment as the cache callback; the message label is filled in
        // onFinished.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_accountStatement", this);
        // The first page is fetched only while the list is empty, so a recreated view that still
        // holds items does not request them again.
        if (itemDetails.isEmpty()) {
            // The initial load asks for page 1 with showAll false and no filters or sorting.
            updatePurchasedParams(eventInfo.getEventId(), 1, registryType, false, null, null);
            registryRequester.fetchPurchasedItems(purchasedParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns off the mega menu while this screen is visible.
        interactionListener.enableMegaMenu(false);
        // The header is rebuilt on every resume, which also overrides the bonus-container
        // visibility set in setupRecyclerView.
        updateHeaderForType();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the current root view and writes nothing to outState.
        return rootView;
    }

    /**
     * No state is restored when the tab returns.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    /**
     * Nothing is done when the tab is presented.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    /**
     * Nothing is done when the tab is dismissed.
     */
    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    protected void onFilterResult(int code, GiftFilterState filterState) {
        // Sorting stays null when no order is selected; otherwise it holds exactly one type and
        // value pair.
        List<FilteringType> sortingParameters = null;
        if (filterState.getSelectedOrder() != null) {
            FilteringType sortingType = new FilteringType(filterState.getSelectedOrder().getType(), filterState.getSelectedOrder().getValue());
            sortingParameters = new ArrayList<>();
            sortingParameters.add(sortingType);
        }
        // Filtering is an empty list, not null, when no categories are selected.
        List<FilteringType> filteringParameters = new ArrayList<>();
        if (filterState.getSelectedCategories() != null && !filterState.getSelectedCategories().isEmpty()) {
            for (Category category : filterState.getSelectedCategories()) {
                // Each type appears at most once in the list, so at most one entry matches. For
                // example, categories brand 10, brand 12 and color 3 become brand "10,12" and
                // color "3".
                if (!filteringParameters.isEmpty()) {
                    boolean exist = false;
                    // Las categorias del mismo tipo se agrupan separadas por coma
                    for (FilteringType filteringType : filteringParameters) {
                        if (category.getTypeCategory().equalsIgnoreCase(filteringType.getType())) {
                            exist = true;
                            // Appends the category ID to the existing value of that type,
                            // separated by a comma.
                            filteringType.setValue(filteringType.getValue() + ',' + category.getId());
                        }
                    }
                    if (!exist) {
                        filteringParameters.add(new FilteringType(category.getTypeCategory(), category.getId()));
                    }
                } else {
                    // The first category always starts the list, since there is nothing yet to
                    // group it with.
                    filteringParameters.add(new FilteringType(category.getTypeCategory(), category.getId()));
                }
            }
        }
        // Any new filter or sort restarts at page 1 with showAll false.
        updatePurchasedParams(eventInfo.getEventId(), 1, registryType, false, filteringParameters, sortingParameters);
        registryRequester.fetchPurchasedItems(purchasedParams);
    }

    @Override
    protected FilterConstants.RegistryListType getFilterType() {
        // Tells the base filter fragment that this list is an account statement.
        return FilterConstants.RegistryListType.ACCOUNT_STATUS;
    }

}
