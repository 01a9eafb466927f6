/*
 * Drives a form that collects the data for one invoice request and passes it to an
 * InvoicePresenter, which calls back through the InvoiceView methods here to show or clear errors,
 * open selection dialogs and switch form modes. onCreateView parses the JSON argument into
 * invoiceData, binds the views and wires the listeners. onViewCreated must run next: it creates
 * the presenter, sets hints and input filters, selects the national mode and asks the presenter to
 * load data. The national, foreign and accredit modes each show, hide, prefill and lock different
 * fields. For the cfdi, country and tax pickers, each edit text holds a display label as its text
 * and the selected id as its tag, and onClick reads both when the form is submitted.
 */
package util.invoice4;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants.PersonType;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.BarcodeScannerFragment;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.invoice.ProductAdapter;
import util.invoice.ProductListAdapter;
import util.base2.BaseFragment2;
import util.config.CfdiElement;
import util.config.CountryElement;
import util.config.FirebaseManager;
import util.config.ProductArrayAdapter;
import util.config.TaxElement;
import util.model.InvoiceData;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;
import util.ui.SelectionDialog;

/**
 * Fragment that acts as the view half of the invoice presenter pair. It is also registered as the
 * click and checked-change listener for its own widgets and as the scanner's result listener.
 */
public class CreateInvoiceFragment extends BaseFragment2 implements InvoiceView {

    public static int initialPage = 1;

    View rootView = null;
    private Button createButton;
    private CardView scannerCard;

    private TextView titleLabel, rfcLabel, personTypeText;
    View personTypeLayout;
    View taxWarningView;
    private TextInputLayout orderNumberLayout, taxationLayout, countryLayout, cfdiLayout, emailLayout, cpLayout, nameLayout, lastNameLayout, secondLastNameLayout, businessNameLayout, taxLayout;
    private TextInputEditText orderNumberEdit, rfc1Edit, rfc2Edit, rfc3Edit, cpEdit, cfdiEdit, emailEdit, nameEdit, lastNameEdit, secondLastNameEdit, businessNameEdit, countryEdit, taxEdit;
    private TextView nationalTypesView, foreignTypesView, accreditTypesView, rfcErrorText, invoiceCodeErrorText;
    private ImageButton rfcHelpButton;
    View orderNumberHelpButton, orderNumberContainer;
    private RadioGroup personTypeGroup;
    private TextView termsText;
    private TextInputEditText invoiceCodePart1, invoiceCodePart2, invoiceCodePart3, invoiceCodePart4;

    /**
     * Created in onViewCreated, so any code that touches it, including the rfc1 text watcher and
     * every onClick branch, must only run after that point.
     */
    private InvoicePresenter presenter;
    /**
     * Raw JSON string from the "EXTRA_INVOICE" argument, kept alongside its parsed form in
     * invoiceData.
     */
    private String invoiceJson;
    private Group invoiceGroup;

