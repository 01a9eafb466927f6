/*
 * Lets a user choose the department-store card or the Visa card, in pink or grey, as the first
 * step of a card application. It also sends an application that is already under way to its later
 * step. onViewCreated builds the form, then either starts LoginActivity with request 101 or asks
 * the CardApplyController for the saved application. getSuccessful uses the reply's status code
 * and validateScreenFlow to open another fragment or show this form again. The next button saves
 * the choice through saveCardPreference, and savedSuccessful keeps the returned folio and moves
 * on. The callbacks and the click handler share cardApply, product, cardColor, autoAdvance and
 * raisedDotColor.
 */
package util.selectcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;

import mx.com.mitedor.atgadapterclient.dto.Status;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.controls.stepper.StepListener;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;

import util.additionaldata2.AdditionalDataFragment2;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cardapply.CardApplyStatusFragment2;
import util.cardapply5.CardApplyController;
import util.cardotp.PersonalDataBasicFragment2;
import util.credit5.FinancialDataFragment2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * Acts as the view for CardApplyController: the controller is built with this instance, and its
 * results come back through the SelectCardView2 callbacks.
 */
public class SelectCardFragment2 extends BaseFragment2 implements SelectCardView2, TabFragmentHost.TabFragmentListener {
    //Data
    private CardApply cardApply;

    /**
     * Created in onCreate, before any view callback can use it.
     */
    private CardApplyController presenter;
    /**
     * Inflated only once and reused when the view is recreated, so the chosen card, color and dot
     * margins survive; the tab host also receives it from onSaveTabFragmentInstance.
     */
    private View rootView;

    //Header
    private String toolbarTitle = "";

    //Initial Card
    private String initialCardType = "";

    // Buttons
    private Button nextStepButton;
    /**
     * "Liverpool" means the department card; any other value is treated as the Visa card for the
     * card image and the analytics label.
     */
    private String product;
    /**
     * While false, the next call to displayThisView resets it and clicks the next button. onClick
     * sets it false before sending a logged-out user to log in, so the save runs the next time the
     * form is shown, without another tap.
     */
    private Boolean autoAdvance = true;
    /**
     * Holds "Rosa" or another color that counts as grey; initViews resets it to "Rosa" each time
     * the form is built.
     */
    private String cardColor;
    /**
     * Color whose dot the current margins show as selected; the layout starts with pink.
     */
    private String raisedDotColor = "Rosa";

    //Views
    private ImageView pinkDot;
    private ImageView greyDot;

    private RelativeLayout departamentalCardSelected;
    private CardView departamentalCard;

    private CardView visaCard;
    private RelativeLayout visaCardSelected;

    private ImageView cardImage;
    private TextView selectedColorText;

    private LinearLayout benefitsLayout;
    private ImageView benefitsToggleButton;
    private TextView benefitsSubtitle;

    private TextView benefitDesc1;
    private TextView benefitDesc2;
    private TextView benefitDesc3;
    private TextView benefitDesc4;

