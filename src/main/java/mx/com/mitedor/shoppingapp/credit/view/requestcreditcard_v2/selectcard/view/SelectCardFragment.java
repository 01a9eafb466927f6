/*
 * Runs the card-color step of a credit card application: it shows a card preview, lets the user
 * pick pink or grey, optionally takes an invitation code, and sends the choice to the server. On
 * Android's fragment lifecycle, onCreate builds the two presenters, onCreateView reads the
 * arguments and inflates the layout once, and onViewCreated parses label JSON from
 * PropertiesManager before displayThisView wires the views. Taps reach onClick, which changes the
 * color or validates and calls saveCardPreference. The presenter answers through the interface
 * callbacks, and updateSuccessful decides between moving to CardApplyStatusFragment and showing an
 * error.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.utils.customviews.CardViewerView_v2;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class SelectCardFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, RequestCardPresenterView, EnrollmentView
{

    public static final String TAG = "SelectCardFragmentV2";

    /**
     * Cached root view, inflated only on the first onCreateView; later calls return the same
     * instance, which is also what onSaveTabFragmentInstance hands to the tab host.
     */
    private View view;
    private static final int STEP_NUMBER = 1;
    private LinearLayout linearBackgroundCard;
    private ImageView pinkColor, greyColor;
    private TextView pinkText, greyText;
    private CardViewerView_v2 cardviewerEnroll;
    private String cardType;
    private CardApply cardApply;
    private int cardTypePink, cardTypeGray;
    private EnrollmentPresenter enrollmentController;
    /**
     * title_header stays empty until displayThisView sets it, so a setToolbar call before that
     * shows an empty header title.
     */
    private String cardColor, title_header = "", title = "", txt1 = "";
    private LabelCreditDto labelCreditDto, labelError;
    private RequestCardPresenterV2 requestCardPresenterV2;
    private TextInputLayout  txtCodigoInvitacion;
    private static final String Regex = "^[A-Z0a-z0-9 ]+$";
    /**
     * lastColor starts empty, so the first changeCardColor after setup flips the card but skips
     * the background animation, because neither color branch matches an empty string. errorCustom
     * stays empty unless an error label supplies a value.
     */
    private  String lastColor = "", errorCustom = "";
    /**
     * Set only from a label value through Boolean.parseBoolean, so only the text "true" in any
     * letter case turns the invitation section on.
     */
    private boolean isInvitacionActive = false;
    /**
     * These defaults are shown unless onViewCreated finds matching label keys that replace them.
     */
    private String descriptionInvitacion = "No olvides agregar tu código de invitación",
            tituloInvitacion = "¿Realizaste tu tramite en una tienda?",
            hintInvitacion = "Código de 8 dígitos";


    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it does nothing.
     */
    public SelectCardFragment()
    {

    }

    public static SelectCardFragment newInstance()
    {
        SelectCardFragment selectCardFragment = new SelectCardFragment();

        Bundle args = new Bundle();
        selectCardFragment.setArguments(args);
        return selectCardFragment;
    }



    /**
     * Returns the cached view so the tab host can reuse it; nothing is written to outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState)
    {
        return view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outSateBundle)
    {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent)
    {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent)
    {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both presenters get this fragment as their view, so their results come back through the
        // RequestCardPresenterView and EnrollmentView callbacks below.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);
        enrollmentController = new EnrollmentPresenter(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the header each time the fragment resumes, because another screen may have
        // changed the shared toolbar.
        setToolbar();
    }

    public static SelectCardFragment newInstance(String cardType)
    {
        SelectCardFragment selectCardFragment = new SelectCardFragment();
        Bundle args = new Bundle();
        args.putString("CARD_TYPE",cardType);
        selectCardFragment.setArguments(args);
        return selectCardFragment;
    }

    /**
     * onCreateView reads the CARD_APPLY_ENABLE_MODULE key into cardApply, and fillForm then uses
     * it to set the preselected color.
     */
    public static SelectCardFragment newInstance(CardApply  cardApply)
    {
        SelectCardFragment selectCardFragment = new SelectCardFragment();
        Bundle args = new Bundle();

        args.putParcelable("CARD_APPLY_ENABLE_MODULE", cardApply);

        selectCardFragment.setArguments(args);
        return selectCardFragment;
    }

    /**
     * Of the keys stored here, this class reads only CARD_APPLY_ENABLE_MODULE.
     */
    public static SelectCardFragment newInstance(CardApply  cardApply, Boolean nextView, String nextViewValue)
    {
        SelectCardFragment selectCardFragment = new SelectCardFragment();
        Bundle args = new Bundle();

        args.putParcelable("CARD_APPLY_ENABLE_MODULE", cardApply);
        args.putBoolean("NEXT_VIEW", nextView);
        args.putString("NEXT_VIEW_VALUE", nextViewValue);


        selectCardFragment.setArguments(args);
        return selectCardFragment;
    }

    public static SelectCardFragment newInstance(AdditionalData data, CardApply  cardApply)
    {
        SelectCardFragment selectCardFragment = new SelectCardFragment();
        Bundle args = new Bundle();

        args.putParcelable("DATA_REQUEST", data);
        args.putParcelable("CARD_APPLY_ENABLE_MODULE", cardApply);

        selectCardFragment.setArguments(args);
        return selectCardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Arguments are read on every onCreateView call. initViews later resets cardType to its
        // default or to the product of cardApply, so the CARD_TYPE value read here does not
        // survive setup.
        if(getArguments()!=null && getArguments().containsKey("CARD_APPLY_ENABLE_MODULE"))
            cardApply = getArguments().getParcelable("CARD_APPLY_ENABLE_MODULE");

        if(getArguments()!=null && getArguments().containsKey("CARD_TYPE")) {
            String type = getArguments().getString("CARD_TYPE");
            cardType = type;
        }

        // Inflating only when view is null keeps the same view, and its state, across repeated
        // onCreateView calls from the tab host.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_select_card_step, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        PropertiesManager pm = PropertiesManager.getInstance();

        // Labels are stored as JSON strings and parsed with Gson into LabelCreditDto; a missing
        // property leaves the field null and the loops below are skipped.
        if (pm.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2))
            labelCreditDto = new Gson().fromJson(pm.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        if (pm.hasProperty(PropertiesManager.PropertyKey.LabelsCustomerMsgError500))
            labelError = new Gson().fromJson(pm.getProperty(PropertiesManager.PropertyKey.LabelsCustomerMsgError500), LabelCreditDto.class);


        // Every entry with a non-null key overwrites errorCustom, so the last such entry wins;
        // with three keyed entries, errorCustom ends as the third value.
        if (labelError!=null && labelError.getData() != null && labelError.getData().getData() != null) {
            for (int i = 0; i < labelError.getData().getData().size(); i++) {
                if (labelError.getData().getData().get(i) != null && labelError.getData().getData().get(i).getLabelKey() != null)
                   errorCustom = labelError.getData().getData().get(i).getLabelValue();
            }
        }
        // Keys are compared ignoring case, and unknown keys are ignored. If a key appears twice,
        // the later entry's value is kept.
        if (labelCreditDto!=null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null)
        {
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++)
            {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null)
                    if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_TDC_COLOR_SELECTION_TITLE"))
                        title = labelCreditDto.getData().getData().get(i).getLabelValue();
                    else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_TDC_COLOR_SELECTION_TEXT_1"))
                        txt1 = labelCreditDto.getData().getData().get(i).getLabelValue();
                    else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_TDC_COLOR_SELECTION_QUESTION_STORE_TEXT_1"))
                        tituloInvitacion = labelCreditDto.getData().getData().get(i).getLabelValue();
                    else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_TDC_COLOR_SELECTION_QUESTION_STORE_TEXT_2"))
                        descriptionInvitacion = labelCreditDto.getData().getData().get(i).getLabelValue();
                    else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_TDC_COLOR_SELECTION_QUESTION_STORE_8_DIGITS_INPUT"))
                        hintInvitacion = labelCreditDto.getData().getData().get(i).getLabelValue();
                    else if(labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_TDC_COLOR_SELECTION_QUESTION_STORE_ENABLE"))
                    {
                        Log.e("IN", "IN: "  + labelCreditDto.getData().getData().get(i).getLabelValue());
                        isInvitacionActive = Boolean.parseBoolean(labelCreditDto.getData().getData().get(i).getLabelValue());
                    }
            }
        }

        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtDescription = view.findViewById(R.id.txt_description);
        txtCodigoInvitacion = view.findViewById(R.id.edit_codigo_invitacion);
        TextView txtTituloInvitacion = view.findViewById(R.id.txt_titulo_invitacion);
        TextView txtDescripcionInvitacion = view.findViewById(R.id.txt_descripcion_invitacion);
        LinearLayout linearInvitacionActive = view.findViewById(R.id.linear_invitacion);
        // The invitation block is shown only when the enable label parsed as true; otherwise GONE
        // also removes it from the layout.
        if (isInvitacionActive)
            linearInvitacionActive.setVisibility(View.VISIBLE);
        else
            linearInvitacionActive.setVisibility(View.GONE);

        // Applied after the loop so each text shows either its label value or its default.
        txtCodigoInvitacion.setHint(hintInvitacion);
        txtDescripcionInvitacion.setText(descriptionInvitacion);
        txtTituloInvitacion.setText(tituloInvitacion);

        txtTitle.setText(title);
        txtDescription.setText(txt1);

        showBottomNavigation(false);
        // displayThisView needs the title_header, setToolbar, initViews and fillForm order;
        // fillForm must follow initViews because changeCardColor touches the views that initViews
        // looks up.
        displayThisView();
    }

    private void displayThisView()
    {
        title_header = "Color de tu tarjeta";
        setToolbar();
        initViews();
        fillForm();
    }

    private void fillForm()
    {
        if(cardApply != null)
        {
            // Overrides cardType with the product from the arguments, which may be null. The color
            // from cardApply then goes through changeCardColor, which flips the card when it
            // differs from lastColor.
            cardType = cardApply.getProduct();
            changeCardColor(cardApply.getColor());
        }
    }

    private void goToNextStep()
    {
        // Requires a non-null cardApply; it is reached from updateSuccessful, onShowError and
        // postEnrollment, and opens the status screen for the current application number.
        goToOtherFragment(CardApplyStatusFragment.newInstance(cardApply.getApplicationNumber(), "", ""), null, "CardApplyStatusFragmentV2", true);
    }

    /**
     * Any value other than "Rosa" in any letter case, including null, selects grey. Drawables with
     * the "s" infix mark the selected dot, and only the selected color's label is shown.
     */
    private void changeCardColor(String colorCard)
    {
        cardColor = colorCard;
        if(colorCard!=null && colorCard.equalsIgnoreCase("Rosa"))
        {
            this.cardColor ="Rosa";
            pinkColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_s_rosa));
            greyColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_gris));
            pinkText.setVisibility(View.VISIBLE);
            greyText.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.cardColor = "Gris";
            pinkColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_rosa));
            greyColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_s_gris));
            pinkText.setVisibility(View.INVISIBLE);
            greyText.setVisibility(View.VISIBLE);
        }
        // The animation and flip run only on a real change. For example, with lastColor "Rosa",
        // choosing grey animates from the pink-state color to black_light, stores "Gris" and flips
        // the card; tapping grey again changes nothing further.
        if(!lastColor.equals(cardColor)){
            if(lastColor.equals("Rosa")){
                colorAnimation(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.pale_liverpool), ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.black_light));
            }else if(lastColor.equals("Gris")){
                colorAnimation(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.black_light), ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.pale_liverpool));
            }
            lastColor = cardColor;
            cardviewerEnroll.flip();
        }
    }

    /**
     * Used once during initViews: it always animates toward the chosen color's background, but it
     * neither updates lastColor nor flips the card, so changeCardColor still treats the next
     * choice as a change.
     */
    private void changeCardColorStart(String colorCard)
    {
        cardColor = colorCard;
        if(colorCard!=null && colorCard.equalsIgnoreCase("Rosa"))
        {
            pinkColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_s_rosa));
            greyColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_gris));
            pinkText.setVisibility(View.VISIBLE);
            greyText.setVisibility(View.INVISIBLE);
            colorAnimation(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.black_light), ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.pale_liverpool));
        }
        else
        {
            pinkColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_rosa));
            greyColor.setBackground(getResources().getDrawable(R.drawable.ic_mobile_s_gris));
            pinkText.setVisibility(View.INVISIBLE);
            greyText.setVisibility(View.VISIBLE);
            colorAnimation(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.pale_liverpool), ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.black_light));
        }
    }

    /**
     * Both color dots and the next button get this fragment as their click listener, so all three
     * taps arrive in onClick.
     */
    private void initViews()
    {
        view.findViewById(R.id.rl_select_card).setVisibility(View.VISIBLE);


        linearBackgroundCard = view.findViewById(R.id.linearBackgroundCard);
        cardviewerEnroll = view.findViewById(R.id.cardviewer_enroll);
        pinkColor = view.findViewById(R.id.pink_dot);
        pinkColor.setOnClickListener(this);
        greyColor = view.findViewById(R.id.grey_dot);
        greyColor.setOnClickListener(this);
        greyText = view.findViewById(R.id.grey_text);
        pinkText = view.findViewById(R.id.pink_text);
        view.findViewById(R.id.button_next_step).setOnClickListener(this);

        // default value
        cardType = "Liverpool";
        cardColor = "Gris";
        // The last name is appended only when the first name exists; with a null first name, the
        // placeholder is shown even if a last name is present.
        String nameUser = "Nombre del cliente";
        if(cardApply!=null)
        {
            if(cardApply.getCustName()!=null)
            {
                nameUser = cardApply.getCustName();
                if(cardApply.getLastNameFather()!=null)
                {
                    nameUser+= " " + cardApply.getLastNameFather();
                }
            }
            if(cardApply.getProduct()!=null)
                cardType = cardApply.getProduct();
        }

        // Only a product equal to the VISA string, ignoring case, gets the pink and black image
        // pair; the default and any other product get the department-store pair.
        if (cardType != null && !cardType.equalsIgnoreCase("Liverpool VISA"))
        {
            cardTypePink = R.drawable.ic_credit_departamental;
            cardTypeGray = R.drawable.ic_credit_dilisa_gray;
        }
        else
        {
            cardTypePink = R.drawable.ic_credit_lpc_pink;
            cardTypeGray = R.drawable.ic_credit_lpc_black;
        }

        cardviewerEnroll.setCardImages(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), cardTypePink), ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), cardTypeGray), nameUser, true);
        // cardColor was just set to "Gris", so every setup starts on grey before fillForm applies
        // a stored color.
        changeCardColorStart(cardColor);
    }

    private void saveCardPreference()
    {
        // A new CardApply replaces the one received in the arguments, so only the fields set here
        // are sent to updateData.
        cardApply = new CardApply();
        cardApply.setType("Last Data Group -- Product Color");
        cardApply.setColor(this.cardColor);
        cardApply.setFolioNumber(cardApply.getFolioNumber());
        cardApply.setValidateScreenFlow("V2CP");
        // The employee number comes from the invitation field only while that section is enabled;
        // validate has already run at this point.
        if (isInvitacionActive)
            cardApply.setEmployeeNumber(txtCodigoInvitacion.getEditText().getText().toString());

        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), "SelectCard");
        bundle.putString(getResources().getString(R.string.step_tag), "Seleccionar Color Tarjeta");
        // An empty color is reported to analytics as a placeholder text instead of a blank value.
        bundle.putString(getResources().getString(R.string.user_color_tarjeta_tag), cardColor.equalsIgnoreCase("") ? "Campo vacio" : cardColor);
        String typeCard = "Liverpool VISA";
        // The product type falls back to the VISA string when the product is null or empty.
        if(cardApply != null && cardApply.getProduct() != null && !cardApply.getProduct().equalsIgnoreCase(""))
            typeCard = cardApply.getProduct();
        bundle.putString(getResources().getString(R.string.tipoTarjeta), typeCard);
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());

        // The server answer comes back asynchronously through updateSuccessful or one of the error
        // callbacks.
        requestCardPresenterV2.updateData(cardApply);
    }

    @Override
    public void onClick(View v)
    {
        // The base fragment handles the click first, and this switch then acts on the color dots
        // and the next button.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.pink_dot:
                changeCardColor("Rosa");
                break;
            case R.id.grey_dot:
                changeCardColor("Gris");
                break;
            case R.id.button_next_step:
                // Nothing is sent when the invitation code fails validation; the error stays on
                // the input field.
                if (validate()){
                    saveCardPreference();
                }
                break;
        }
    }



    @Override
    public void enrollmentSuccess()
    {

    }

    @Override
    public void wrongNumberError() {

    }

    private void setToolbar() {
        // interactionListener can be null when the fragment is not attached to its host, and in
        // that case the header and keyboard are left unchanged.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false,
                    title_header, false);
            hideKeyboard();
        }
    }

    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        ScreenManager.getInstance().hideLoading();
        // Hides the loading indicator first so the alert is not covered, then shows the server's
        // error description.
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT,atgAdapterDto.getStatus().getErrorDescription(), null);
    }

    public void provisioningError(int errorDescr) {

    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto)
    {
        // A presenter error reported through this callback still moves the flow on to the status
        // screen.
        goToNextStep();
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentDto) {

    }

    public void onValidateSms(EnrollmentDto enrollmentDto) {

    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto) {
        goToNextStep();
    }

    /**
     * Clears the fragment stack and navigates home only when the object from getRemoteConfig is a
     * MainActivity; it always returns true, meaning the back press is handled.
     */
    public boolean goback() {
        deleteAllFragment();
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).navigateHome();
        }
        return  true;
    }

    @Override
    public void updateSuccessful(CardApplyDto cardApplyDto) {
        cardApply = cardApplyDto.getData();
        // Status codes "1" and "2" continue to the status screen. Any other code shows the error
        // label text when one was loaded, or the generic service error string when errorCustom is
        // empty.
        if (cardApply.getAppStatusCode().equals("1") || cardApply.getAppStatusCode().equals("2")) {
            goToNextStep();
        }else {
            if (!errorCustom.equals(""))
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorCustom, null);
            else
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT,getString(R.string.error_service_response), null);
        }
    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

    }

    @Override
    public void getHTML(DataLabelHtml labelHtml) {

    }

    @Override
    public void getValidationCurp(@Nullable String curpValidate) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void getIneValidationSuccess(boolean responseValid) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) {

    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto cardApplyDto) {

    }

    @Override
    public void enablePhone(int response) {

    }

    @Override
    public void switchPhone(boolean response) {

    }

    @Override
    public void getGeolocation() {

    }

    @Override
    public void getCards() {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {

    }

    @Override
    public void setStates(List<State> states) {

    }

    @Override
    public void setMunicipalities(List<Municipality> municipalities) {

    }

    @Override
    public void setSuburbs(List<Suburb> suburbs) {

    }

    @Override
    public void setPostalCode(List<City> cities) {

    }

    @Override
    public void showErrorPostalCode() {

    }

    @Override
    public void enableButton(boolean loading) {
        // Hides the loading indicator whatever value is passed in.
        ScreenManager.getInstance().hideLoading();
    }

    public void showError(String e) {
        ScreenManager.getInstance().hideLoading();
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, e, null);
        // After showing the message, the presenter is asked to send the user back home.
        requestCardPresenterV2.gotoHome();
    }

    /**
     * Blends the card background between two ARGB colors over 250 ms with ArgbEvaluator, setting
     * the interpolated color on every animation frame.
     */
    private void colorAnimation(int init, int fin){
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), init, fin);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                linearBackgroundCard.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

    }

    private boolean validate() {
        // Clears any earlier error before checking again, so a corrected code no longer shows the
        // old message.
        txtCodigoInvitacion.setError("");
        // detects invalid trailing characters in the invitation code
        Pattern patron = Pattern.compile("[^a-z0-9 ]+$",  Pattern.CASE_INSENSITIVE);
        // find needs the string to end with characters other than letters, digits or spaces:
        // "ABCD123!" matches, while "AB!12345" does not.
        boolean encontrado = patron.matcher(txtCodigoInvitacion.getEditText().getText().toString()).find();
        // The check applies only while the invitation section is enabled, and an empty code always
        // passes. A non-empty code fails when it is shorter than 5 characters or has such an
        // ending, so "ABCD" fails and "ABCDE" passes.
        if (isInvitacionActive){
            String code = txtCodigoInvitacion.getEditText().getText().toString();
            if(!code.equalsIgnoreCase("")){
                if(code.length() < 5 || encontrado){
                    txtCodigoInvitacion.setError(getString(R.string.ingrese_codigo_ocho_digitos));
                    return false;
                }
            }
        }
        return true;
    }
}
