/*
 * Shows a credit card's account-statement screen with card details, a choice between the last
 * statement and an earlier month, a PDF download button and a paperless enrollment section.
 * onCreateView inflates the layout, creates an AccountStatusPresenter and reads modal labels from
 * a property. When arguments carry a card, it asks the presenter to load statements, and
 * setStatements, when called with the result, fills the month list that the selection dialog and
 * onSelected read. The loading flag gates the statement request, and selectedRadio keeps the two
 * radios exclusive. Downloads go through the presenter, showStatementPdf opens a returned base64
 * PDF, and most user actions publish an analytics event.
 */
package util.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.AvailableStatement;
import mx.com.mitedor.atgadapterclient.dto.credit.AvailableStatementsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import util.tabs.TabFragmentHost;
import util.presenters.AccountStatusPresenter;
import util.base2.BaseFragment2;
import util.credit.CreditHelper;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.credit4.CardLockModalFragment;
import util.carddata.CardModel;
import util.paperless.PaperlessEnrollmentFragment;
import util.adapters.StringListAdapter;
import util.ui.SelectionDialog;

public class AccountStatusFragment extends BaseFragment2 implements SelectionDialog.OnSelectionListener, View.OnClickListener, TabFragmentHost.TabFragmentListener {
    private TextView cardNumberText;
    private TextView cutoffDateText;
    private TextView paperlessMessageText;
    private TextView paperlessMessage2Text;
    private RadioButton monthRadio;
    private RadioButton monthsRadio;
    private LinearLayout monthsLayout;
    private ImageButton expandButton;
    private Button downloadPdfButton;
    private TextView monthSelectorText;
    private TextView cardTypeText;
    private ImageView cardImage;
    /**
     * Card read from the arguments under "MOV_CREDIT". onClick and onPaperlessClick dereference it
     * without a null check, so they depend on arguments having been supplied.
     */
    private CardModel selectedCard;
    /**
     * Radio currently treated as chosen. Both checked-change handlers compare against it to decide
     * whether a change is real, and they update it before re-checking a radio.
     */
    private RadioButton selectedRadio;
    private RelativeLayout paperlessLayout;
    private LinearLayout titlePaperLayout;
    private ImageView paperlessArrow;
    /**
     * Last list passed to setStatements. It may be null, and onSelected indexes into it directly.
     */
    private AvailableStatementsListDto statementsList;
    private AccountStatusPresenter statementPresenter;
    /**
     * Created on the first tap of the question icon and reused afterwards; its texts are set again
     * on every show.
     */
    private CardLockModalFragment bottomDialog;
    private PriceUtils cardUtils = new PriceUtils();
    private TextView noteText;
    private View separatorView;
    private LabelCreditDto labelCredit;
    /**
     * True until setStatements runs. While true, initView disables the month picker and
     * onCreateView requests statements, so a view recreated after loading does not request them
     * again.
     */
    private Boolean loading = true;
    /**
     * Display names in the same order as the statement list, so the index returned by the
     * selection dialog maps straight to a statement in onSelected.
     */
    private List<String> monthNames = new ArrayList<String>();
    /**
     * Statement chosen for the earlier-months download. It is set automatically when exactly one
     * statement exists, and otherwise only through the dialog.
     */
    private AvailableStatement selectedStatement;
    private LinearLayout blockLayout;
    private ImageView questionImage;
    private View blockView;

    /**
     * Analytics screen value passed to setTAG by the constructor; it is shared by all instances.
     */
    private static String tag = AppConstants.AnalyticsScreen.LOGIN.getValue();
    /**
     * Texts for the lock-category modal. They stay empty strings unless onCreateView finds the
     * matching label keys.
     */
    private String bullet1DetailText="";
    private String titleText="";
    private String bodyText="";
    private String bullet2DetailText="";
    private String bullet1Text="";
    private String bullet2Text="";
    public AccountStatusFragment() {
        setTAG(tag);
    }

