/*
 * Shows a screen where the user picks a term that turns an amount into a rounded-up monthly
 * payment, then confirms it. onCreate reads the card from the MOV_CREDIT argument and the credit
 * labels from PropertiesManager. onCreateView reads the term list, amount and percentage from the
 * FlexiPaymentData preferences. The term picker and onTermSelected each compute and show the
 * monthly amount and write "plazo" and "mesPago" back to those preferences. The end button runs
 * confirmPlan, which needs the box checked and a term chosen before it stores analytics values in
 * AppSession and asks FlexiPaymentPlanPresenter to submit; the presenter answers through
 * showPaymentStatus.
 */
package util.flexipayment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Plazo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.flexipayment2.FlexiPaymentStatusFragment;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;
import com.google.gson.reflect.TypeToken;
import util.selector.SelectionListener;
import util.selector.SelectorDialog;
import util.tabs.TabFragmentHost;

/**
 * Serves as both the presenter's view and a tab fragment; the tab callbacks keep no state, so the
 * screen's values live only in these fields and in the FlexiPaymentData preferences.
 */
public class FlexiPaymentPlanFragment extends BaseFragment2 implements FlexiPaymentPlanView, TabFragmentHost.TabFragmentListener {

    /**
     * Shared by every instance and only ever given Math.ceil results, so the fraction is always
     * ".00": 1234 formats as "1,234.00" under comma grouping, and zero as ".00" because the
     * pattern requires no integer digit.
     */
    private static DecimalFormat amountFormat = new DecimalFormat("#,###.00");
    FlexiPaymentPlanPresenter presenter;
    TextView displayName;
    TextView cardNumber;
    ImageButton infoButton;
    ImageButton moreButton;
    TextView acceptDescription;
    TextInputEditText selectTerm;
    TextInputLayout inputTerm;
    TextView term;
    View hiddenDivider;
    TextView highRiskText;
    TextView monthAmount;
    TextView total;
    TextView amountTitle;
    ImageView cardImage;
    AppCompatCheckBox planCheckBox;
    private TextView totalTitle;
    private TextView saldoTitle;
    Button endButton;
    private View rootView = null;
    private CardModel creditMovement = null;
    /**
     * Tracks whether acceptDescription is shown; it starts false and only toggleExpanded changes
     * it.
     */
    Boolean expanded = false;
    /**
     * termLabels is built from terms in the same order, so one index addresses matching entries in
     * both lists.
     */
    List<Plazo> terms = null;
    ArrayList<String> termLabels = null;
    /**
     * Raw amount text from preferences; "$" and "," are stripped before it is parsed for the
     * monthly calculation.
     */
    String amount = "0.0";
    /**
     * Unrounded product of amount and the chosen term's factor; each display, stored value and
     * submission rounds it up with Math.ceil first. It stays 0.0 until a term is chosen.
     */
    Double monthlyAmount = 0.0;
    /**
     * customerId and termId stay empty until a term is chosen; both selection paths fill them,
     * customerId from preferences with "0" as the default.
     */
    String customerId = "";
    String termId = "";
    String tooltipText = "";
    String selectMonthLabel = "";
    String errorAlertText = "";
    String amountUseCardText ="";
    String amountUseCardBold = "";
    /**
     * Substituted for "{0}" in the high-risk placeholders and in the bold risk notice.
     */
    String percentage = "";
    private LabelCreditDto labelsCredit = null;
    String taxInfoText = "";
    private String customerType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView and confirmPlan dereference this card, so a MOV_CREDIT parcelable is
            // expected in the arguments.
            this.creditMovement = (CardModel) getArguments().getParcelable("MOV_CREDIT");
        }
        this.presenter = new FlexiPaymentPlanPresenter(this);
        PropertiesManager pm = PropertiesManager.getInstance();

        if (pm.hasProperty(PropertyKey.LabelsCredit)) {
            // labelsCredit stays null when the property is absent; onCreateView iterates its
            // entries, so the property is expected to be present.
            this.labelsCredit = new Gson().fromJson(pm.getProperty(PropertyKey.LabelsCredit), LabelCreditDto.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        this.rootView = inflater.inflate(R.layout.fragment_flexi_payment_plan, container, false);

        showBottomNavigation(false);

        this.displayName = (TextView) this.rootView.findViewById(R.id.flexi_display_name);
        this.saldoTitle = (TextView) this.rootView.findViewById(R.id.flexi_saldo_title);
        this.totalTitle = (TextView) this.rootView.findViewById(R.id.flexi_total_title);
        this.cardNumber = (TextView) this.rootView.findViewById(R.id.flexi_card_number);
        this.infoButton = (ImageButton) this.rootView.findViewById(R.id.flexi_info_btn);
        this.moreButton = (ImageButton) this.rootView.findViewById(R.id.flexi_btn_more);
        this.acceptDescription = (TextView) this.rootView.findViewById(R.id.flexi_accept_description);
        this.selectTerm = (TextInputEditText) this.rootView.findViewById(R.id.flexi_select_term);
        this.term = (TextView) this.rootView.findViewById(R.id.flexi_term);
        this.hiddenDivider = this.rootView.findViewById(R.id.hidden_divider);
        this.highRiskText = (TextView) this.rootView.findViewById(R.id.flexi_txt_high);
        this.planCheckBox = (AppCompatCheckBox) this.rootView.findViewById(R.id.flexi_check_plan);
        this.endButton = (Button) this.rootView.findViewById(R.id.flex_end_btn);
        this.inputTerm = (TextInputLayout) this.rootView.findViewById(R.id.input_term);
        this.monthAmount = (TextView) this.rootView.findViewById(R.id.flexi_month);
        this.amountTitle = (TextView) this.rootView.findViewById(R.id.flexi_amount_title);
        this.total = (TextView) this.rootView.findViewById(R.id.flexi_total);
        this.cardImage = (ImageView) this.rootView.findViewById(R.id.flexi_card_img);

        // The months, amount, percentageToUnblock, typeRisk and customerId keys are read from this
        // file in this class but never written here, so they must already be stored; only plazo
        // and mesPago are written back.
        SharedPreferences prefs = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // The stored JSON array under "months" becomes the list of terms; the label loop further
        // down iterates it, so a list is expected.
        this.terms = gson.fromJson(prefs.getString("months", ""),
                new TypeToken<ArrayList<Plazo>>() {
                }.getType());

        // Missing keys fall back to percentage "0" and amount "0.0".
        this.percentage = prefs.getString("percentageToUnblock", "0");
        this.amount = prefs.getString("amount", "0.0");
        // The same raw amount text is shown as both the title amount and the total.
        this.amountTitle.setText(amount);
        this.total.setText(amount);
        tooltipText = "";
        customerType=this.creditMovement.getCreditInfo().getCustomerType();


        String displayNameText = this.creditMovement.getLegalText();
        String cardNumbeText = this.creditMovement.getSubtitle();
        String totalTitleText = getString(R.string.monto_diferir);
        // The subtitle must have at least four characters; "xxxx5678" gives "5678", shown as
        // "*5678".
        String lastDigits = cardNumbeText.substring(cardNumbeText.length() - 4);
        String placeHolderText = "";
        String employeePlaceHolderText = "";
        String planCheckBoxText = getString(R.string.acepto_diferir_saldo_actual);
        String saldoTitleText =  getString(R.string.saldo_actual);

        // Scans every label once, matching keys case-insensitively, so a later entry with the same
        // key overwrites an earlier one. The card's typeRisk chooses the risk-specific keys: "0"
        // picks the low-risk tooltip and placeholders, and any other value picks the high-risk
        // ones.
        for(int i = 0; i< labelsCredit.getData().getData().size(); i++ ){
            if(creditMovement.getCreditInfo().getTypeRisk().equalsIgnoreCase("0")){
                if(labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TOOLTIP_NO_IN_TRANSIT_LR"))
                {
                    this.tooltipText = labelsCredit.getData().getData().get(i).getLabelValue();
                }
                if(labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_DROPDOWN_TXT_LOW_RISK"))
                {
                    placeHolderText = labelsCredit.getData().getData().get(i).getLabelValue();
                }
                else if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_DROPDOWN_TXT_LOW_RISK_EMPLOYES")){
                    employeePlaceHolderText = labelsCredit.getData().getData().get(i).getLabelValue();
                }
            }
            else{
                if(labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TOOLTIP_NO_IN_TRANSIT_HR"))
                {
                    this.tooltipText = labelsCredit.getData().getData().get(i).getLabelValue();
                }
                if(labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_DROPDOWN_TXT_HIGH_RISK"))
                {
                    // For example, with percentage "30" a value "pay {0}%" becomes "pay 30%".
                    placeHolderText = labelsCredit.getData().getData().get(i).getLabelValue().replace("{0}",percentage);
                }
                else if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_DROPDOWN_TXT_HIGH_RISK_EMPLOYES"))

                    employeePlaceHolderText = labelsCredit.getData().getData().get(i).getLabelValue().replace("{0}",percentage);
                }

            // These keys apply whatever the risk level.
            if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TXT_SELECT_MONTH"))
            {
                this.selectMonthLabel = labelsCredit.getData().getData().get(i).getLabelValue();

            }
            if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_TEXT_ERROR"))
            {
                errorAlertText = labelsCredit.getData().getData().get(i).getLabelValue();

            }
            if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_AMOUNT_USE_CARD"))
            {
                amountUseCardText = labelsCredit.getData().getData().get(i).getLabelValue();
            }
            if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_AMOUNT_USE_CARD_BOLD"))
            {
                amountUseCardBold = labelsCredit.getData().getData().get(i).getLabelValue();
            }
            if (labelsCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_INFO_TAX"))
            {
                taxInfoText = labelsCredit.getData().getData().get(i).getLabelValue();
            }
        }
        // Customer type "01" is a client, anything else an employee
        if(customerType.equals("01")) {
            this.acceptDescription.setText(placeHolderText);
        }
        else {
            this.acceptDescription.setText(employeePlaceHolderText);
        }
        // The card image resource is chosen from the card brand.
        this.cardImage.setImageDrawable(CommonUtils.getDrawableCompat(PriceUtils.getCardImageRes(this.creditMovement.getCardBrand())));
        this.displayName.setText(displayNameText);
        this.cardNumber.setText("*".concat(lastDigits));
        this.totalTitle.setText(totalTitleText);
        this.planCheckBox.setText(planCheckBoxText);
        this.saldoTitle.setText(saldoTitleText);

        this.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // tooltipText is read when the button is clicked, so it shows whatever the label
                // loop left; it is empty if no matching tooltip key exists.
                showTooltipCustom(v, tooltipText, Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
            }
        });

        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                toggleExpanded();
            }
        });

        this.termLabels = new ArrayList<>();

        // Copies labels in list order, which keeps the index correspondence between termLabels and
        // terms.
        for (int i = 0; i < terms.size(); i++) {
            this.termLabels.add(terms.get(i).getLabel());
        }

        this.selectTerm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The selector receives termLabels itself; the number passed to onSelected indexes
                // it and, through the shared order, terms.
                SelectorDialog.show(FlexiPaymentPlanFragment.this.getActivity(), "StateSelector", selectMonthLabel,
                        termLabels, true, new SelectionListener() {
                            @Override public void onSelected(int number) {
                                selectTerm.setText(termLabels.get(number));
                                inputTerm.setError(null);
                                inputTerm.setHelperText("");
                                // termId, customerId and monthlyAmount must all be set here
                                // because confirmPlan submits them.
                                termId = terms.get(number).getTermId();
                                SharedPreferences prefs = getContext().getSharedPreferences(
                                        "FlexiPaymentData", Context.MODE_PRIVATE);
                                customerId = prefs.getString("customerId", "0");
                                // Example: amount "$1,000.00" parses as 1000.00; with factor
                                // "0.0875" the product is 87.5, which is shown as "$88.00" after
                                // rounding up.
                                monthlyAmount = (Double.parseDouble(amount.replace("$", "").replace(",", "")))
                                        * (Double.parseDouble(terms.get(number).getFactor()));
                                monthAmount.setText("$"+amountFormat.format(Math.ceil(monthlyAmount)));
                                // The term's rate replaces "{0}" in the tax info helper text.
                                inputTerm.setHelperText(taxInfoText.replace("{0}",terms.get(number).getRate()));
                                term.setText(termLabels.get(number));

                                SharedPreferences.Editor editor = getContext().getSharedPreferences(
                                        "FlexiPaymentData", Context.MODE_PRIVATE).edit();
                                // commit stores the label and the rounded amount without "$"
                                // synchronously.
                                editor.putString("plazo", termLabels.get(number));
                                editor.putString("mesPago", "" + amountFormat.format(Math.ceil(monthlyAmount)));
                                editor.commit();

                            }
                        });
            }
        });

        // Must run after the label loop, because it builds the risk notice from amountUseCardText
        // and amountUseCardBold.
        setupRiskInfo();

        this.endButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                confirmPlan(creditMovement);
            }
        });
        // Until a term is chosen, the helper text shows the tax info with rate "0".
        inputTerm.setHelperText(this.taxInfoText.replace("{0}","0"));


        return this.rootView;
    }

    /**
     * Both branches report the picker error when no term is chosen. A term without the box checked
     * shows errorAlertText. A term with the box checked shows a loading dialog, records analytics
     * and submits. A chosen term is detected only by selectTerm having text, and both selection
     * paths that set it also set termId, customerId and monthlyAmount.
     */
    private void confirmPlan(CardModel creditMovement) {
        if (planCheckBox.isChecked()) {
            if (selectTerm.getText().toString().equalsIgnoreCase("")) {
                inputTerm.setError(getResources().getString(R.string.flexi_error_picker));
            } else {
                ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading_doting), R.id.fragment_container);

                String lastDigits = creditMovement.getSubtitle().substring(creditMovement.getSubtitle().length() - 4);
                // Only "1" counts as high risk here, whereas the label loop in onCreateView treats
                // every value except "0" as high.
                String risk = "High Risk";
                String customerType2 = "";

                if(creditMovement.getCreditInfo().getTypeRisk().equalsIgnoreCase("1")){
                     risk = "High Risk";
                }else{
                     risk = "Low Risk";
                }
                if(creditMovement.getCreditInfo().getCustomerType().equals("01")){
                    customerType2="Cliente";
                }else{
                    customerType2="Empleado";
                }

                // Keep the plan data for the analytics sent with the server response
                AppSession appSession = AppSession.getInstance();
                // The presenter reads categoryId, subCategoryId, sortOption, filterOption,
                // zipCode, brand and color back into its response analytics, so these setters must
                // run before submitPayment.
                appSession.setCategoryId(creditMovement.getBalance());
                appSession.setSubCategoryId(String.valueOf(amountFormat.format(Math.ceil(monthlyAmount))));
                appSession.setSortOption(creditMovement.getLegalText());
                appSession.setFilterOption(creditMovement.getPromoCode());
                appSession.setZipCode(risk);
                appSession.setBrand(lastDigits);
                appSession.setColor(termId);
                appSession.setLastQuery(customerType2);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.screen_name),getString(R.string.FlexPaymentsScreen));
                bundle.putString(getString(R.string.step),"Confirmar Plazo");
                bundle.putString(getString(R.string.tipoUsuario),customerType2 );
                bundle.putString(getString(R.string.total_amount_tag),creditMovement.getBalance());
                bundle.putString(getString(R.string.mensual_amount_tag), String.valueOf(amountFormat.format(Math.ceil(monthlyAmount))));
                bundle.putString(getString(R.string.type_card_tag), creditMovement.getLegalText());
                bundle.putString(getString(R.string.card_holder_tag), creditMovement.getPromoCode());
                bundle.putString(getString(R.string.type_risk_tag), risk);
                bundle.putString(getString(R.string.card_lastDigits_tag),lastDigits);
                bundle.putString(getString(R.string.plazo_tag), termId);

                // The confirm-term event is published before the request is sent, so it records
                // the attempt whatever the response.
                LiverpoolAnalytics.publish(getString(R.string.event_paymentPlan_tag), bundle, ShoppingAppApplication.getAppContext());
                // Sends the rounded monthly amount as plain text such as "88.00", without "$".
                this.presenter.submitPayment("" + amountFormat.format(Math.ceil(monthlyAmount)), creditMovement.getCardId(), customerId, termId);
            }
        } else {
            if (selectTerm.getText().toString().equalsIgnoreCase("")) {
                inputTerm.setError(getResources().getString(R.string.flexi_error_picker));
            } else {

                showErrorAlertNotification(errorAlertText);
            }
        }
    }

    /**
     * Substitutes percentage into the bold part and overwrites the field, so a second call finds
     * no "{0}" left. The stored typeRisk sets visibility: 0 hides the divider and notice, 1 shows
     * both, and any other number leaves the layout's own visibility.
     */
    private void setupRiskInfo() {
        this.amountUseCardBold = this.amountUseCardBold.replace("{0}",this.percentage);
        this.highRiskText.setText(Html.fromHtml("<font>" + amountUseCardText + "</font> <b>" + amountUseCardBold + "</b>"));
        SharedPreferences prefs = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE);
        String riskValue = prefs.getString("typeRisk", "0");

        // typeRisk must be an integer string; with the default "0", the notice is hidden.
        int risk = Integer.parseInt(riskValue);

        switch (risk) {
            case 0:
                this.hiddenDivider.setVisibility(View.GONE);
                this.highRiskText.setVisibility(View.GONE);
                break;
            case 1:
                this.hiddenDivider.setVisibility(View.VISIBLE);
                this.highRiskText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the custom header with the flexipayment title each time the screen resumes.
        this.interactionListener.initCustomHeader(true, true, false, false, false, getString(R.string.flexipayment_title), false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle instance) {
    }

    /**
     * Keeps no tab state: saving returns no view and restoring does nothing.
     */
    @Override public View onSaveTabFragmentInstance(Bundle instance) {
        return null;
    }

    @Override public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) { }

    @Override public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) { }

    /**
     * The first call expands, since expanded starts false; expanding shows acceptDescription with
     * an up arrow, and collapsing hides it with a down arrow.
     */
    private void toggleExpanded() {
        if (expanded) {
            expanded = false;
            acceptDescription.setVisibility(View.GONE);
            moreButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));
        }
        else {
            expanded = true;
            acceptDescription.setVisibility(View.VISIBLE);
            moreButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
        }
    }

    /**
     * Finds the term by label text and ignores the index argument. With duplicate labels, the
     * first match is used. termLabel must be one of termLabels.
     */
    @Override public void onTermSelected(String termLabel, int index) {
        // Clears any picker error left by confirmPlan before the new choice is applied.
        inputTerm.setError(null);
        inputTerm.setHelperText("");
        // A label not in the list stands for no term; the others map to the term at the same position
        if (termLabels.indexOf(termLabel) < 0) {
            // Emptying selectTerm makes confirmPlan treat the term as unchosen, and the helper
            // text goes back to rate "0".
            term.setText("Ninguno");
            selectTerm.setText("");
            inputTerm.setHelperText(this.taxInfoText.replace("{0}","0"));
        } else {
            // Each indexOf call in this branch returns the same first-match index.
            termId = terms.get(termLabels.indexOf(termLabel)).getTermId();
            customerId = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE).getString("customerId", "0");
            // Same calculation as the picker: stripped amount times factor, rounded up for display
            // and storage.
            monthlyAmount = (Double.parseDouble(amount.replace("$", "").replace(",", ""))) * (Double.parseDouble(terms.get(termLabels.indexOf(termLabel)).getFactor()));
            monthAmount.setText("$"+amountFormat.format(Math.ceil(monthlyAmount)));
            inputTerm.setHelperText(this.taxInfoText.replace("{0}",terms.get(termLabels.indexOf(termLabel)).getRate()));
            term.setText(termLabel);
            selectTerm.setText(termLabel);
            SharedPreferences.Editor editor = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE).edit();
            editor.putString("plazo", termLabel);
            editor.putString("mesPago", "" + amountFormat.format(Math.ceil(monthlyAmount)));
            editor.commit();
        }
    }

    @Override
    public void showErrorAlert(String errorMessage) {


    }

    /**
     * Passes the same card to the status screen under the same MOV_CREDIT key; the bundle is set
     * as the arguments and also given to showFragmentWithTag.
     */
    @Override public void showPaymentStatus() {
        Fragment nextFragment = new FlexiPaymentStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MOV_CREDIT", this.creditMovement);
        nextFragment.setArguments(bundle);
        ScreenManager.getInstance().showFragmentWithTag(nextFragment, "FlexiPaymentStatusFragment", false, bundle);
    }
}
