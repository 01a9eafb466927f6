/*
 * Shows the final review screen of a service request: it reads the order, ticket parameters and
 * init data from its arguments, copies order and init fields into the ticket parameters, and fills
 * cards for contact, address, date, pieces, product and cost. Tapping a card reopens the matching
 * earlier step with the same three objects, the question icon shows a cost alert and the terms
 * text opens a web view. The next button sends the ticket parameters through ResumePresenter,
 * which answers via onServiceCreated or onServiceCreateFailed; each switches to tab 1 and shows a
 * result fragment. The layout is built once and kept in rootView.
 */
package util.stepresume;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.mitedor.apigeeshoppings.dto.createService.CreateServiceDTO;
import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.alertcost.ShowAlertCostFragment;
import util.base2.BaseFragment2;
import util.schedule2.CalendarDayFragment;
import util.contactdata.ContactDataFragment;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.pieces.StepSelectNumberPiecesFragment;
import util.installation2.SelectPlaceFragment;
import util.requestservice.RequestServiceFragment;
import util.resume.ServiceCantCreateFragment;
import util.resume.ServiceResumeFragment;
import util.order3.ProductDetails;
import util.order3.ServiceType;
import util.tabs.TabFragmentHost;

public class StepResumeFragment extends BaseFragment2 implements ResumeView, TabFragmentHost.TabFragmentListener {

    Button nextButton;
    CardView personalCard;
    TextView nameText;
    TextView phoneText;
    TextView emailText;
    CardView addressCard;
    TextView addressText;
    TextView addressNameText;
    CardView dateCard;
    TextView dateText;
    TextView hourText;
    CardView piecesCard;
    TextView reasonText;
    TextView piecesText;
    CardView productCard;
    TextView productNameText;
    TextView quantityText;
    TextView skuText;
    CardView costCard;
    TextView serviceText;
    TextView costText;
    ImageView productImage;
    ImageView questionImage;
    /**
     * These three are read from the arguments in onCreateView and passed to every step and result
     * fragment this screen opens; createParams is also filled in place by fillTicketParams.
     */
    protected CreateTicketParams createParams;
    protected InitServiceDTO initDto;
    protected ProductDetails serviceOrder;
    /**
     * Kept across onCreateView calls so inflation, the tracking event and the bindings happen only
     * once per fragment instance.
     */
    protected View rootView;

    /**
     * Created on the first onCreateView and reused afterwards.
     */
    private ResumePresenter presenter;

    @Override
    public void onRestoreTabFragmentInstance(Bundle tabInfo) {
    }