    /**
     * Set when the login screen returns without RESULT_OK, so that onResume removes the loading
     * dialog left up before LoginActivity started.
     */
    private boolean returnedFromLogin = false;
    /**
     * Sampled in onViewCreated and refreshed after a successful login; decides whether the next
     * button sends the user to log in or saves the choice.
     */
    private Boolean loggedIn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CardApplyController(this);
    }

    /**
     * Preselects a card: "departamental" picks the department card, and any other non-empty value
     * picks the Visa card (see initViews).
     */
    public static SelectCardFragment2 newWithCardType(String cardType){

        SelectCardFragment2 fragment = new SelectCardFragment2();
        Bundle args = new Bundle();
        args.putString("CARD_TYPE", cardType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens with an existing application; fillForm restores its saved product and color.
     */
    public static SelectCardFragment2 newWithCardApply(CardApply cardApply){

        SelectCardFragment2 fragment = new SelectCardFragment2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When nextView is true and nextViewValue is not "SelectCardFragment" (case ignored),
     * onCreateView forwards straight to PersonalDataBasicFragment2 with that value instead of
     * showing this form.
     */
    public static SelectCardFragment2 newWithNextView(CardApply cardApply, Boolean nextView, String nextViewValue){

        SelectCardFragment2 fragment = new SelectCardFragment2();
        Bundle args = new Bundle();
        args.putParcelable("DATA_REQUEST", cardApply);
        args.putBoolean("NEXT_VIEW", nextView);
        args.putString("NEXT_VIEW_VALUE", nextViewValue);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The forwarding check runs before inflating, so no layout is built for a screen that is
        // skipped.
        if(getArguments() != null && getArguments().containsKey("DATA_REQUEST")){
            cardApply = getArguments().getParcelable("DATA_REQUEST");

            if(getArguments() != null && getArguments().containsKey("NEXT_VIEW")){
                Boolean nextView = getArguments().getBoolean("NEXT_VIEW", false);

                if(nextView){
                    // Clears the flag in the arguments, so a later recreation of this fragment
                    // shows the form instead of forwarding again.
                    getArguments().putBoolean("NEXT_VIEW", false);
                    String nextViewValue = getArguments().getString("NEXT_VIEW_VALUE", "");
                    if(!nextViewValue.equalsIgnoreCase("SelectCardFragment")) {
                        goToOtherFragment(PersonalDataBasicFragment2.newInstanceWithNextView(cardApply, true, getArguments().getString("NEXT_VIEW_VALUE", "")), null, "PersonalDataBasicFragment", false);
                        // Returning no view means onViewCreated is not called, so neither the
                        // login check nor the status request runs for a forwarded fragment.
                        return null;
                    }
                }
            }

        }

        if(getArguments() != null && getArguments().containsKey("CARD_TYPE")){

            initialCardType = getArguments().getString("CARD_TYPE", "");
        }

        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_card, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(view == null)
            return;

        showBottomNavigation(false);

        // Login state is read once here; onActivityResult refreshes it after a successful login.
        loggedIn = AppSession.getInstance().isUserLoggedIn();

        if(getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            cardApply = getArguments().getParcelable("DATA_REQUEST");
        }

        // The form is built before the login or status reply arrives, so it already sits behind
        // the loading dialog; getSuccessful may later replace it with another fragment.
        displayThisView();

        if (!loggedIn) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
            // A login started from here is not followed by an automatic save; only a login started
            // by the next button sets this to false.
            autoAdvance = true;

            Bundle bundle = new Bundle();
            bundle.putString("screenName", "LoginScreen");
            bundle.putString("step", "Login");
            LiverpoolAnalytics.publish(getString(R.string.login_tag), bundle, ShoppingAppApplication.getAppContext());

            // Request code 101 is the one onActivityResult handles.
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);
        } else {

            ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
            presenter.getCardApplyStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar();

        Log.e("ONRESUME", "RESUME" + returnedFromLogin);

        // Only true after a cancelled login, when the loading dialog shown before LoginActivity
        // would otherwise stay up.
        if(returnedFromLogin){
            ScreenManager.getInstance().hideLoading();
        }

    }

    /**
     * Records the "SF_Iniciar_Solicitud" action only when a screen context exists for the host
     * activity; it is called just before the choice is saved.
     */
    private void tagSalesForce(){
        Context context = Melvalor.getInstance().getScreenForActivity(getActivity());
        if(context != null){
            context.trackAction("SF_Iniciar_Solicitud");
        }
    }

    /**
     * Does nothing until interactionListener is set; both onResume and displayThisView call it, so
     * the header always shows the current toolbarTitle.
     */
    private void setToolbar() {
        if(interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, toolbarTitle, false);
            hideKeyboard();
        }
    }

    /**
     * Builds and fills the form whenever it must be shown: from onViewCreated, from showLayout,
     * and from getSuccessful when no other step applies.
     */
    private void displayThisView(){
        toolbarTitle = getString(R.string.header_request_creditcard_step0);
        setToolbar();
        initViews();
        fillForm();

        ScreenManager.getInstance().hideLoading();

        // Finishes a save interrupted by the login screen: with the views now bound, the
        // programmatic click goes through onClick, which saves if loggedIn is now true.
        if(!autoAdvance){
            autoAdvance = true;
            nextStepButton.performClick();
        }
    }

    /**
     * Marks the application as being at the step with id 1 and records the chosen product and
     * color, creating a new CardApply when none was loaded.
     */
    private void saveCardPreference(){

        if(cardApply == null) {
            cardApply = new CardApply();
        }

        String step = CardApplyStep.getCodeById(1);

        cardApply.setValidateScreenFlow(step);
        cardApply.setType("ApplicationRequest");
        cardApply.setProduct(product);
        cardApply.setColor(cardColor);

        Bundle bundle = new Bundle();
        bundle.putString(getResources().getString(R.string.screen_name_tag), "SelectCardScreen");
        bundle.putString(getResources().getString(R.string.step_tag), "Seleccionar Tipo De Tarjeta");
        // For example, product "Liverpool" is labelled "Liverpool Departamental", and "Liverpool
        // Visa" keeps its own name.
        String cardType = product.equals("Liverpool") ? "Liverpool Departamental"
                : "Liverpool Visa";
        bundle.putString(getResources().getString(R.string.card_type_tag), cardType);
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());

        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
        presenter.savePreferences(loggedIn, cardApply.getFolioNumber(), cardApply);
    }

    @Override
    public void savedSuccessful(CardApplyDto data){
        // Keeps the existing folio when the reply has no data or an empty folio; the flow advances
        // either way.
        if(data != null && data.getData() != null){
            String folioNumber = data.getData().getFolioNumber();
            if(!folioNumber.isEmpty()) {
                cardApply.setFolioNumber(folioNumber);
            }
        }

        goToNextStep();
    }

    /**
     * Opens the personal data step with cardApply, which now carries the chosen product, color and
     * any new folio.
     */
    private void goToNextStep(){
        goToOtherFragment(PersonalDataBasicFragment2.newInstance(cardApply), null, "PersonalDataBasicFragment", true);

    }

    //ChangeView After depending on statuscode and step

    @Override
    public void getCards(){

        // Repeats the status request that onViewCreated makes for a logged-in user.
        presenter.getCardApplyStatus();
    }

    @Override
    public void getSuccessful(CardApplyDto data) {

        // Replaces the local record with the server copy; fillForm later reads the product and
        // color from it.
        cardApply = data.getData();

        //valores de validateScreenFlow
        String validateScreenFlow = "";
        // Both inputs fall back to empty strings, so null values skip every branch that needs a
        // specific code.
        if(cardApply != null && !TextUtils.isEmpty(cardApply.getValidateScreenFlow()))
            validateScreenFlow = cardApply.getValidateScreenFlow();

        CardApplyStep step = CardApplyStep.FINANCIALDATA;

        String stepCodeFinancialData = step.getCode();

        //Valores de AppStatusCode
        String statusCode = "";
        if(cardApply != null && !TextUtils.isEmpty(cardApply.getAppStatusCode()))
            statusCode = cardApply.getAppStatusCode();

        // Branches are tried in order and the first match wins. Codes "1" to "3" show the
        // application status. For example, statusCode "4" with complete financial data opens
        // FinancialDataFragment2 at the next branch, even when validateScreenFlow is the
        // financial-data code. An empty status with that flow and complete data instead reaches
        // the AdditionalDataFragment2 branch further down.
        if( statusCode.equals("1") || statusCode.equals("2") || statusCode.equals("3")){
            goToOtherFragment(CardApplyStatusFragment2.newInstanceFromNumber(cardApply.getApplicationNumber(), "", ""), null, "CardApplyStatusFragment", true);
        } else if(statusCode.equals("4") && hasFinancialData()){
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if(statusCode.equals("5")){
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if (statusCode.equals("4") && validateScreenFlow.equalsIgnoreCase(stepCodeFinancialData)) {
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if (statusCode.equals("7")  && validateScreenFlow.equalsIgnoreCase(stepCodeFinancialData)) {
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if (statusCode.equals("0") && validateScreenFlow.equalsIgnoreCase(stepCodeFinancialData)) {
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if (validateScreenFlow.equalsIgnoreCase(stepCodeFinancialData) && hasFinancialData()) {
            goToOtherFragment(AdditionalDataFragment2.newInstanceFrom3Point(cardApply, true), null, "AdditionalDataFragment", true);
        } else if (validateScreenFlow.equalsIgnoreCase(stepCodeFinancialData)) {
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if((statusCode.equals("4") || statusCode.equals("5")) && validateScreenFlow.equals(step.getCode())) {
            goToOtherFragment(FinancialDataFragment2.newInstanceFrom3Point(cardApply, true), null, "FinancialDataFragment", true);
        } else if((statusCode.equals("5")) && validateScreenFlow.equals(CardApplyStep.ADDITIONALDATAREFERENCES.getCode())) {
            goToOtherFragment(AdditionalDataFragment2.newInstanceWithNextView(cardApply, true, true), null, "AdditionalDataReferencesFragment", true);
        } else if (statusCode.equals("6")) {
            if(validateScreenFlow.equalsIgnoreCase(CardApplyStep.ADDITIONALDATA.getCode())){
                goToOtherFragment(AdditionalDataFragment2.newInstanceWithNextView(cardApply, true, true), null, "AdditionalDataFragment", true);
            }else {
                goToOtherFragment(AdditionalDataFragment2.newInstanceFrom3Point(cardApply, true), null, "AdditionalDataFragment", true);
            }
        } else if(TextUtils.isEmpty(validateScreenFlow))
            displayThisView();
        else
            switch (CardApplyStep.getIdByCode(validateScreenFlow) + 1){
                // The switch uses the step after the saved one: a flow with id 1, as
                // saveCardPreference stores, gives case 2 and opens personal data. When
                // ScreenManager is suppressed, cases 2 to 4 show this form instead and clear the
                // flag, so the suppression affects one routing only.
                case 2:
                    if(!ScreenManager.getInstance().isSuppressed())
                        goToOtherFragment(PersonalDataBasicFragment2.newInstance(cardApply), null, "PersonalDataBasicFragment", true);
                    else {
                        displayThisView();
                        ScreenManager.getInstance().setSuppressed(false);
                    }

                    break;
                case 3:
                    if(!ScreenManager.getInstance().isSuppressed())
                        goToOtherFragment(PersonalDataBasicFragment2.newInstanceWithNextView(cardApply, true, "PersonalDataAddressFragment"), null, "PersonalDataBasicFragment", true);
                    else {
                        displayThisView();
                        ScreenManager.getInstance().setSuppressed(false);
                    }

                    break;
                case 4:
                    if(!ScreenManager.getInstance().isSuppressed())
                        goToOtherFragment(PersonalDataBasicFragment2.newInstanceWithNextView(cardApply, true, "FinancialDataFragment"), null, "PersonalDataBasicFragment", true);
                    else {
                        displayThisView();
                        ScreenManager.getInstance().setSuppressed(false);
                    }

                    break;
                case 5:
                    goToOtherFragment(AdditionalDataFragment2.newInstanceFrom3Point(cardApply, true), null, "AdditionalDataFragment", true);
                    break;
                // Any id that does not give case 2 to 5 keeps the user on this form.
                default:
                    displayThisView();
                    break;
            }
    }

    @Override
    public void onStatusError(ApiClient.Endpoint endPoint, Status status) {

    }

    @Override
    public void showLoading() {

        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
    }

    @Override
    public void showLayout() {
        // Rebuilds the form through displayThisView, which also performs a pending automatic save.
        displayThisView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101, the login screen, is handled; other codes only reach the superclass.
        switch (requestCode) {
            // Login request
            case 101: {
                if(resultCode == Activity.RESULT_OK) {

                    ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
                    loggedIn = AppSession.getInstance().isUserLoggedIn();
                    // loggedIn is refreshed before the controller's login call, so later clicks on
                    // the next button take the saving branch.
                    presenter.login();

                } else {
                    returnedFromLogin = true;
                    // Cancels any pending automatic save, since the user did not log in.
                    autoAdvance = true;
                    ScreenManager.getInstance().hideLoading();
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            // Each dot recolors the card and moves the dot margins; which dot is raised is tracked
            // separately in raisedDotColor.
            case R.id.pink_dot:
                changeCardColor("Rosa");
                raiseDot("Rosa");
                break;
            case R.id.grey_dot:
                changeCardColor("Gris");
                raiseDot("Gris");
                break;
            // Both the plain and the selected view of an option choose it, so tapping the chosen
            // option applies it again. Only the Visa card shows the benefits subtitle, and only
            // the third benefit text differs between the two cards.
            case R.id.departamental_card:
            case R.id.departamental_card_selected:

                benefitsSubtitle.setVisibility(View.GONE);

                selectCardOption(departamentalCard, departamentalCardSelected, visaCard, visaCardSelected, "Liverpool");

                benefitDesc1.setText(R.string.desc_benefit_1);
                benefitDesc2.setText(R.string.desc_benefit_2);
                benefitDesc3.setText(R.string.desc_benefit_3);
                benefitDesc4.setText(R.string.desc_benefit_4);
                break;
            case R.id.visa_card:
            case R.id.visa_card_selected:

                benefitsSubtitle.setVisibility(View.VISIBLE);

                selectCardOption(visaCard, visaCardSelected, departamentalCard, departamentalCardSelected, "Liverpool Visa");

                benefitDesc1.setText(R.string.desc_benefit_1);
                benefitDesc2.setText(R.string.desc_benefit_2);
                benefitDesc3.setText(R.string.desc_benefit_3_2);
                benefitDesc4.setText(R.string.desc_benefit_4);
                break;
            case R.id.btn_show_hide_benefits:
                toggleBenefits();
                break;
            case R.id.button_next_step:
                // A logged-out user is sent to log in with autoAdvance false, so the save runs by
                // itself when the form is shown again.
                if(!loggedIn) {
                    ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
                    autoAdvance = false;

                    Bundle bundle = new Bundle();
                    bundle.putString("screenName", "LoginScreen");
                    bundle.putString("step", "Login");
                    LiverpoolAnalytics.publish(getString(R.string.login_tag), bundle, ShoppingAppApplication.getAppContext());

                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 101);

                }else {
                    tagSalesForce();
                    saveCardPreference();
                }
                break;
        }

    }

    /**
     * Binds views and listeners each time the form is shown, then resets the choice to the pink
     * department card; fillForm runs afterwards and may override it.
     */
    private void initViews(){

        View layout = rootView.findViewById(R.id.rl_select_card);
        layout.setVisibility(View.VISIBLE);

        ((Stepper) rootView.findViewById(R.id.header_request_steps)).setStep(1, new StepListener() {
            @Override
            public void onStepSelected(int step) {

                // The stepper shows step 1; only taps on steps 2 and 4 navigate, each passing the
                // current record.
                if(step == 2)
                    goToOtherFragment(PersonalDataBasicFragment2.newInstance(cardApply), null, "PersonalDataBasicFragment", false);
                else if(step == 4)
                    goToOtherFragment(FinancialDataFragment2.newInstance(cardApply), null, "FinancialDataFragment", false);
            }
        });

        departamentalCard = rootView.findViewById(R.id.departamental_card);
        departamentalCard.setOnClickListener(this);
        departamentalCardSelected = rootView.findViewById(R.id.departamental_card_selected);
        departamentalCardSelected.setOnClickListener(this);

        visaCard = rootView.findViewById(R.id.visa_card);
        visaCard.setOnClickListener(this);

        visaCardSelected = rootView.findViewById(R.id.visa_card_selected);
        visaCardSelected.setOnClickListener(this);

        cardImage = rootView.findViewById(R.id.image_card);

        pinkDot = rootView.findViewById(R.id.pink_dot);
        pinkDot.setOnClickListener(this);

        greyDot = rootView.findViewById(R.id.grey_dot);
        greyDot.setOnClickListener(this);

        benefitsToggleButton = rootView.findViewById(R.id.btn_show_hide_benefits);
        benefitsToggleButton.setOnClickListener(this);

        selectedColorText = rootView.findViewById(R.id.text_color_selected);

        benefitsSubtitle = rootView.findViewById(R.id.subtitle_benefits);
        benefitsLayout = rootView.findViewById(R.id.ly_benefits);

        benefitDesc1 = rootView.findViewById(R.id.desc_benefits1);
        benefitDesc2 = rootView.findViewById(R.id.desc_benefits2);
        benefitDesc3 = rootView.findViewById(R.id.desc_benefits3);
        benefitDesc4 = rootView.findViewById(R.id.desc_benefits4);

        nextStepButton = rootView.findViewById(R.id.button_next_step);
        nextStepButton.setOnClickListener(this);

        // These defaults are set before the preselection below, so changeCardColor inside
        // selectCardOption has a product and a color to read.
        product = "Liverpool";
        cardColor = "Rosa";

        // Only a non-empty CARD_TYPE preselects a card; the third benefit text is the only one
        // that depends on which card.
        if(!initialCardType.equals("")){
            if(initialCardType.equals("departamental")){
                selectCardOption(departamentalCard, departamentalCardSelected, visaCard, visaCardSelected, "Liverpool");

                benefitDesc3.setText(R.string.desc_benefit_3);

            } else{

                selectCardOption(visaCard, visaCardSelected, departamentalCard, departamentalCardSelected, "Liverpool Visa");

                benefitDesc3.setText(R.string.desc_benefit_3_2);
            }
            benefitDesc1.setText(R.string.desc_benefit_1);
            benefitDesc2.setText(R.string.desc_benefit_2);
            benefitDesc4.setText(R.string.desc_benefit_4);
        }
    }

    /**
     * Restores a saved choice only when the record's flow has id 1 or more; with no record, the
     * defaults from initViews stay.
     */
    private void fillForm(){

        if(cardApply != null) {

            int step = CardApplyStep.getIdByCode(cardApply.getValidateScreenFlow());

            if (step >= 1) {

                product = cardApply.getProduct();
                // Any product other than "Liverpool" (case ignored) restores the Visa card.
                if (product.equalsIgnoreCase("Liverpool")) {
                    selectCardOption(departamentalCard, departamentalCardSelected, visaCard, visaCardSelected, "Liverpool");
                } else {
                    selectCardOption(visaCard, visaCardSelected, departamentalCard, departamentalCardSelected, "Liverpool Visa");
                }

                changeCardColor(cardApply.getColor());
                // The dots' top margins are exchanged only when they show another color than the
                // restored one.
                raiseDot(cardApply.getColor());
            }
        }
    }

    /**
     * Despite the parameter names, the first pair is the option being chosen: its plain card
     * becomes INVISIBLE and its selected view VISIBLE. The other option's plain card becomes
     * VISIBLE and its selected view GONE. The color is applied again so the image matches the new
     * product.
     */
    private void selectCardOption(CardView cardNotSelected, RelativeLayout selectedCard, CardView cardToSelect, RelativeLayout unselectedCard, String product){

        this.product = product;

        cardNotSelected.setVisibility(View.INVISIBLE);
        selectedCard.setVisibility(View.VISIBLE);

        cardToSelect.setVisibility(View.VISIBLE);
        unselectedCard.setVisibility(View.GONE);

        changeCardColor(cardColor);
    }

    /**
     * Any value other than "Rosa" (case ignored) counts as grey. The image depends on both product
     * and color: "Liverpool" in grey uses ic_credit_dilisa_gray, and the Visa card in pink uses
     * ic_credit_lpc_pink. product must already be set when this runs.
     */
    private void changeCardColor(String color){

        cardColor = color;

        if(color.equalsIgnoreCase("Rosa")) {

            selectedColorText.setText(getResources().getString(R.string.label_color_card_pink));

            pinkDot.setBackground(getResources().getDrawable(R.drawable.credit_card_rosa_selected_dot));
            greyDot.setBackground(getResources().getDrawable(R.drawable.credit_card_grey_dot));

            if(product.equalsIgnoreCase("Liverpool")){
                cardImage.setBackground(getResources().getDrawable(R.drawable.ic_credit_departamental));
            } else{
                cardImage.setBackground(getResources().getDrawable(R.drawable.ic_credit_lpc_pink));
            }
        } else{

            selectedColorText.setText(getResources().getString(R.string.label_color_card_gray));

            pinkDot.setBackground(getResources().getDrawable(R.drawable.credit_card_rosa_dot));
            greyDot.setBackground(getResources().getDrawable(R.drawable.credit_card_grey_selected_dot));

            if(product.equalsIgnoreCase("Liverpool")){
                cardImage.setBackground(getResources().getDrawable(R.drawable.ic_credit_dilisa_gray));
            } else{
                cardImage.setBackground(getResources().getDrawable(R.drawable.ic_credit_lpc_black));
            }
        }
    }

    /**
     * Exchanges only the top margins; for example, pink 0 and grey 8 become pink 8 and grey 0, and
     * every other margin stays.
     */
    private void swapDotMargins(){

        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) pinkDot.getLayoutParams();
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) greyDot.getLayoutParams();

        int marginTop = params1.topMargin;
        int marginBottom = params2.topMargin;

        params1.setMargins(params1.leftMargin, marginBottom, params1.rightMargin, params1.bottomMargin);
        params2.setMargins(params2.leftMargin, marginTop, params2.rightMargin, params2.bottomMargin);
    }

    private void raiseDot(String color){
        // Swaps only when the new color's pink-or-not status differs from the raised dot's. For
        // example, raised "Rosa" and color "Gris" swap once, and a second "Gris" tap leaves the
        // margins alone. Without this check each tap would toggle the margins back.
        if(color.equalsIgnoreCase("Rosa") != raisedDotColor.equalsIgnoreCase("Rosa")){
            swapDotMargins();
            raisedDotColor = color;
        }
    }

    /**
     * Switches the benefits list between VISIBLE and GONE and sets the matching up or down arrow.
     */
    private void toggleBenefits(){

        if(benefitsLayout.getVisibility() == View.VISIBLE) {
            benefitsLayout.setVisibility(View.GONE);
            benefitsToggleButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));
        }
        else {
            benefitsLayout.setVisibility(View.VISIBLE);
            benefitsToggleButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
        }
    }

    /**
     * True only when a record exists and its monthly income, own-or-third-party, mortgage account
     * and automotive account values are all non-empty; getSuccessful uses it to choose between the
     * financial and additional data screens.
     */
    private boolean hasFinancialData(){
        boolean retVal = false;

        if(cardApply != null){

            String amount = !TextUtils.isEmpty(cardApply.getIncomeMensualAmount()) ? cardApply.getIncomeMensualAmount() : "";
            String own = !TextUtils.isEmpty(cardApply.getIsOwnOrThirdParty()) ? cardApply.getIsOwnOrThirdParty() : "";
            String mortgage = !TextUtils.isEmpty(cardApply.getMortgageCreditAccount()) ? cardApply.getMortgageCreditAccount() : "";
            String creditCard = !TextUtils.isEmpty(cardApply.getAutomotiveCreditAccount()) ? cardApply.getAutomotiveCreditAccount() : "";

            if(!amount.isEmpty() && !own.isEmpty() && !mortgage.isEmpty() && !creditCard.isEmpty())
                retVal = true;
        }

        return retVal;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle drawerClosed) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabRemoveEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabAddEvent) {

    }
}