    /**
     * Runs when the earlier-months radio changes. The guard makes the handler act only when this
     * radio is not already the selected one.
     */
    private void onMonthsChecked(CompoundButton buttonView, boolean isChecked) {
        if (monthsRadio != selectedRadio) {
            Bundle propertiesBundle = new Bundle();
            propertiesBundle.putString(getString(R.string.screen_name), "AccountStatus");
            propertiesBundle.putString(getString(R.string.step), "seleccionar estado de cuenta");
            propertiesBundle.putString(getString(R.string.option), "Meses anteriores");
            LiverpoolAnalytics.publish(getString(R.string.event_consulta_estado_de_cuenta), propertiesBundle, ShoppingAppApplication.getAppContext());
            // Unchecking the old radio fires its own listener while selectedRadio still points at
            // it, so that listener does nothing. Re-checking this radio after reassigning
            // selectedRadio is likewise a no-op, which prevents repeated analytics events.
            selectedRadio.setChecked(false);
            selectedRadio = monthsRadio;
            selectedRadio.setChecked(true);
            // Reveals the month picker row; onLastStatementChecked hides it again.
            monthsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds all views, wires the download and paperless clicks, and builds the coloured note text.
     * The paperless click set here can be removed later by onCreateView, depending on the card's
     * paperless status.
     */
    private void initView(View v) {
        separatorView = v.findViewById(R.id.viewSeparator);
        paperlessMessage2Text = (TextView) v.findViewById(R.id.txtMensajePaperless2);
        noteText = (TextView) v.findViewById(R.id.txtNote);
        paperlessMessageText = (TextView) v.findViewById(R.id.txtMensajePaperless);
        cardImage = (ImageView) v.findViewById(R.id.img_tarjeta);
        cardTypeText = (TextView) v.findViewById(R.id.txt_tarjeta);
        cardNumberText = (TextView) v.findViewById(R.id.num_tarjeta);
        cutoffDateText = (TextView) v.findViewById(R.id.fecha_corte);
        monthRadio = (RadioButton) v.findViewById(R.id.mes);
        monthsRadio = (RadioButton) v.findViewById(R.id.meses);
        monthsLayout = (LinearLayout) v.findViewById(R.id.ll_card_mese);
        expandButton = (ImageButton) v.findViewById(R.id.imageExp);
        downloadPdfButton = (Button) v.findViewById(R.id.btn_download_pdf);
        downloadPdfButton.setOnClickListener(this);
        monthSelectorText = (TextView) v.findViewById(R.id.mesSeletec);
        paperlessLayout = (RelativeLayout) v.findViewById(R.id.rlPaper);
        paperlessLayout.setOnClickListener((view) -> onPaperlessClick(view));

        titlePaperLayout = (LinearLayout) v.findViewById(R.id.lnTitlePaper);
        paperlessArrow = (ImageView) v.findViewById(R.id.arrowPaperless);
        titlePaperLayout.setVisibility(View.VISIBLE);
        paperlessArrow.setVisibility(View.VISIBLE);

        blockLayout = (LinearLayout) v.findViewById(R.id.lnBlock);
        questionImage = (ImageView) v.findViewById(R.id.img_question);
        blockView = v.findViewById(R.id.viewBlock);

        // The picker stays disabled until statements arrive; setupMonthSelector later enables it
        // only when more than one month exists.
        if (loading) {
            monthSelectorText.setEnabled(false);
        } else {
            monthSelectorText.setEnabled(true);
        }
        String firstClause = getString(R.string.credit_note_1);
        String secondClause = getString(R.string.credit_note_2);
        String thirdClause = getString(R.string.credit_note_3);
        String contactLink = firstClause + " " + secondClause + " " + thirdClause;
        Spannable spannable = new SpannableString(contactLink);
        // Colours the middle clause and the space after it. For example, with first "ab", second
        // "cd" and third "ef", the text is "ab cd ef", start is 3 and end is 6, so "cd " is
        // coloured.
        int start = firstClause.length() + 1;
        int end = start + secondClause.length() + 1;
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rosaLiverpool)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noteText.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Enables the month picker and attaches a click handler only when there are at least two month
     * names; with zero or one it disables the picker. A listener attached by an earlier call is
     * not removed.
     */
    private void setupMonthSelector() {
        if (monthNames.size() > 1) {
            monthSelectorText.setEnabled(true);
            monthSelectorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter is built on each click from monthNames, so the dialog always
                    // lists the current names. Selections come back to onSelected through this
                    // fragment as listener.
                    StringListAdapter adapter = new StringListAdapter(monthSelectorText.getContext(), R.layout.generic_list_item, monthNames);
                    SelectionDialog dialog = new SelectionDialog();
                    dialog.setContext(monthSelectorText.getContext());
                    dialog.setListener(AccountStatusFragment.this);
                    dialog.setAdapter(adapter);
                    dialog.show();
                }
            });
        } else {
            monthSelectorText.setEnabled(false);
        }
    }

    /**
     * Publishes a paperless analytics event with the card's digits, legal text and type, then
     * opens the enrollment screen with the card attached.
     */
    private void onPaperlessClick(View view) {
        Bundle propertiesBundle = new Bundle();
        propertiesBundle.putString(getString(R.string.screen_name),  "AccountStatus");
        propertiesBundle.putString(getString(R.string.step), "Programa Paperless");
        // Strips the asterisk mask from the subtitle, leaving the visible digits.
        propertiesBundle.putString(getString(R.string.card_lastDigits_tag), selectedCard.getSubtitle().replaceAll("\\*", ""));

        propertiesBundle.putString(getString(R.string.tarjetaTitular), selectedCard.getLegalText());
        propertiesBundle.putString(getString(R.string.type_card_tag), selectedCard.getCardType());

        LiverpoolAnalytics.publish(getString(R.string.event_consulta_estado_de_cuenta), propertiesBundle, ShoppingAppApplication.getAppContext());

        // The enrollment fragment reads the card under the key "card_global_type".
        Fragment fragment = new PaperlessEnrollmentFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        b.putParcelable("card_global_type", selectedCard);

        ScreenManager.getInstance().showFragmentWithTag(fragment, PaperlessEnrollmentFragment.class.getSimpleName(), true, null);
    }

    /**
     * Fills the modal from the label strings loaded in onCreateView; any key not found leaves its
     * line empty. It is shown through the fragment manager obtained from the session's remote
     * config.
     */
    private void showActionDialog(View view) {
        if (bottomDialog == null)
            bottomDialog = new CardLockModalFragment();
        bottomDialog.setModalTitle(this.titleText);
        bottomDialog.setFirstDescription(bodyText);

        CardLockModalFragment.ModalLine modalLine1 = new CardLockModalFragment.ModalLine(bullet1Text,bullet1DetailText);
        CardLockModalFragment.ModalLine modalLine2 = new CardLockModalFragment.ModalLine(bullet2Text,bullet2DetailText);

        // The two bullet lines are always passed in this order.
        bottomDialog.setElements(new ArrayList<>(Arrays.asList(modalLine1, modalLine2)));
        bottomDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");
    }

    /**
     * Runs when the last-statement radio changes. It mirrors onMonthsChecked, using the same guard
     * to avoid re-entry, and hides the month picker row instead of showing it.
     */
    private void onLastStatementChecked(CompoundButton buttonView, boolean isChecked) {
        if (monthRadio != selectedRadio) {
            Bundle propertiesBundle = new Bundle();
            propertiesBundle.putString(getString(R.string.screen_name), "AccountStatus");
            propertiesBundle.putString(getString(R.string.step), "seleccionar estado de cuenta");
            propertiesBundle.putString(getString(R.string.option), "Ultimo estado de cuenta");
            LiverpoolAnalytics.publish(getString(R.string.event_consulta_estado_de_cuenta), propertiesBundle, ShoppingAppApplication.getAppContext());
            selectedRadio.setChecked(false);
            selectedRadio = monthRadio;
            selectedRadio.setChecked(true);
            monthsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the available statements. It clears loading first, so a later onCreateView does not
     * request them again.
     */
    public void setStatements(AvailableStatementsListDto statements) {
        loading = false;

        this.statementsList = statements;
        // With no list at all, only earlier-month downloads are hidden. monthNames and the picker
        // keep their previous state, because the method returns before rebuilding them.
        if (statements == null) {
            monthsRadio.setVisibility(View.GONE);
            return;
        }
        // Exactly one statement is preselected and shown, since setupMonthSelector will disable
        // the picker for a single name.
        if (statementsList != null && statementsList.getAvailableStatementsList() != null && statementsList.getAvailableStatementsList().size() == 1) {
            selectedStatement = statementsList.getAvailableStatementsList().get(0);
            monthSelectorText.setText(selectedStatement.getDisplayName());
        }

        // An empty list hides the earlier-months option. The method still continues, so monthNames
        // is cleared and the picker disabled.
        if (statementsList != null && statementsList.getAvailableStatementsList() != null && statementsList.getAvailableStatementsList().size() <= 0) {
            monthsRadio.setVisibility(View.GONE);

        }

        // Rebuilt in list order so that dialog indices match statementsList; a null inner list
        // leaves it empty.
        monthNames.clear();
        if (statements.getAvailableStatementsList() != null) {
            for (AvailableStatement availableStatement : statements.getAvailableStatementsList()) {
                monthNames.add(availableStatement.getDisplayName());
            }
        }
        setupMonthSelector();
    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    /**
     * Shows a loading message over fragment_container through ScreenManager.
     */
    public void showLoading() {
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
    }

    /**
     * Maps the dialog index back into statementsList, which has the same order as monthNames. It
     * updates the picker text and publishes the chosen month with the analytics event.
     */
    @Override
    public void onSelected(@NonNull SelectionDialog.Selection selection, int selectedItem) {
        selectedStatement = statementsList.getAvailableStatementsList().get(selectedItem);
        monthSelectorText.setText(selectedStatement.getDisplayName());
        Bundle propertiesBundle = new Bundle();
        propertiesBundle.putString(getString(R.string.screen_name), "AccountStatus");
        propertiesBundle.putString(getString(R.string.step), "seleccionar estado de cuenta");
        propertiesBundle.putString(getString(R.string.option), "Meses anteriores");
        propertiesBundle.putString(getString(R.string.attribute_date), selectedStatement.getDisplayName());
        LiverpoolAnalytics.publish(getString(R.string.event_consulta_estado_de_cuenta), propertiesBundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Opens the PDF viewer only when both the base64 content and the file name are non-empty,
     * passing them as fragment arguments.
     */
    public void showStatementPdf(String base64, String fileName) {
        if (!TextUtils.isEmpty(base64) && !TextUtils.isEmpty(fileName)) {
            Fragment fragment = new ShowPdfFragment();
            Bundle args = new Bundle();
            args.putString(ShowPdfFragment.KEY_BASE64_PDF, base64);
            args.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, fileName);
            fragment.setArguments(args);
            ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragment);
        } else {
            // If either value is empty, an alert is shown instead; its button handler does nothing
            // beyond the default dismissal.
            AppSession.getInstance().getRemoteConfig().showAlert(true, "", CommonUtils.getStringSafe(R.string.mes_cuenta), CommonUtils.getStringSafe(R.string.aceptar), (dialog, which) -> {

            });
        }
    }

    /**
     * Handles the download button, the only view that registers this listener. If neither radio is
     * checked, no download starts, but the analytics event is still published at the end.
     */
    @Override
    public void onClick(View v) {
        Bundle propertiesBundle = new Bundle();
        propertiesBundle.putString(getString(R.string.screen_name), "AccountStatus");
        propertiesBundle.putString(getString(R.string.step), "Descarga estado de Cuenta");
        // Removes the asterisk mask so only the visible digits are sent; for example, "****1234"
        // becomes "1234".
        propertiesBundle.putString(getString(R.string.card_lastDigits_tag), selectedCard.getSubtitle().replaceAll("\\*", ""));
        // Capitalises only the first character of the promo code, so "abc" becomes "Abc".
        propertiesBundle.putString(getString(R.string.tarjetaTitular), selectedCard.getPromoCode().substring(0, 1).toUpperCase() + selectedCard.getPromoCode().substring(1));
        propertiesBundle.putString(getString(R.string.type_card_tag), selectedCard.getLegalText());
        if (monthRadio.isChecked()) {
            propertiesBundle.putString("option", "Ultimo estado de cuenta");
            // The last statement requires the eligibility flag from CreditHelper; otherwise a
            // credit alert is shown and nothing is downloaded.
            if (CreditHelper.getInstance().isCreditEligible()) {
                statementPresenter.downloadLastStatement(selectedCard.getCardId());
                AnalyticsManager.getInstance().trackStatementDownload(AnalyticsManager.LAST_STATEMENT_DOWNLOAD, "", selectedCard.getCardType());
            } else {
                CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
            }
        } else if (monthsRadio.isChecked()) {
            propertiesBundle.putString("option", "Meses anteriores");
            // An earlier month needs a chosen statement and the credit-limit flag. Without a
            // statement, the user gets an alert asking for a month.
            if (selectedStatement != null) {
                propertiesBundle.putString("date",selectedStatement.getDisplayName());
                if (CreditHelper.getInstance().isCreditLimitSet()) {
                    statementPresenter.downloadStatement(selectedCard.getCardId(), selectedStatement);
                    AnalyticsManager.getInstance().trackStatementDownload(AnalyticsManager.PREVIOUS_STATEMENT_DOWNLOAD, selectedStatement.getDisplayName(), selectedCard.getCardType());
                } else {
                    CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                }
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.un_mes));
            }
        }
        LiverpoolAnalytics.publish(getString(R.string.event_consulta_estado_de_cuenta), propertiesBundle, ShoppingAppApplication.getAppContext());
    }


    /**
     * Inflated view kept so onSaveTabFragmentInstance can return it.
     */
    View rootView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_account_status, container, false);
        statementPresenter = new AccountStatusPresenter(this);
        showBottomNavigation(false);
        initView(rootView);

        // Modal labels come from a JSON property parsed with Gson. When the property is absent,
        // labelCredit stays null and the loop below is skipped.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardLockCat)) {
            labelCredit = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardLockCat), LabelCreditDto.class);

        }

        // Matches each label key case-insensitively to one modal text. Labels with null keys or
        // unknown keys are ignored, and for a repeated key the last value wins.
        if (labelCredit != null && labelCredit.getData() != null && labelCredit.getData().getData() != null) {
            for (int i = 0; i < labelCredit.getData().getData().size(); i++) {

                Label labelAux = labelCredit.getData().getData().get(i);
                if (labelAux != null && labelAux.getLabelKey() != null) {
                    if (labelAux.getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_6_TITLE")) {
                        this.titleText = labelAux.getLabelValue();
                    } else if (labelAux.getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_6_TEXT_1")) {
                        this.bodyText = labelAux.getLabelValue();
                    } else if (labelAux.getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_6_BULLET_2_TEXT_1")) {
                            this.bullet2DetailText= labelAux.getLabelValue();
                    }
                    else if (labelAux.getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_6_BULLET_1")) {
                        this.bullet1Text = labelAux.getLabelValue();
                    }
                    else if (labelAux.getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_6_BULLET_2")) {
                        this.bullet2Text = labelAux.getLabelValue();
                    }
                    else if (labelAux.getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_6_BULLET_1_TEXT_1")) {
                        this.bullet1DetailText = labelAux.getLabelValue();
                    }

                }

            }
        }

        // Everything card-related happens only when arguments exist; without them the screen shows
        // only the static layout.
        if (getArguments() != null) {
            selectedCard = getArguments().getParcelable("MOV_CREDIT");

            // Asks the presenter for this card's statements only while none have been received
            // yet.
            if (loading) {
                statementPresenter.loadStatements(selectedCard.getCardId());
            }

            // On a first creation monthNames is still empty, so this disables the picker until
            // setStatements runs.
            setupMonthSelector();
            // A masked subtitle has its asterisks shown as X, so "****1234" becomes "XXXX1234". An
            // unmasked one is run through formatWithMask with the given pattern.
            if (selectedCard.getSubtitle().contains("*")) {
                cardNumberText.setText(selectedCard.getSubtitle().replace("*", "X"));
            } else {
                cardNumberText.setText(cardUtils.formatWithMask(selectedCard.getSubtitle(), "XXXX XXXX XXXX ####"));
            }

            cardImage.setImageResource(cardUtils.getCardImage(selectedCard.getCardType()));
            cardTypeText.setText(cardUtils.getCardName(selectedCard.getCardType()));
            // The last statement is the default choice. The checked-change listeners are attached
            // only afterwards, so this initial check publishes no analytics.
            selectedRadio = monthRadio;
            selectedRadio.setChecked(true);

            // Lock category "6" reveals the block notice. The question icon below opens the modal
            // built from the CAT_6 labels.
            if (selectedCard.getLockCategory() != null && selectedCard.getLockCategory().equals("6")) {
                blockLayout.setVisibility(View.VISIBLE);
                blockView.setVisibility(View.VISIBLE);

            }

            questionImage.setOnClickListener((view) -> showActionDialog(view));

            // Both listeners route to handlers that keep the radios exclusive through
            // selectedRadio.
            monthRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onLastStatementChecked(buttonView, isChecked));
            monthsRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onMonthsChecked(buttonView, isChecked));

            // Paperless message depends on the card's enrollment status and e-mail
            try {
                // Chooses the paperless message. Any exception inside this block, such as from a
                // null status or e-mail, is caught and ignored, leaving the layout set up in
                // initView.
                if (CreditHelper.getInstance().isBlocked()){
                    // The blocked flag is consumed here, so it affects only one screen creation.
                    // It shows the enrolled e-mail and removes the enrollment click.
                    CreditHelper.getInstance().setBlocked(false);

                    paperlessLayout.setOnClickListener(null);
                    paperlessArrow.setVisibility(View.GONE);

                    // The trailing e-mail is styled below by spanning its last
                    // getEnrolledEmail().length() characters; for a 5-character e-mail, that is
                    // the final 5 characters of the message.
                    String mensaje2= "Ya te encuentras inscrito con el correo: \n\n"+selectedCard.getEnrolledEmail();

                    Spannable texto2 = new SpannableString(mensaje2);
                    // tamaño
                    texto2.setSpan(new RelativeSizeSpan(1.02f),
                            mensaje2.length() - selectedCard.getEnrolledEmail().length(), mensaje2.length(), 0);
                    // Color
                    texto2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.carbon)), mensaje2.length() - selectedCard.getEnrolledEmail().length(), mensaje2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // tipo de fuente
                    texto2.setSpan(new StyleSpan(Typeface.BOLD), mensaje2.length() - selectedCard.getEnrolledEmail().length(), mensaje2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    paperlessMessageText.setText(texto2);
                } else {
                    // Status "1" with a valid statement e-mail means already enrolled. The
                    // enrollment click is removed and the e-mail is shown bold, coloured and
                    // slightly larger.
                    if (selectedCard.getPaperlessStatus().equalsIgnoreCase("1") && isValidEmail(selectedCard.getStatementEmail())) {

                        paperlessLayout.setOnClickListener(null);
                        paperlessArrow.setVisibility(View.GONE);

                        String mensaje= "Ya te encuentras inscrito con el correo: \n\n"+selectedCard.getStatementEmail();

                        Spannable texto = new SpannableString(mensaje);
                        // tamaño
                        texto.setSpan(new RelativeSizeSpan(1.02f),
                                mensaje.length() - selectedCard.getStatementEmail().length(), mensaje.length(), 0);
                        // Color
                        texto.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.carbon)), mensaje.length() - selectedCard.getStatementEmail().length(), mensaje.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // tipo de fuente
                        texto.setSpan(new StyleSpan(Typeface.BOLD), mensaje.length() - selectedCard.getStatementEmail().length(), mensaje.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        paperlessMessageText.setText(texto);
                    } else if (selectedCard.getPaperlessStatus().equalsIgnoreCase("1") && !isValidEmail(selectedCard.getStatementEmail())) {

                        // Status "1" with an invalid or empty e-mail shows the second message and
                        // separator, which explain that the e-mail cannot receive statements.
                        separatorView.setVisibility(View.VISIBLE);
                        paperlessMessage2Text.setVisibility(View.VISIBLE);

                        // A non-empty e-mail is still displayed, styled the same way as in the
                        // valid case. An empty one falls back to a plain "already enrolled" text.
                        if (!selectedCard.getStatementEmail().equalsIgnoreCase("")) {

                            String mensaje = "Tu estado de cuenta llegará a \n\n" + selectedCard.getStatementEmail();
                            Spannable texto = new SpannableString(mensaje);
                            // tamaño
                            texto.setSpan(new RelativeSizeSpan(1.02f),
                                    mensaje.length() - selectedCard.getStatementEmail().length(), mensaje.length(), 0);
                            // Color
                            texto.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.carbon)), mensaje.length() - selectedCard.getStatementEmail().length(), mensaje.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // tipo de fuente
                            texto.setSpan(new StyleSpan(Typeface.BOLD), mensaje.length() - selectedCard.getStatementEmail().length(), mensaje.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            paperlessMessageText.setText(texto);
                            paperlessMessage2Text.setText("Sin embargo detectamos que tu correo no es válido para recibir tu estado de cuenta.\n\n" +
                                    "Para modificar tus datos dirígete al departamento de crédito de tu tienda Almacenes Ejemplo o comunícate al 5550 0100.");
                            paperlessLayout.setOnClickListener(null);
                            titlePaperLayout.setVisibility(View.VISIBLE);
                            paperlessArrow.setVisibility(View.GONE);
                        } else {
                            paperlessMessageText.setText("Ya te encuentras inscrito.");
                            paperlessMessage2Text.setText("Sin embargo detectamos que tu correo no es válido para recibir tu estado de cuenta.\n\n" +
                                    "Para modificar tus datos dirígete al departamento de crédito de tu tienda Almacenes Ejemplo o comunícate al 5550 0100.");
                            paperlessLayout.setOnClickListener(null);
                            titlePaperLayout.setVisibility(View.VISIBLE);
                            paperlessArrow.setVisibility(View.GONE);
                        }
                    } else if (selectedCard.getPaperlessStatus().equalsIgnoreCase("2") || selectedCard.getPaperlessStatus().equalsIgnoreCase("3") || selectedCard.getPaperlessStatus().equalsIgnoreCase("4") || selectedCard.getPaperlessStatus().equalsIgnoreCase("5")) {

                        // Status "5" whose statement e-mail contains "favor" (case-insensitive) is
                        // treated as enrolled with an unusable e-mail.
                        if (selectedCard.getPaperlessStatus().equalsIgnoreCase("5") && selectedCard.getStatementEmail().toLowerCase().contains("favor")) {
                            separatorView.setVisibility(View.VISIBLE);
                            paperlessMessage2Text.setVisibility(View.VISIBLE);

                            paperlessMessageText.setText("Ya te encuentras inscrito.");
                            paperlessMessage2Text.setText("Sin embargo detectamos que tu correo no es válido para recibir tu estado de cuenta.\n\n" +
                                    "Para modificar tus datos dirígete al departamento de crédito de tu tienda Almacenes Ejemplo o comunícate al 5550 0100.");
                            paperlessLayout.setOnClickListener(null);
                            titlePaperLayout.setVisibility(View.VISIBLE);
                            paperlessArrow.setVisibility(View.GONE);
                        } else {
                            // The remaining statuses "2" to "5" show the
                            // visit-the-credit-department text and hide the paperless title. Any
                            // other status leaves the default clickable section unchanged.
                            paperlessMessageText.setText("Por favor acude al departamento de Crédito y Cobranza de tu tienda más cercana. Para mayor información llamar al Centro de Atención Telefónica CAT 01 800 555 01 00");
                            paperlessLayout.setOnClickListener(null);
                            titlePaperLayout.setVisibility(View.GONE);
                            paperlessArrow.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }



        // Lets the fragment contribute to the options menu.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences2 = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences3 = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences4 = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String site = sharedPreferences2.getString("DCC", "");
        String experimentId = sharedPreferences3.getString("experimentId", "");
        String sfengine = sharedPreferences4.getString("sfEngine", "");

        if (site != null && site != "") {
            // Removes the "Site" text from the stored value; for example, "mainSite" becomes
            // "main".
            site = site.replace("Site", "");
        }
        // interactionListener is inherited from BaseFragment2 and is used without a null check, so
        // it must be attached before onResume.
        BaseFragment2.FragmentInteractionListener fragmentInteractionListener = interactionListener;
        fragmentInteractionListener.initCustomHeader(false, true, false, false, false,
                getString(R.string.credit_card_info_label_balance), false);
        Bundle propertiesBundle = new Bundle();
        propertiesBundle.putString(getString(R.string.name_open_view), AnalyticsManager.ACCOUNT_STATUS_VIEW);
        propertiesBundle.putString(getString(R.string.result_analytics), null);
        propertiesBundle.putString(getString(R.string.cat_analytics), null);
        propertiesBundle.putString("action", "customOpenView");
        propertiesBundle.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        propertiesBundle.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        propertiesBundle.putString("customOpenView", "1");
        propertiesBundle.putString("site", site);
        propertiesBundle.putString("experimentId", experimentId);
        propertiesBundle.putString("sfEngine", sfengine);
        LiverpoolAnalytics.publish(getString(R.string.customOpenView), propertiesBundle, ShoppingAppApplication.getAppContext());

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Nullable
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {

        return rootView;
    }

    /**
     * False for null or empty input; otherwise the whole string must match the platform's e-mail
     * pattern.
     */
    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onRestoreTabFragmentInstance(@Nullable Bundle savedInstanceState) {
    }
}