    /**
     * Returning null hands the tab host no saved view for this fragment.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle tabInfo) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }


    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    private void openContactStep(View view){
        ContactDataFragment fragment = ContactDataFragment.newInstanceWithFlag(serviceOrder, createParams, initDto, true, 4);
        String DEFAULT_TAG = "StepContactDataFragment";
        ScreenManager.getInstance().showFragment(fragment, DEFAULT_TAG);
    }

    private void showCostAlert(View view) {
        // True when the warranty state equals the warranty value ignoring case, and that result is
        // passed to the alert fragment. A null state throws here.
        boolean isWarrantyRemove = createParams.getStrEdoGarantia().equalsIgnoreCase("GARANTÍA");
            ShowAlertCostFragment cost = new ShowAlertCostFragment(isWarrantyRemove);
            cost.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ShowAlertCostFragment");
    }

    private void openTermsFromLink(View view){
        openTermsWebView();
    }

    private void submitService(View view){
        // Sends the ticket parameters as they stand after fillTicketParams; the result arrives in
        // onServiceCreated or onServiceCreateFailed.
        this.presenter.submitRequest(this.createParams);
    }

    /**
     * Copies purchase, delivery, supplier, platform, event and store data from initDto and product
     * data from serviceOrder into createParams, skipping either source when it is null. The
     * profile id is set in every case, last. bindSummary relies on the SKU and SKU description set
     * here.
     */
    private void fillTicketParams() {
        if (initDto != null) {
            this.createParams.setStrFecCompra(initDto.getPurchaseDate());
            this.createParams.setStrFecEntrega(initDto.getDeliveryDate());
            this.createParams.setStrTicketCompra(initDto.getTicketCompra());
            this.createParams.setStrNumProveedor(initDto.getSupplierId());
            this.createParams.setStrPlataforma(initDto.getMaterialGroup());
            this.createParams.setStrNumEvento(initDto.getEventNumber());
            this.createParams.setStrNumAlmCompra(initDto.getTienda());

            if (initDto.getSkuDetails() != null) {
                this.createParams.setStrPiezasSKU(initDto.getSkuDetails().getQuantity());
            }
        }

        if (serviceOrder != null) {
            this.createParams.setStrSKU(serviceOrder.getBrand());
            this.createParams.setStrOrdenVenta(serviceOrder.getThumbnailUrl());
            this.createParams.setStrDescripcionSKU(serviceOrder.getColor());
            this.createParams.setStrOrdenVenta(serviceOrder.getThumbnailUrl());
            this.createParams.setStrCategoria(serviceOrder.getShippingInfo());
            // The subcategory is left as it was when the order has no attributes.
            if (serviceOrder.getAttributes() != null) {
                this.createParams.setStrSubcategoria(serviceOrder.getAttributes().getSubcategory());
            }
        }
        this.createParams.setStrIdExt(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
    }

    /**
     * Stores the three objects as parcelables under RequestServiceFragment's keys; onCreateView
     * reads them back from the same keys.
     */
    public static StepResumeFragment newInstance(ProductDetails serviceOrder, CreateTicketParams createParams, InitServiceDTO initDto) {
        StepResumeFragment fragment = new StepResumeFragment();
        Bundle args = new Bundle();
        args.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, serviceOrder);
        args.putParcelable(RequestServiceFragment.KEY_CREATE_TICKETS, createParams);
        args.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, initDto);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every card from createParams and serviceOrder; it expects serviceOrder and its
     * attributes to be non-null and the views from initViews to exist.
     */
    private void bindSummary() {
        nameText.setText(createParams.getStrNombre() + " " + createParams.getStrApPaterno() + " " + createParams.getStrApMaterno());
        phoneText.setText(createParams.getStrTelContacto());
        emailText.setText(createParams.getStrEmailContacto());

        addressNameText.setText(createParams.getAddressName());
        addressText.setText(createParams.getStrCalle() + " " + createParams.getStrNumExt() + ", " +
                createParams.getStrColonia() + ", " + createParams.getStrCP() + ", " +
                createParams.getStrCiudad() + ", " + createParams.getStrEstado());



        dateText.setText(presenter.formatDate(createParams.getDate()));

        hourText.setText(createParams.getHour());

        // For a defect report the reason text holds the defect detail and the pieces line the
        // count, hidden when the count is 1. For other services the count moves into the reason
        // text, the pieces line is hidden, and the whole pieces card is hidden when the count is
        // 1.
        if (this.serviceOrder.getAttributes().getServiceType().equals(ServiceType.ReportDefect)) {
            reasonText.setText(createParams.getDetalle2());
            if (createParams.getStrTickets() == 1) {
                piecesText.setVisibility(View.GONE);
            }
            // The count fills the pieces_service template together with the form of the piece
            // plural chosen for that count, so 3 picks the plural form and 1 the singular.
            piecesText.setText(getContext().getString(R.string.pieces_service, createParams.getStrTickets(), getContext().getResources().getQuantityText(R.plurals.piece, createParams.getStrTickets())));
        } else {

            if (createParams.getStrTickets() == 1) {
                piecesCard.setVisibility(View.GONE);
            }
            reasonText.setText(getContext().getString(R.string.pieces_service, createParams.getStrTickets(),
                    getContext().getResources().getQuantityText(R.plurals.piece, createParams.getStrTickets())));
            piecesText.setVisibility(View.GONE);
        }

        productNameText.setText(createParams.getStrDescripcionSKU());

        quantityText.setText(getString(R.string.quantity_, createParams.getStrTickets()));
        skuText.setText(getString(R.string.product_cod, createParams.getStrSKU()));

        serviceText.setText(serviceOrder.getAttributes().getServiceName(getContext()));
        // Cost text comes from the warranty state: the warranty value reads as no cost, anything
        // else as an extra cost.
        costText.setText(presenter.getWarrantyCostText(createParams.getStrEdoGarantia()));

        // The placeholder drawable is shown while the product image loads.
        Picasso.get().load(serviceOrder.getSmallImage()).placeholder(R.drawable.ic_carga_mediana).into(productImage);

        nextButton.setOnClickListener(view -> submitService(view));
    }