    /**
     * Boxed flag read from arguments with a false default, so after onCreateView it is never null
     * when showNationalFields unboxes it.
     */
    private Boolean isFromCustomer;
    private AdvertisementView advertisementView;
    /**
     * Customer data parsed from invoiceJson. fillInvoiceData, preselectLegalEntity and the
     * non-manual branch of showTaxDialog read its fields to prefill the form.
     */
    private InvoiceData invoiceData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_create_invoice, container, false);

        Gson gson = new Gson();
        // getArguments() is dereferenced directly, so the fragment expects to be created with an
        // arguments bundle.
        invoiceJson = getArguments().getString("EXTRA_INVOICE");
        isFromCustomer = getArguments().getBoolean("IS_FROM_CUSTOMER", false);
        // Gson returns null for a null or empty JSON string, so invoiceData can be null here;
        // showTaxDialog checks for that, and the other readers do not.
        invoiceData = gson.fromJson(invoiceJson, InvoiceData.class);

        // Views are bound and listeners wired before returning. The presenter does not exist yet,
        // so nothing here may call into it.
        showBottomNavigation(false);

        bindViews(rootView);
        setClickListeners();

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the tab host the same inflated view instead of a fresh one, so its state survives
        // tab switches.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent eventType) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent eventType) {

    }

    @Override
    public void onDestroy() {
        // Detaches the view from the presenter before the superclass teardown, so later presenter
        // callbacks do not reach this fragment.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Clears an error in one of two ways depending on widget type. A TextInputLayout loses its
     * error text and error slot. A plain TextView, such as rfcErrorText, is emptied and set to
     * GONE. Any other view is left as it is.
     */
    private void clearError(View view) {
        if (view instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) view;
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(null);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of clearError. A TextInputLayout gets its error slot enabled and the resolved
     * string, and a plain TextView gets the text and becomes VISIBLE. This lets the presenter
     * callbacks use one call for both kinds of error display.
     */
    private void showError(View view, @StringRes int error) {
        if (view instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) view;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(getString(error));
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(error);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hiding resets anything. GONE also clears the error and the entered value, so a hidden
     * field cannot keep stale input or an error that would reappear later. VISIBLE or INVISIBLE
     * only change visibility.
     */
    private void setVisibilityAndReset(View view, int visibility) {
        view.setVisibility(visibility);
        if (visibility == View.GONE) {
            clearError(view);
            clearField(view);
        }
    }

    /**
     * For a TextInputLayout, clears the inner edit text and any tag on the layout itself, not the
     * tag on the inner edit text. For a bare TextInputEditText it clears only the text. Other view
     * types are ignored.
     */
    private void clearField(View view) {
        if (view instanceof TextInputLayout) {
            TextInputLayout textInputLayout = (TextInputLayout) view;
            textInputLayout.getEditText().setText(null);
            // Only clears the tag when one is set.
            if (view.getTag() != null) {
                view.setTag(null);
            }
            return;
        }
        if (view instanceof TextInputEditText) {
            ((TextInputEditText) view).setText(null);
        }
    }

    /**
     * Shared body of the InputFilter implementations. It keeps only letters and digits from the
     * inserted range source[start, end). Returning null tells the framework to accept the input
     * unchanged, so null means nothing was removed. Example: inserting "AB-1" returns "AB1", while
     * inserting "AB1" returns null. A deletion has start == end, so it also returns null.
     */
    private String filterAlphanumeric(int start, int end, CharSequence source) {
        StringBuilder destinationCharSequence = new StringBuilder();
        for (int startIndex = start; startIndex < end; startIndex++) {
            char sourceChar = source.charAt(startIndex);
            if (Character.isLetterOrDigit(sourceChar)) {
                destinationCharSequence.append(sourceChar);
            }
        }

        // The lengths only match when no character was dropped, because the loop only ever
        // appends.
        boolean noChange = destinationCharSequence.length() == end - start;
        return noChange ? null : destinationCharSequence.toString();
    }

    /**
     * Same contract as filterAlphanumeric, but a plain space is also kept, so names and order
     * numbers can contain spaces. Example: "ANA M." returns "ANA M".
     */
    private String filterAlphanumericSpaces(int start, int end, CharSequence source) {
        StringBuilder destinationCharSequence = new StringBuilder();
        for (int startIndex = start; startIndex < end; startIndex++) {
            char sourceChar = source.charAt(startIndex);
            if (Character.isLetterOrDigit(sourceChar) || String.valueOf(sourceChar).equalsIgnoreCase(" ")) {
                destinationCharSequence.append(sourceChar);
            }
        }

        boolean noChange = destinationCharSequence.length() == end - start;
        return noChange ? null : destinationCharSequence.toString();
    }

    /**
     * Builds a two-part label whose halves get different foreground colors. If either part is
     * empty, the other part is returned uncolored. If both are empty, the result is an empty
     * string. Colors are resource ids; -1 falls back to gray1.
     */
    private SpannableString buildColoredText(String firstText, String secondText, int firstColor, int secondColor) {
        if (TextUtils.isEmpty(firstText) && !TextUtils.isEmpty(secondText)) {
            return new SpannableString(secondText);
        }
        if (TextUtils.isEmpty(secondText) && !TextUtils.isEmpty(firstText)) {
            return new SpannableString(firstText);
        }
        if (TextUtils.isEmpty(firstText) && TextUtils.isEmpty(secondText)) {
            return new SpannableString("");
        }

        // Only the -1 sentinel is replaced. Any other value is passed on as a color resource id.
        int safeFirstColor = firstColor == -1 ? R.color.gray1 : firstColor;
        int safeSecondColor = secondColor == -1 ? R.color.gray1 : secondColor;

        // Spans are measured on the concatenation. Example: "Name" + "*" gives indices 0–4 in the
        // first color and 4–5 in the second.
        String fullText = firstText + secondText;
        SpannableString spannableString = new SpannableString(fullText);
        // The first color is resolved through the application context from AppSession, while the
        // second one uses this fragment's resources. Both resolve color resource ids.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), safeFirstColor)),
                0,
                firstText.length(),
                0);
        // getResources() needs the fragment to be attached, so this builder is only used while the
        // view is alive (from setLabelsAndHints).
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(safeSecondColor)), firstText.length(), fullText.length(), 0);
        return spannableString;
    }

    /**
     * Two-color text used for the terms-and-conditions link label.
     */
    private SpannableString buildLinkText(String firstText, String secondText) {
        return buildColoredText(firstText, secondText, R.color.black_light, R.color.rosaLiverpool);
    }

    /**
     * Hint style used by setLabelsAndHints: the label in gray1 and the mandatory marker in the bad
     * color.
     */
    private SpannableString buildHintText(String firstText, String secondText) {
        return buildColoredText(firstText, secondText, R.color.gray1, R.color.bad);
    }

    /**
     * Every listener here is this fragment, so all taps are routed through onClick by view id, and
     * radio changes through onCheckedChanged.
     */
    private void setClickListeners() {
        cfdiEdit.setOnClickListener(this);
        taxLayout.getEditText().setOnClickListener(this);
        countryEdit.setOnClickListener(this);

        // showNationalFields detaches and reattaches this same listener when it checks a radio
        // button programmatically.
        personTypeGroup.setOnCheckedChangeListener(this);
        nationalTypesView.setOnClickListener(this);
        foreignTypesView.setOnClickListener(this);
        accreditTypesView.setOnClickListener(this);
        rfcHelpButton.setOnClickListener(this);
        orderNumberHelpButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        scannerCard.setOnClickListener(this);
    }

    /**
     * Looks up every widget by id and also installs the help and terms click listeners and the
     * auto-advance text watchers. It must run before setClickListeners and setupInputFilters,
     * which use these fields.
     */
    private void bindViews(View rootView) {

        orderNumberContainer = rootView.findViewById(R.id.layout_order_number_create_invoice);
        orderNumberLayout = rootView.findViewById(R.id.textinput_order_number_create_invoice);
        orderNumberHelpButton = rootView.findViewById(R.id.imagebutton_help_orden_number_create_invoice);
        personTypeText = rootView.findViewById(R.id.textview_person_type);
        cfdiLayout = rootView.findViewById(R.id.textinput_cfdi_create_invoice);
        countryLayout = rootView.findViewById(R.id.textinput_country_create_invoice);
        taxLayout = rootView.findViewById(R.id.textinput_tax_create_invoice);
        personTypeGroup = rootView.findViewById(R.id.radioGroup_personType);
        businessNameLayout = rootView.findViewById(R.id.textinput_business_name_create_invoice);
        nameLayout = rootView.findViewById(R.id.textinput_name_create_invoice);
        lastNameLayout = rootView.findViewById(R.id.textinput_last_name_create_invoice);
        secondLastNameLayout = rootView.findViewById(R.id.textinput_second_last_name_create_invoice);
        cpLayout = rootView.findViewById(R.id.textinput_cp_create_invoice);
        nationalTypesView = rootView.findViewById(R.id.text_national_invoice_types);
        foreignTypesView = rootView.findViewById(R.id.text_foreign_invoice_types);
        rfcErrorText = rootView.findViewById(R.id.text_error_rfc_create_invoice);
        personTypeLayout = rootView.findViewById(R.id.linearlayout_person_type_create_invoice);
        accreditTypesView = rootView.findViewById(R.id.text_accredit_invoice_types);
        rfcHelpButton = rootView.findViewById(R.id.imagebutton_help_rfc_create_invoice);
        orderNumberEdit = rootView.findViewById(R.id.edittext_order_number_create_invoice);
        rfc1Edit = rootView.findViewById(R.id.edittext_rfc1_create_invoice);
        rfc2Edit = rootView.findViewById(R.id.edittext_rfc2_create_invoice);
        rfc3Edit = rootView.findViewById(R.id.edittext_rfc3_create_invoice);
        cfdiEdit = rootView.findViewById(R.id.edittext_cfdi_create_invoice);
        nameEdit = rootView.findViewById(R.id.edittext_name_create_invoice);
        lastNameEdit = rootView.findViewById(R.id.edittext_last_name_create_invoice);
        secondLastNameEdit = rootView.findViewById(R.id.edittext_second_last_name_create_invoice);
        businessNameEdit = rootView.findViewById(R.id.edittext_business_name_create_invoice);
        cpEdit = rootView.findViewById(R.id.edittext_cp_create_invoice);
        emailEdit = rootView.findViewById(R.id.edittext_email_create_invoice);
        countryEdit = rootView.findViewById(R.id.edittext_country_create_invoice);
        taxationLayout = rootView.findViewById(R.id.textinput_taxation_create_invoice);
        emailLayout = rootView.findViewById(R.id.textinput_email_create_invoice);
        taxWarningView = rootView.findViewById(R.id.textview_tax_warning);
        taxEdit = rootView.findViewById(R.id.edittext_tax_create_invoice);
        termsText = rootView.findViewById(R.id.text_terms_create_invoice);
        createButton = rootView.findViewById(R.id.button_create_invoice);
        advertisementView = rootView.findViewById(R.id.create_invoice_advertisement);
        invoiceCodePart1 = rootView.findViewById(R.id.edittext_invoice_code1_create_invoice);
        invoiceCodePart2 = rootView.findViewById(R.id.edittext_invoice_code2_create_invoice);
        invoiceCodePart3 = rootView.findViewById(R.id.edittext_invoice_code3_create_invoice);
        invoiceCodePart4 = rootView.findViewById(R.id.edittext_invoice_code4_create_invoice);
        // Only a local reference is kept; its clicks reach onClick through its id.
        View invoiceHelpButton = rootView.findViewById(R.id.imagebutton_help_invoice_code_create_invoice);
        invoiceHelpButton.setOnClickListener(this);
        invoiceCodeErrorText = rootView.findViewById(R.id.text_error_invoice_code_create_invoice);
        rfcLabel = rootView.findViewById(R.id.text_label_rfc_create_invoice);
        titleLabel = rootView.findViewById(R.id.create_invoice_label);
        // Sets the text of the invoice code error label up front. clearError empties it, after
        // which showError sets text again.
        invoiceCodeErrorText.setText(CommonUtils.getStringSafe(R.string.invoice_code_error));
        invoiceGroup = rootView.findViewById(R.id.group_create_invoice);

        scannerCard = rootView.findViewById(R.id.card_scanner_create_invoice);

        termsText.setOnClickListener(this);

        // Auto-advance: once a 5-character code part is full, focus moves to the next part. The
        // LengthFilter(5) set in setupInputFilters ensures a part never goes beyond 5. The fourth
        // part has no watcher because nothing follows it.
        invoiceCodePart1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 5) {
                    invoiceCodePart2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        invoiceCodePart2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 5) {
                    invoiceCodePart3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        invoiceCodePart3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 5) {
                    invoiceCodePart4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The first RFC box advances after 3 characters for a MORAL person type and after 4
        // otherwise. Its LengthFilter still allows 4 in both cases. This calls presenter on every
        // text change, including the programmatic setText calls, so it depends on presenter
        // already existing.
        rfc1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == (presenter.getPersonType().equals(PersonType.MORAL) ? 3 : 4)) {
                    rfc2Edit.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The middle RFC box advances to the last box at 6 characters, which matches its
        // LengthFilter(6).
        rfc2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 6) {
                    rfc3Edit.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Opens the help link from a string resource in whatever app handles ACTION_VIEW. Both the
     * invoice code help and the RFC help buttons use it.
     */
    private void openInvoiceHelp() {
        Intent openHelp = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.invoice_help)));
        getActivityContext().startActivity(openHelp);
    }

    /**
     * Unlike openInvoiceHelp, the link comes from remote configuration, so it can change without a
     * new build.
     */
    private void openOrderNumberHelp() {
        Uri url = Uri.parse(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlOrderNumberHelp));
        Intent openHelp = new Intent(Intent.ACTION_VIEW, url);
        getActivityContext().startActivity(openHelp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Everything that needs the presenter starts here. The order below matters: the presenter
        // must exist before performClick triggers onClick, and state is restored before the first
        // mode is applied.
        interactionListener.setTitleHeader(CommonUtils.getStringSafe(R.string.create_invoice_title));

        presenter = new InvoicePresenter(this);
        // Gives the presenter the same arguments bundle that onCreateView parsed.
        presenter.restoreState(getArguments());

        setLabelsAndHints();
        setupInputFilters();
        // Simulates a tap so the form starts in national mode through the normal path: onClick,
        // then presenter.onNationalInvoiceSelected, then presumably the showNationalFields
        // callback.
        nationalTypesView.performClick();
        presenter.start();

        // Loads data and then requests tax options with the flag false. showTaxDialog shows how a
        // false isManual flag fills the field from invoiceData instead of opening a dialog.
        presenter.loadInitialData();
        presenter.loadTaxOptions(false);
    }

    /**
     * Copies customer data into the form and makes the identity fields non-focusable so they
     * cannot be edited. The postal code is filled but stays editable.
     */
    private void fillInvoiceData() {
        businessNameEdit.setText(invoiceData.getBusinessName());
        businessNameEdit.setFocusable(false);

        nameEdit.setText(invoiceData.getName());
        nameEdit.setFocusable(false);

        lastNameEdit.setText(invoiceData.getLastName());
        lastNameEdit.setFocusable(false);

        secondLastNameEdit.setText(invoiceData.getSecondLastName());
        secondLastNameEdit.setFocusable(false);

        cpEdit.setText(invoiceData.getPostalCode());

        emailEdit.setText(invoiceData.getEmail());
        emailEdit.setFocusable(false);

        // The RFC is split into the three boxes with a layout that depends on the person kind. An
        // empty business name uses a 4/6/rest split, and a non-empty one uses a 3/6/rest split.
        // Example: a 13-character RFC becomes 4 + 6 + 3, and a 12-character one becomes 3 + 6 + 3.
        String rfc = invoiceData.getRfc();

        // The empty-string comparison is the only thing choosing the split, so a null business
        // name would throw here, outside the try blocks.
        if (invoiceData.getBusinessName().equals("")) {
            if (!rfc.equals("")) {
                // An RFC shorter than 10 characters makes substring throw. The exception is
                // logged, and any boxes already set keep their text.
                try {
                    rfc1Edit.setText(rfc.substring(0, 4));
                    rfc1Edit.setFocusable(false);
                    rfc2Edit.setText(rfc.substring(4, 10));
                    rfc2Edit.setFocusable(false);
                    rfc3Edit.setText(rfc.substring(10, rfc.length()));
                    rfc3Edit.setFocusable(false);
                } catch (Exception e) {
                    Log.e("DHM", "Error al insertar el RFC. Message: " + e.getMessage());
                }
            }
        } else {
            // Same handling for the 3/6/rest split, which needs at least 9 characters.
            if (!rfc.equals("")) {
                try {
                    rfc1Edit.setText(rfc.substring(0, 3));
                    rfc1Edit.setFocusable(false);
                    rfc2Edit.setText(rfc.substring(3, 9));
                    rfc2Edit.setFocusable(false);
                    rfc3Edit.setText(rfc.substring(9, rfc.length()));
                    rfc3Edit.setFocusable(false);
                } catch (Exception e) {
                    Log.e("DHM", "Error al insertar el RFC. Message: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Appends the mandatory marker to each required label or hint. The second last name gets a
     * single space instead, so it renders without the marker.
     */
    private void setLabelsAndHints() {
        titleLabel.setText(buildHintText(getString(R.string.invoice_edt_ci), getString(R.string.mandatory_field)));
        orderNumberLayout.setHint(buildHintText(getString(R.string.create_invoice_order_number), getString(R.string.mandatory_field)));
        rfcLabel.setText(buildHintText(getString(R.string.invoice_edt_rfc), getString(R.string.mandatory_field)));
        personTypeText.setText(buildHintText(getString(R.string.create_invoice_type_person), getString(R.string.mandatory_field)));
        nameLayout.setHint(buildHintText(getString(R.string.create_invoice_name), getString(R.string.mandatory_field)));
        lastNameLayout.setHint(buildHintText(getString(R.string.invoice_last_name), getString(R.string.mandatory_field)));
        // A non-empty second part keeps buildColoredText on its two-color path rather than one of
        // the single-text branches.
        secondLastNameLayout.setHint(buildHintText(getString(R.string.invoice_second_last_name), " "));
        businessNameLayout.setHint(buildHintText(getString(R.string.invoice_social_reason), getString(R.string.mandatory_field)));
        cpLayout.setHint(buildHintText(getString(R.string.invoice_edt_cp_hint), getString(R.string.mandatory_field)));
        countryLayout.setHint(buildHintText(getString(R.string.country), getString(R.string.mandatory_field)));
        taxLayout.setHint(buildHintText(getString(R.string.invoice_instruction_4), getString(R.string.mandatory_field)));
        cfdiLayout.setHint(buildHintText(getString(R.string.create_invoice_cfdi), getString(R.string.mandatory_field)));
        taxationLayout.setHint(buildHintText(getString(R.string.create_invoice_register), getString(R.string.mandatory_field)));
        emailLayout.setHint(buildHintText(getString(R.string.invoice_edt_mail_hint), getString(R.string.mandatory_field)));
        termsText.setText(buildLinkText(getString(R.string.click_term_condition_first_text), getString(R.string.click_term_condition_second_text)));
    }

    /**
     * Each field gets a chain of filters that the framework applies in array order. The character
     * filter runs first, then AllCaps, then the LengthFilter, so the length cap counts only kept
     * characters. Example: pasting "ab-12345" into a code part gives "ab12345", then "AB12345",
     * then "AB123". Each custom filter also clears its field's error, so any edit, including a
     * deletion, hides a stale error.
     */
    private void setupInputFilters() {
        InputFilter invoiceCodeAlphanumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // This label is only hidden, not emptied, which keeps the text set in bindViews
                // for the next showError.
                invoiceCodeErrorText.setVisibility(View.GONE);

                return filterAlphanumeric(start, end, source);
            }
        };
        InputFilter rfcAlphanumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                rfcErrorText.setVisibility(View.GONE);

                return filterAlphanumeric(start, end, source);
            }
        };
        InputFilter nameAlphanumericSpacesFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                nameLayout.setError(null);
                nameLayout.setErrorEnabled(false);

                return filterAlphanumericSpaces(start, end, source);
            }
        };
        InputFilter lastNameAlphanumericSpacesFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                lastNameLayout.setError(null);
                lastNameLayout.setErrorEnabled(false);

                return filterAlphanumericSpaces(start, end, source);
            }
        };
        InputFilter secondLastNameAlphanumericSpacesFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                secondLastNameLayout.setError(null);
                secondLastNameLayout.setErrorEnabled(false);

                return filterAlphanumericSpaces(start, end, source);
            }
        };
        InputFilter businessNameAlphanumericSpacesFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                businessNameLayout.setError(null);
                businessNameLayout.setErrorEnabled(false);

                return filterAlphanumericSpaces(start, end, source);
            }
        };
        InputFilter orderNumberAlphanumericSpaces = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                orderNumberLayout.setError(null);
                orderNumberLayout.setErrorEnabled(false);

                return filterAlphanumericSpaces(start, end, source);
            }
        };

        InputFilter taxationAlphanumericSpacesFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                taxationLayout.setError(null);
                taxationLayout.setErrorEnabled(false);

                return filterAlphanumericSpaces(start, end, source);
            }
        };

        // The email filter keeps letters, digits and the four characters . - _ @. It returns null
        // when nothing was dropped, following the same contract as filterAlphanumeric.
        InputFilter emailAlphanumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                emailLayout.setError(null);
                emailLayout.setErrorEnabled(false);

                StringBuilder destinationCharSequence = new StringBuilder();
                for (int startIndex = start; startIndex < end; startIndex++) {
                    char sourceChar = source.charAt(startIndex);
                    if (Character.isLetterOrDigit(sourceChar) || String.valueOf(sourceChar).equalsIgnoreCase(".") || String.valueOf(sourceChar).equalsIgnoreCase("-")
                            || String.valueOf(sourceChar).equalsIgnoreCase("_") || String.valueOf(sourceChar).equalsIgnoreCase("@")) {
                        destinationCharSequence.append(sourceChar);
                    }
                }

                // Equal lengths mean every character passed, so null accepts the input as typed.
                boolean noChange = destinationCharSequence.length() == end - start;
                return noChange ? null : destinationCharSequence.toString();
            }
        };

        // All four invoice code parts share one filter instance. The watchers in bindViews rely on
        // the cap of 5 here.
        invoiceCodePart1.setFilters(new InputFilter[]{invoiceCodeAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});
        invoiceCodePart2.setFilters(new InputFilter[]{invoiceCodeAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});
        invoiceCodePart3.setFilters(new InputFilter[]{invoiceCodeAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});
        invoiceCodePart4.setFilters(new InputFilter[]{invoiceCodeAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});

        // Order numbers accept spaces and are capped at 30 characters.
        orderNumberEdit.setFilters(new InputFilter[]{orderNumberAlphanumericSpaces, new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});

        // The RFC caps are 4, 6 and 3, so the longest RFC that can be entered is 13 characters.
        rfc1Edit.setFilters(new InputFilter[]{rfcAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(4)});
        rfc2Edit.setFilters(new InputFilter[]{rfcAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
        rfc3Edit.setFilters(new InputFilter[]{rfcAlphanumericFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(3)});

        // Turns off suggestions and requests capital letters on the keyboard for the first and
        // last RFC boxes. AllCaps above enforces uppercase either way.
        rfc1Edit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        rfc3Edit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        nameEdit.setFilters(new InputFilter[]{nameAlphanumericSpacesFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        lastNameEdit.setFilters(new InputFilter[]{lastNameAlphanumericSpacesFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        secondLastNameEdit.setFilters(new InputFilter[]{secondLastNameAlphanumericSpacesFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});

        // The business name has no AllCaps filter, unlike the person name fields, so its case is
        // kept as typed.
        businessNameEdit.setFilters(new InputFilter[]{businessNameAlphanumericSpacesFilter, new InputFilter.LengthFilter(50)});

        taxationLayout.getEditText().setFilters(new InputFilter[]{taxationAlphanumericSpacesFilter, new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});

        emailEdit.setFilters(new InputFilter[]{emailAlphanumericFilter, new InputFilter.LengthFilter(50)});
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on each resume, so it is restored after returning from the scanner
        // or another screen.
        interactionListener.initCustomHeader(false, false, false, false, false,
                CommonUtils.getStringSafe(R.string.invoice_generate_title_fragment), false);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the legal-entities button, including -1 when the group is
        // cleared, maps to FISICA.
        PersonType personType = checkedId == R.id.radioButton_legalEntities ? PersonType.MORAL : PersonType.FISICA;
        presenter.setPersonType(personType);
    }

    @Override
    public void onClick(View v) {
        // Single dispatch point for every listener that setClickListeners and bindViews registered
        // with this fragment. Unknown ids fall through to the default and do nothing.
        switch (v.getId()) {
            case R.id.text_national_invoice_types:
                presenter.onNationalInvoiceSelected();
                break;
            case R.id.text_foreign_invoice_types:
                presenter.onForeignInvoiceSelected();
                break;
            case R.id.text_accredit_invoice_types:
                presenter.onAccreditInvoiceSelected();
                break;
            case R.id.edittext_cfdi_create_invoice:
                presenter.loadCfdiOptions();
                break;
            case R.id.edittext_tax_create_invoice:
                presenter.loadTaxOptions(true);
                break;
            case R.id.edittext_country_create_invoice:
                presenter.loadCountries();
                break;
            // Opens the scanner in place of this screen. This fragment is set as its result
            // listener, and onCodeReceived is the callback it implements for the scanned content.
            case R.id.card_scanner_create_invoice:

                BarcodeScannerFragment scanBarcodeFragment = new BarcodeScannerFragment();
                scanBarcodeFragment.resultListener = this;
                scanBarcodeFragment.giftRegistryMode = false;
                scanBarcodeFragment.scanEnabled = false;
                scanBarcodeFragment.setScanMode(0);

                ScreenManager.getInstance().showFragmentInMain(scanBarcodeFragment, "ScanBarcodeFragment", true, null);
                break;
            case R.id.button_create_invoice:

                // The keyboard is hidden before validation, so any errors the presenter shows are
                // not covered by it.
                hideKeyboard();

                // All values are passed trimmed, and validation is left to the presenter. The
                // three pickers pass both the visible label and the id kept in the tag; a tag is
                // null when nothing was picked or it was reset. Tax is read from taxEdit here,
                // while elsewhere it is set through taxLayout.getEditText().
                presenter.submitInvoice(
                        rfc1Edit.getText().toString().trim(),
                        rfc2Edit.getText().toString().trim(),
                        rfc3Edit.getText().toString().trim(),
                        orderNumberEdit.getText().toString().trim(),
                        invoiceCodePart1.getText().toString().trim(),
                        invoiceCodePart2.getText().toString().trim(),
                        invoiceCodePart3.getText().toString().trim(),
                        invoiceCodePart4.getText().toString().trim(),
                        (String) cfdiEdit.getTag(),
                        cfdiEdit.getText().toString().trim(),
                        emailEdit.getText().toString().trim(),
                        countryEdit.getText().toString().trim(),
                        (String) countryEdit.getTag(),
                        taxEdit.getText().toString().trim(),
                        (String) taxEdit.getTag(),
                        nameEdit.getText().toString().trim(),
                        lastNameEdit.getText().toString().trim(),
                        secondLastNameEdit.getText().toString().trim(),
                        businessNameEdit.getText().toString().trim(),
                        taxationLayout.getEditText().getText().toString().trim(),
                        cpLayout.getEditText().getText().toString().trim()
                );

                break;
            case R.id.imagebutton_help_invoice_code_create_invoice:
                openInvoiceHelp();
                break;
            case R.id.imagebutton_help_rfc_create_invoice:
                openInvoiceHelp();
                break;
            // Order number help uses its own remote-configured link, unlike the two cases above.
            case R.id.imagebutton_help_orden_number_create_invoice:
                openOrderNumberHelp();
                break;
            case R.id.text_terms_create_invoice:
                openTerms();
                break;
            default:
                break;
        }
    }

    @Override
    public void showNationalFields() {
        // The reset block only runs when national mode was not already selected, so repeated taps
        // do not wipe entered data. The isFromCustomer prefill at the end runs on every call.
        if (!nationalTypesView.isSelected()) {
            nationalTypesView.setSelected(true);
            foreignTypesView.setSelected(false);
            accreditTypesView.setSelected(false);
            rfc1Edit.setText("");
            rfc2Edit.setText("");
            rfc3Edit.setText("");
            rfc1Edit.setEnabled(true);
            rfc1Edit.setFocusableInTouchMode(true);
            rfc2Edit.setEnabled(true);
            rfc2Edit.setFocusableInTouchMode(true);
            rfc3Edit.setEnabled(true);
            rfc3Edit.setFocusableInTouchMode(true);
            resetTaxSection();
            hidePersonFields();

            // The person type row is shown without being reset. The radio group's selection is set
            // explicitly below.
            setVisibilityAndReset(personTypeLayout, View.VISIBLE);
            // The listener is removed while the default radio button is checked, so
            // onCheckedChanged does not push a person type to the presenter mid-reset. The type is
            // set once, explicitly, a few lines down.
            personTypeGroup.setOnCheckedChangeListener(null);
            personTypeGroup.check(R.id.radioButton_individuals);
            personTypeGroup.setOnCheckedChangeListener(this);

            setVisibilityAndReset(cpLayout, View.VISIBLE);

            taxWarningView.setVisibility(View.VISIBLE);
            clearField(taxLayout);
            taxLayout.setEnabled(true);
            clearField(cfdiLayout);
            cfdiLayout.setEnabled(true);

            countryEdit.setTag(null);

            // The presenter is set to FISICA to match the individuals radio button checked above.
            presenter.setPersonType(PersonType.FISICA);

            // The taxation field is used only in foreign mode. Hiding it here also clears its
            // value and error through setVisibilityAndReset.
            setVisibilityAndReset(taxationLayout, View.GONE);
            clearField(cfdiLayout);
            cfdiLayout.setEnabled(true);

            clearAllErrors();
        }

        // Customer prefill runs after the reset, so it overwrites the cleared fields.
        // preselectLegalEntity goes first so the person type is settled before fillInvoiceData
        // sets the RFC text.
        if (isFromCustomer) {
            preselectLegalEntity();
            fillInvoiceData();
        }
    }

    @Override
    public void showForeignFields() {
        // Only runs when foreign mode was not already selected.
        if (!foreignTypesView.isSelected()) {
            nationalTypesView.setSelected(false);
            foreignTypesView.setSelected(true);
            accreditTypesView.setSelected(false);

            // hidePersonFields clears and hides both the business name and the name fields.
            // applyForeignDefaults then shows the name fields again through showPhysicalFields, so
            // the net result is empty, visible name fields and a hidden business name.
            hidePersonFields();
            applyForeignDefaults();

            // Set directly rather than through setVisibilityAndReset, so the radio selection is
            // kept while hidden.
            personTypeLayout.setVisibility(View.GONE);
            taxWarningView.setVisibility(View.GONE);

            setVisibilityAndReset(cpLayout, View.GONE);
            setVisibilityAndReset(taxationLayout, View.VISIBLE);

            clearAllErrors();
        }
    }

    @Override
    public void showAccreditFields() {
        // Like foreign mode, except the country picker is hidden and cleared by resetTaxSection,
        // and the postal code field stays visible.
        if (!accreditTypesView.isSelected()) {
            nationalTypesView.setSelected(false);
            foreignTypesView.setSelected(false);
            accreditTypesView.setSelected(true);
            resetTaxSection();

            // Fills the fixed RFC, tax and cfdi values and locks them before the remaining
            // visibility changes.
            applyAccreditDefaults();

            // Hides and clears only the business name, leaving the name fields that
            // applyAccreditDefaults just made visible.
            hidePhysicalOptions();
            personTypeLayout.setVisibility(View.GONE);

            setVisibilityAndReset(cpLayout, View.VISIBLE);

            taxWarningView.setVisibility(View.GONE);

            setVisibilityAndReset(taxationLayout, View.GONE);
            clearAllErrors();
        }
    }

    /**
     * Applies fixed values for foreign mode: a preset RFC in the three disabled boxes, FISICA as
     * the person type, and fixed tax and cfdi entries whose tag holds the id sent on submit. Both
     * pickers are then disabled, so the user cannot change them. The name fields are made
     * focusable again, which undoes the lock fillInvoiceData can leave.
     */
    private void applyForeignDefaults() {
        presenter.setPersonType(PersonType.FISICA);
        rfc1Edit.setText("XEXX");
        rfc2Edit.setText("010101");
        rfc3Edit.setText("000");

        rfc1Edit.setEnabled(false);
        rfc2Edit.setEnabled(false);
        rfc3Edit.setEnabled(false);

        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        lastNameEdit.setFocusable(true);
        lastNameEdit.setFocusableInTouchMode(true);
        secondLastNameEdit.setFocusable(true);
        secondLastNameEdit.setFocusableInTouchMode(true);

        countryLayout.setVisibility(View.VISIBLE);

        showPhysicalFields();
        // The text is the visible label and the tag is the code read at submit time. Both must be
        // set together for the submitted id to match what is shown.
        taxLayout.getEditText().setText("616 - SIN OBLIGACIONES FISCALES");
        taxLayout.getEditText().setTag("616");
        taxLayout.setEnabled(false);
        cfdiLayout.getEditText().setText("S01 - SIN EFECTOS FISCALES");
        cfdiLayout.getEditText().setTag("S01");
        cfdiLayout.setEnabled(false);
    }

    /**
     * Same as applyForeignDefaults, except for a different first RFC part and no country picker.
     * The country tag is cleared, so no country id is submitted in this mode.
     */
    private void applyAccreditDefaults() {
        presenter.setPersonType(PersonType.FISICA);
        rfc1Edit.setText("XAXX");
        rfc2Edit.setText("010101");
        rfc3Edit.setText("000");

        rfc1Edit.setEnabled(false);
        rfc2Edit.setEnabled(false);
        rfc3Edit.setEnabled(false);

        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        lastNameEdit.setFocusable(true);
        lastNameEdit.setFocusableInTouchMode(true);
        secondLastNameEdit.setFocusable(true);
        secondLastNameEdit.setFocusableInTouchMode(true);

        showPhysicalFields();
        // Only the tag is cleared here. The country field itself was already hidden and emptied by
        // resetTaxSection in showAccreditFields.
        countryEdit.setTag(null);
        taxLayout.getEditText().setText("616 - SIN OBLIGACIONES FISCALES");
        taxLayout.getEditText().setTag("616");
        taxLayout.setEnabled(false);
        cfdiLayout.getEditText().setText("S01 - SIN EFECTOS FISCALES");
        cfdiLayout.getEditText().setTag("S01");
        cfdiLayout.setEnabled(false);
    }

    /**
     * Invoice code errors go to the standalone label under the four boxes, which becomes visible
     * through the TextView branch of showError.
     */
    @Override
    public void showInvoiceCodeError(int message) {
        showError(invoiceCodeErrorText, message);
    }

    @Override
    public void markInvoiceCodeComplete() {
        clearError(invoiceCodeErrorText);
    }

    @Override
    public void showRfcFormatError(int message) {
        showError(rfcErrorText, message);
    }

    /**
     * Empties and hides the RFC error label.
     */
    @Override
    public void markRfcLengthValid() {
        clearError(rfcErrorText);
    }

    @Override
    public void showOrderNumberError(@StringRes int message) {
        showError(orderNumberLayout, message);
    }

    /**
     * Validation callbacks pair each field with a show and a clear method. The method name does
     * not always match the field it targets, so the widget passed in is what counts.
     */
    @Override
    public void showMoralNameError() {
        showError(nameLayout, R.string.invoice_error_name);
    }

    @Override
    public void markMoralNameValid() {
        clearError(nameLayout);
    }

    @Override
    public void showRazonSocialError() {
        showError(businessNameLayout, R.string.invoice_error_business_name);
    }

    @Override
    public void markRazonSocialValid() {
        clearError(businessNameLayout);
    }

    @Override
    public void showPostalCodeFormatError(int message) {
        showError(cpLayout, message);
    }

    @Override
    public void markPostalValid() {
        clearError(cpLayout);
    }

    @Override
    public void showForeignNameRequired() {
        showError(countryLayout, R.string.invoice_code_country_error);
    }

    @Override
    public void markForeignPostalValid() {
        clearError(countryLayout);
    }

    /**
     * Displays the no-option-selected error on the tax picker.
     */
    @Override
    public void showPostalCodeError() {
        showError(taxLayout, R.string.error_create_step_1_no_select_option);
    }

    /**
     * Clears the tax picker's error.
     */
    @Override
    public void markNameValid() {
        clearError(taxLayout);
    }

    @Override
    public void showForeignNameError() {
        showError(lastNameLayout, R.string.invoice_error_last_name);
    }

    @Override
    public void markForeignNameValid() {
        clearError(lastNameLayout);
    }

    @Override
    public void showRemarksError() {
        showError(taxationLayout, R.string.invoice_error_taxation);
    }

    @Override
    public void markRemarksValid() {
        clearError(taxationLayout);
    }

    /**
     * Displays the no-option-selected error on the cfdi picker.
     */
    @Override
    public void showRfcError() {
        showError(cfdiLayout, R.string.error_create_step_1_no_select_option);
    }

    @Override
    public void markRfcValid() {
        clearError(cfdiLayout);
    }

    @Override
    public void showEmailError(@StringRes int message) {
        showError(emailLayout, message);
    }

    @Override
    public void markEmailValid() {
        clearError(emailLayout);
    }

    @Override
    public void showOrderNumber(String orderNumber) {
        // Ocultar el mensaje de error del código de factura
        invoiceCodeErrorText.setVisibility(View.GONE);
        // Setear el numero de orden:
        orderNumberEdit.setText(orderNumber);
        // Limpiar los edittext del invoice code:
        invoiceCodePart1.setText("");
        invoiceCodePart2.setText("");
        invoiceCodePart3.setText("");
        invoiceCodePart4.setText("");
        // Ocultar el grupo de InvoiceCode:
        invoiceGroup.setVisibility(View.GONE);
        // Mostrar el Layout del orden number:
        orderNumberContainer.setVisibility(View.VISIBLE);
        // Ocultar el mensaje de error si lo hay:
        clearError(orderNumberLayout);
    }

    /**
     * Message dialog with an empty title and a single accept button.
     */
    @Override
    public void showInvoiceMessage(String message) {
        DialogUtils.showSimpleAlert(getActivityContext(), "", message, getString(R.string.aceptar), null);
    }

    @Override
    public void showNoCfdiError(int message) {
        DialogUtils.showSimpleAlert(getActivityContext(), "", message, R.string.aceptar, null);
    }

    /**
     * Empty or null messages are dropped, so the presenter can pass a failed response's message
     * without checking it first.
     */
    @Override
    public void showServiceError(String message) {
        if (!TextUtils.isEmpty(message)) {
            showErrorAlertNotification(message);
        }
    }

    /**
     * Empties the three RFC boxes and the tax and cfdi fields through clearField. The cfdi and tax
     * ids stored on the inner edit texts are not touched by this path.
     */
    @Override
    public void refreshFieldsState() {
        clearField(rfc1Edit);
        clearField(rfc2Edit);
        clearField(rfc3Edit);
        clearField(taxLayout);
        clearField(cfdiLayout);
    }

    /**
     * Empties and shows the three name fields together with their layouts, clearing any errors.
     * Both mode defaults call this after hidePersonFields to bring the name fields back.
     */
    @Override
    public void showPhysicalFields() {
        nameEdit.setText("");
        nameEdit.setVisibility(View.VISIBLE);
        lastNameEdit.setText("");
        lastNameEdit.setVisibility(View.VISIBLE);
        secondLastNameEdit.setText("");
        secondLastNameEdit.setVisibility(View.VISIBLE);
        clearError(nameLayout);
        nameLayout.setVisibility(View.VISIBLE);
        clearError(lastNameLayout);
        lastNameLayout.setVisibility(View.VISIBLE);
        clearError(secondLastNameLayout);
        secondLastNameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the order number text and the layout's tag.
     */
    @Override
    public void markInvoiceCodeValid() {
        clearField(orderNumberLayout);
    }

    /**
     * Hides and clears every person field: hidePhysicalOptions handles the business name and
     * hideMoralFields the three name fields.
     */
    public void hidePersonFields() {
        hidePhysicalOptions();
        hideMoralFields();
    }

    /**
     * Opens a picker over the given list. A selection writes the name as text and the id as tag,
     * then clears any country error. The index from the dialog is used directly on countries, so
     * the adapter must show the list in the same order.
     */
    @Override
    public void showCountryDialog(List<CountryElement> countries) {
        SelectionDialog taxationDialog = new SelectionDialog();
        taxationDialog.setContext(getActivityContext());
        taxationDialog.setListener((selection, which) -> {
            CountryElement selectedCountry = countries.get(which);
            countryEdit.setText(selectedCountry.getName());
            countryEdit.setTag(selectedCountry.getId());
            countryLayout.setError(null);
            countryLayout.setErrorEnabled(false);
        });
        taxationDialog.setAdapter(new ProductListAdapter(getActivityContext(), R.layout.item_person_type, countries));
        taxationDialog.show();
    }

    /**
     * A selection shows the id followed by the uppercased description and keeps the id in the tag,
     * so onClick submits the id. Example: id "A" with description "abc" shows "A - ABC".
     */
    @Override
    public void showCfdiDialog(List<CfdiElement> cfdiElements) {
        SelectionDialog cfdiDialog = new SelectionDialog();
        cfdiDialog.setContext(getActivityContext());
        cfdiDialog.setListener((selection, which) -> {
            CfdiElement selectedCfdi = cfdiElements.get(which);
            cfdiEdit.setText(String.format("%s - %s", selectedCfdi.getId(), selectedCfdi.getDescription().toUpperCase(Locale.ROOT)));
            cfdiEdit.setTag(selectedCfdi.getId());
            clearError(cfdiLayout);
        });
        cfdiDialog.setAdapter(new ProductAdapter(getActivityContext(), R.layout.item_person_type, cfdiElements));
        cfdiDialog.show();
    }

    /**
     * Writes three RFC parts supplied by the presenter without changing the enabled state of the
     * boxes.
     */
    @Override
    public void fillForeignDefaults(String rfc1, String rfc2, String rfc3) {
        rfc1Edit.setText(rfc1);
        rfc2Edit.setText(rfc2);
        rfc3Edit.setText(rfc3);
    }

    /**
     * Shows the business name field with any previous error removed.
     */
    @Override
    public void showMoralFields() {
        clearError(businessNameLayout);
        businessNameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides and clears the country picker and empties the tax field and its error. National and
     * accredit modes call this; foreign mode shows the country picker instead.
     */
    public void resetTaxSection() {
        setVisibilityAndReset(countryLayout, View.GONE);
        clearField(taxLayout);
        clearError(taxLayout);
    }

    /**
     * Only acts when the customer has a business name. It checks the legal-entities radio button
     * while the listener is attached, so onCheckedChanged also reports MORAL to the presenter
     * before the explicit setPersonType call.
     */
    public void preselectLegalEntity() {
        if (!invoiceData.getBusinessName().equals("")) {
            personTypeGroup.check(R.id.radioButton_legalEntities);
            PersonType personType = PersonType.MORAL;
            showMoralFields();
            hideMoralFields();
            presenter.setPersonType(personType);
        }
    }

    /**
     * Despite the name, this hides the three personal name fields and clears their values and
     * errors.
     */
    @Override
    public void hideMoralFields() {
        setVisibilityAndReset(nameLayout, View.GONE);
        setVisibilityAndReset(lastNameLayout, View.GONE);
        setVisibilityAndReset(secondLastNameLayout, View.GONE);
    }

    /**
     * Hides the business name field and clears its value and error.
     */
    @Override
    public void hidePhysicalOptions() {
        setVisibilityAndReset(businessNameLayout, View.GONE);
    }

    /**
     * Removes the foreign tab entirely. It is only hidden, not reset, since no fields belong to
     * it.
     */
    @Override
    public void hideForeignOption() {
        foreignTypesView.setVisibility(View.GONE);
    }

    @Override
    public void hideAccreditOption() {
        accreditTypesView.setVisibility(View.GONE);
    }

    /**
     * Clears the errors on the listed fields. It leaves the invoice code label, the taxation and
     * the postal code errors alone.
     */
    private void clearAllErrors() {
        clearError(orderNumberLayout);
        clearError(cfdiLayout);
        clearError(rfcErrorText);
        clearError(countryLayout);
        clearError(taxLayout);
        clearError(businessNameLayout);
        clearError(nameLayout);
        clearError(lastNameLayout);
        clearError(secondLastNameLayout);
        clearError(emailLayout);
    }

    /**
     * Makes the scanner card visible.
     */
    @Override
    public void showLoading() {
        scannerCard.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to invoice code mode. The code fills the four boxes as 5-character slices, and the
     * order number section is hidden and emptied. A non-empty code must be at least 20 characters
     * long, or substring throws. Example: 20 characters are split as 0–5, 5–10, 10–15 and 15–20.
     */
    @Override
    public void showInvoiceCode(String invoiceCode) {

        // Ocultar el mensaje de error del código de factura
        invoiceCodeErrorText.setVisibility(View.GONE);

        // An empty or null code leaves the boxes unchanged but still switches the mode.
        if (!TextUtils.isEmpty(invoiceCode)) {
            invoiceCodePart1.setText(invoiceCode.substring(0, 5));
            invoiceCodePart2.setText(invoiceCode.substring(5, 10));
            invoiceCodePart3.setText(invoiceCode.substring(10, 15));
            invoiceCodePart4.setText(invoiceCode.substring(15, 20));
        }

        // Clears the order number section so only one of the two identifiers is filled when the
        // form is submitted.
        orderNumberContainer.setVisibility(View.GONE);
        clearError(orderNumberLayout);
        orderNumberEdit.setText("");
    }

    /**
     * With isManual false, no dialog opens. The tax regime from invoiceData is matched against
     * each option's id as a string, and on a match the field gets the "id - DESCRIPTION" label and
     * the id tag. Example: id 5 with description "abc" shows "5 - ABC" with tag "5". With isManual
     * true, a picker opens and the selection is applied the same way.
     */
    @Override
    public void showTaxDialog(List<TaxElement> taxes, Boolean isManual) {
        if (!isManual) {
            if (invoiceData != null) {
                String rawTaxationKey = invoiceData.getTaxRegime();
                for (TaxElement item : taxes) {
                    // The loop has no break, so if several options share the id, the last match
                    // wins. No match leaves the field as it was.
                    if (rawTaxationKey.equals(String.valueOf(item.getId()))) {
                        taxLayout.getEditText().setText(String.format("%d - %s", item.getId(), item.getDescription().toUpperCase(Locale.ROOT)));
                        taxLayout.getEditText().setTag(String.valueOf(item.getId()));
                        clearError(taxLayout);
                    }
                }
            }
            return;
        }
        // Manual path: the dialog index is used directly on taxes, so the adapter order must match
        // the list.
        SelectionDialog taxDialog = new SelectionDialog();
        taxDialog.setContext(getActivityContext());
        taxDialog.setListener((selection, which) -> {
            TaxElement selectedTax = taxes.get(which);
            taxLayout.getEditText().setText(String.format("%d - %s", selectedTax.getId(), selectedTax.getDescription().toUpperCase(Locale.ROOT)));
            taxLayout.getEditText().setTag(String.valueOf(selectedTax.getId()));
            clearError(taxLayout);
        });
        taxDialog.setAdapter(new ProductArrayAdapter(getActivityContext(), R.layout.item_person_type, taxes));
        taxDialog.show();
    }

    /**
     * Returns to the home tab first, which leaves the scanner screen, and then hands the raw
     * scanned text to the presenter. The presenter reports back through showInvoiceCode or
     * showOrderNumber.
     */
    @Override
    public void onCodeReceived(String content) {
        ScreenManager.getInstance().goToHomeTab();
        presenter.processScannedCode(content);
    }

    /**
     * Opens the terms link from a string resource in an external viewer.
     */
    private void openTerms() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url_terms))));
    }
}