    /**
     * Looks up every view in rootView and wires the card listeners, so rootView must be inflated
     * first. The listeners read serviceOrder, createParams and initDto only when tapped, so they
     * can be attached before the arguments are read.
     */
    private void initViews() {

        /**
         * Next Button
         */
        nextButton = rootView.findViewById(R.id.btn_next);

        /**
         * Personal Info
         */
        personalCard = rootView.findViewById(R.id.cv_personal_data);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);
        emailText = rootView.findViewById(R.id.tv_email);

        /**
         * Address and Date Info
         */
        addressCard = rootView.findViewById(R.id.cv_address);
        addressNameText = rootView.findViewById(R.id.tv_address_name);
        addressText = rootView.findViewById(R.id.tv_address);

        dateCard = rootView.findViewById(R.id.cv_date);
        dateText = rootView.findViewById(R.id.tv_date);
        hourText = rootView.findViewById(R.id.tv_hour);


        /**
         * Pieces Service Info
         */
        piecesCard = rootView.findViewById(R.id.cv_pieces_service);
        reasonText = rootView.findViewById(R.id.tv_motivo);
        piecesText = rootView.findViewById(R.id.tv_number_pieces);

        /**
         * Product Info
         */
        productCard = rootView.findViewById(R.id.cv_product);
        productNameText = rootView.findViewById(R.id.tv_product_name);
        quantityText = rootView.findViewById(R.id.tv_product_quantity);
        skuText = rootView.findViewById(R.id.tv_product_sku);

        /**
         * Cost Info
         */
        costCard = rootView.findViewById(R.id.cv_cost);
        serviceText = rootView.findViewById(R.id.tv_service);
        costText = rootView.findViewById(R.id.tv_cost_service);

        productImage = rootView.findViewById(R.id.img_product);

        questionImage = rootView.findViewById(R.id.img_question);


        /**
         * Add Listeners
         */

        piecesCard.setOnClickListener(view -> openInstallStep(view));
        // The address card opens the place step, the date card the calendar step and the personal
        // card the contact step, next to the pieces card opening the pieces step.
        addressCard.setOnClickListener(view -> openPlaceStep(view));
        dateCard.setOnClickListener(view -> openCalendarStep(view));
        personalCard.setOnClickListener(view -> openContactStep(view));

        questionImage.setOnClickListener(view -> showCostAlert(view));

        TextView termsAndConditionsText = rootView.findViewById(R.id.tv_terms_and_conditions);
        // The text shows the terms part underlined and colored, and the click listener below opens
        // the terms on a tap anywhere on the view.
        termsAndConditionsText.setText(createTermsText());

        termsAndConditionsText.setOnClickListener(view -> openTermsFromLink(view));


    }

    /**
     * Builds the read text, a space and the terms text, with the terms part underlined through
     * HTML, then adds a click span and the primary color over that part.
     */
    private SpannableString createTermsText() {
        String initialText = getString(R.string.i_have_read);
        String termsText = getString(R.string.cancellations_terms_and_conditions_and_privacy_notice);

        SpannableString spannablePlaceAndDate = new SpannableString(Html.fromHtml(initialText + " <u>" + termsText + "</u>"));

        ClickableSpan spanPlaceAndDate = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StepResumeFragment.this.openTermsWebView();
            }
        };

        // The offsets assume fromHtml keeps both strings' lengths: with a 10-character initial
        // text the span runs from index 11, just after the space, to 11 plus the terms length.
        // Markup or entities inside either string would shift it.
        spannablePlaceAndDate.setSpan(spanPlaceAndDate, initialText.length() + 1, initialText.length() + 1 + termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePlaceAndDate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), initialText.length() + 1, initialText.length() + 1 + termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannablePlaceAndDate;
    }

    /**
     * Maps the four service types to their process titles; any other type or a null order gives an
     * empty title. Attributes must be non-null whenever an order exists.
     */
    private String getProcessTitle(){

        if(this.serviceOrder != null) {
            switch (this.serviceOrder.getAttributes().getServiceType()) {
                case ReportDefect:
                    return getString(R.string.my_shoppings_process_title_report);
                case RequestServiceArmed:
                    return getString(R.string.my_shoppings_process_title_armed);
                case RequestServiceConnection:
                    return getString(R.string.my_shoppings_process_title_conection);
                case RequestServiceInstall:
                    return getString(R.string.my_shoppings_process_title_install);
            }
        }
        return "";
    }

    private String getTermsUrl() {
        return getString(R.string.terms_and_conditions_checkout_url);
    }

    /**
     * Opens the terms URL in a modal web view with a title and a navigation bar enabled.
     */
    private void openTermsWebView() {
        Bundle info = new Bundle();
        info.putString("url", getTermsUrl());
        info.putString("title", getString(R.string.click_term_condition_second_text));
        info.putBoolean("navigationBar", true);
        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), info);
    }

    /**
     * Reopens the pieces step with the same order, ticket params and init data, plus the flag and
     * number that step's factory takes.
     */
    private void openInstallStep (View view){
        StepSelectNumberPiecesFragment piecesFragment = StepSelectNumberPiecesFragment.newInstanceWithWarranty(serviceOrder, createParams, initDto, true, 1);
        String DEFAULT_TAG = "RequestInstallServiceSt";
        ScreenManager.getInstance().showFragment(piecesFragment, DEFAULT_TAG);
    }

    private void openPlaceStep (View view){
        SelectPlaceFragment placeFragment = SelectPlaceFragment.newInstanceWithFlag(serviceOrder, createParams, initDto, true, 3);
        String DEFAULT_TAG = "StepSelectPlaceFragment";
        ScreenManager.getInstance().showFragment(placeFragment, DEFAULT_TAG);
    }

    private void openCalendarStep (View view){
        CalendarDayFragment calendarFragment = CalendarDayFragment.newInstanceWithFlag(serviceOrder, createParams, initDto, true, 2);
        String DEFAULT_TAG = "StepCalendarDayFragment";
        ScreenManager.getInstance().showFragment(calendarFragment, DEFAULT_TAG);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While the fragment instance is kept, the presenter and inflated view are kept too, so
        // coming back from a step reuses both and skips tracking and rebinding.
        if (this.presenter == null) {
            this.presenter = new ResumePresenter(this);
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_resume, container, false);

            initViews();

            // The arguments must hold the bundle from newInstance, and initDto must be non-null
            // for the tracking call below.
            serviceOrder = getArguments().getParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL);
            createParams = getArguments().getParcelable(RequestServiceFragment.KEY_CREATE_TICKETS);
            initDto = getArguments().getParcelable(RequestServiceFragment.KEY_INIT_SERVICE);

            // The supplier name is sent only when both calendar info and its supplier config
            // exist; otherwise an empty supplier is tracked. The cost slot of the event receives
            // the warranty flag.
            if(initDto.getCalendarInfo() != null && initDto.getCalendarInfo().getSupplierConfig() != null){
                this.presenter.trackResumeEvent(serviceOrder, initDto.getCalendarInfo().getSupplierConfig().getSupplierName(),
                        String.valueOf(createParams.getStrTickets()),createParams.getAddressName(),createParams.getDate(),
                        createParams.getHour(),presenter.getWarrantyFlag(createParams.getStrEdoGarantia()),
                        createParams.getDetalle2());
            }else{
                this.presenter.trackResumeEvent(serviceOrder, "",
                        String.valueOf(createParams.getStrTickets()),createParams.getAddressName(),createParams.getDate(),
                        createParams.getHour(),presenter.getWarrantyFlag(createParams.getStrEdoGarantia()),
                        createParams.getDetalle2());
            }
            // fillTicketParams runs before bindSummary because the summary reads the SKU and SKU
            // description that it copies from serviceOrder.
            fillTicketParams();
            bindSummary();
        }
        return rootView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on each resume with the title for the service type, so it is
        // restored after returning from a step.
        this.interactionListener.initCustomHeader(true, false, false, false, false, getProcessTitle(), false);
        this.interactionListener.showTitleHeader(0);
        this.interactionListener.showNavigation(true);
    }

    @Override
    public void onServiceCreated(CreateServiceDTO response) {
        // Both outcomes switch to tab 1 before pushing the result screen, passing the same data
        // and, on success, the response.
        ScreenManager.getInstance().selectTab(1);
        ServiceResumeFragment fragment = ServiceResumeFragment.newInstance(initDto, createParams, response, serviceOrder);
        String TAG = "ResumeServiceFragment";
        ScreenManager.getInstance().showFragment(fragment, TAG);
    }

    @Override
    public void onServiceCreateFailed() {
        ScreenManager.getInstance().selectTab(1);
        ServiceCantCreateFragment cantCreate = ServiceCantCreateFragment.newInstance(initDto, createParams, serviceOrder);
        String TAG = "ResumenServiceCantCreateFragment";
        ScreenManager.getInstance().showFragment(cantCreate, TAG);
    }
}
