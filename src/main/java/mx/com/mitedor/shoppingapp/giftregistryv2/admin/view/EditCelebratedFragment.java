/*
 * Shows a bottom-sheet form that adds a new celebrated person to the current event or edits an
 * existing one. setupDialog inflates the layout and creates the OwnerDetailsRequest with a
 * callback. findViews then wires fields and input filters, configureForm picks add or edit mode
 * from the "keyCelebratedInfo" argument, and fillCelebratedFields copies the existing person's
 * data in. Taps arrive at onClick. Saving runs validateAndSave, which either sends the form at
 * once or first calls fetchOwnerInfo, whose CoOwnerEligibility reply checks isEmailTaken before
 * saving. Successful add, edit or delete replies send result code 1 to the target fragment and
 * dismiss the sheet.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebrityInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventDetailsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.tabs.TabFragmentHost;
import util.network.ApiClient.Endpoint;
import util.listing.EventStatus;
import util.giftregistry2.OwnerDetailsRequest;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.cache.DynamicKeyCache;

/**
 * Clase que implementa la funcionalidad que permita editar los datos de festejado
 */

public class EditCelebratedFragment extends BottomSheetDialogFragment implements View.OnClickListener,
        DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {

    /**
     * Input layouts of the form; errors are shown on the layouts while the typed values are read
     * through getEditText().
     */
    private TextInputLayout selectOptionLayout, firstNameLayout, paternalNameLayout, maternalNameLayout,
            nicknameLayout,
            birthDateLayout, phoneLayout, emailLayout;
    private TextView infoLabel, resendEmailText, titleText, noticeText;
    private CheckBox permissionCheck;
    private View saveButton, btnDelete;
    /**
     * Behavior of the sheet's parent container, taken in setupDialog only to expand the sheet.
     */
    private CoordinatorLayout.Behavior sheetBehavior;
    private View dialogView;
    /**
     * Created in setupDialog; its callback receives every server reply this form triggers.
     */
    private OwnerDetailsRequest presenter;
    private EditText selectOptionEdit;
    /**
     * Filled from the EventCategories reply; while null or empty, tapping the title field requests
     * the owner summary instead of offering choices.
     */
    private List<String> celebratedTitles;
    /**
     * Also filled from the EventCategories reply; only its first entry is sent with a new
     * celebrated person, and an empty string is sent when it has none.
     */
    private List<String> formHeaders;
    private EventCategoryDto eventCategory;
    private LinearLayout viewAccess;
    /**
     * Found by its own id and read apart from emailLayout's text; validateAndSave uses it only to
     * decide whether an email check must run before saving.
     */
    private EditText emailEdit;
    private TextView messageInfo;
    /**
     * Read once by configureForm during setupDialog, so setEditable and setRestricted change the
     * form only when called before the dialog is set up.
     */
    public boolean editable = false;
    public boolean restricted = false;
    /**
     * Set by the first event config whose name matches the event type; it is not cleared when a
     * later reply arrives.
     */
    EventPrincipalData eventConfig = null;
    private String pendingText = "";
    private EventInfoDto eventInfo = null;
    private CelebrityInfo celebrity = null;
    /**
     * True only when the fragment has no arguments; it selects add mode in validation, in the
     * eligibility reply and in the title text.
     */
    private boolean isNewCelebrated = false;
    private EventDetailsInfo eventDetails = null;
    private DatePickerDialog datePickerDialog;
    /**
     * Formats the date picked in the birth date picker, using the pattern and locale from
     * PriceUtils.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(PriceUtils.getDatePattern(), PriceUtils.locale);


    /**
     * Keeps only letters and spaces from source between start and end. It returns null when
     * nothing was removed, which an InputFilter takes as accepting the input unchanged; otherwise
     * it returns the kept characters as the replacement. Example: "Ana2" gives "Ana", length 3
     * against 4, so "Ana" is inserted; "Ana" gives length 3 against 3, so null.
     */
    private String filterLetters(int start, int end, CharSequence source) {
        StringBuilder filtered = new StringBuilder();
        for (int i = start; i < end; i++) {
            char character = source.charAt(i);
            if (Character.isLetter(character) || String.valueOf(character).equalsIgnoreCase(" ")) {
                filtered.append(character);
            }
        }
        return filtered.length() == end - start ? null : filtered.toString();
    }

    /**
     * An empty phone passes, and so does a missing layout; otherwise the text must have exactly 10
     * characters, with no check that they are digits. Example: "5512345678" passes and "551234"
     * fails.
     */
    private boolean isPhoneValid() {
        boolean valid = true;
        if (phoneLayout != null && phoneLayout.getEditText() != null) {
            String phone = phoneLayout.getEditText().getText().toString();
            if (!TextUtils.isEmpty(phone) && phone.length() != 10) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Sends the add-mode form. The permission flag is sent as "true" or "false", and the email
     * only when permission is checked. This path does not call isPhoneValid.
     */
    private void saveNewCelebrated() {
        presenter.submitOwnerRegistration(eventInfo.getEventId(),
                formHeaders != null && formHeaders.size() > 0 ? formHeaders.get(0) : "",
                selectOptionEdit.getText().toString(),
                firstNameLayout.getEditText().getText().toString(), paternalNameLayout.getEditText().getText().toString(),
                maternalNameLayout.getEditText().getText().toString(), nicknameLayout.getEditText().getText().toString(),
                birthDateLayout.getEditText().getText().toString(), phoneLayout.getEditText().getText().toString(),
                String.valueOf(permissionCheck.isChecked()), permissionCheck.isChecked() ? emailLayout.getEditText().getText().toString() : "");
    }

    /**
     * Edit mode only, since it reads celebrity. When the phone fails isPhoneValid, nothing is sent
     * and the error is shown on the phone field instead.
     */
    private void saveCelebratedData() {
        if (isPhoneValid()) {
            // The email is sent whatever the permission state. The title falls back from the
            // celebrity's title to its label and then to "Mr". Example: title null and label ""
            // give "Mr".
            presenter.editOwnerDetails(firstNameLayout.getEditText().getText().toString(), paternalNameLayout.getEditText().getText().toString(),
                    maternalNameLayout.getEditText().getText().toString(), nicknameLayout.getEditText().getText().toString(),
                    birthDateLayout.getEditText().getText().toString(), phoneLayout.getEditText().getText().toString(),
                    emailLayout.getEditText().getText().toString(), String.valueOf(permissionCheck.isChecked()),
                    celebrity.getRepositoryId(),
                    celebrity.getTitle() != null ? celebrity.getTitle() : TextUtils.isEmpty(celebrity.getCelebrityLabel()) ? "Mr" : celebrity.getCelebrityLabel()
            );
        } else {
            phoneLayout.setError(getString(R.string.msg_error_text_phone_number));
        }
    }

    /**
     * Only acts in edit mode. It runs after configureForm has disabled some fields, and setText
     * still fills disabled fields.
     */
    private void fillCelebratedFields() {
        if (celebrity != null) {
            infoLabel.setVisibility(View.GONE);
            firstNameLayout.getEditText().setText(celebrity.getFirstName());
            paternalNameLayout.getEditText().setText(celebrity.getLastName());
            maternalNameLayout.getEditText().setText(celebrity.getMotherName());
            nicknameLayout.getEditText().setText(celebrity.getNickName());
            birthDateLayout.getEditText().setText(celebrity.getDateOfBirth());
            phoneLayout.getEditText().setText(celebrity.getPhone());
            emailLayout.getEditText().setText(celebrity.getEmail());
        }
    }

    /**
     * With arguments but no celebrity, this returns before any mode is set up or the title is
     * written, so isNewCelebrated stays false.
     */
    private void configureForm() {
        eventInfo = AppSession.getCurrentEvent();
        if (getArguments() != null) {

            if (getArguments().containsKey("keyCelebratedInfo")) {
                celebrity = getArguments().getParcelable("keyCelebratedInfo");
            }
            if (celebrity == null) {
                return;
            }
            // Edit mode hides the title selector; saveCelebratedData takes the title from the
            // celebrity instead.
            selectOptionLayout.setVisibility(View.GONE);
            // The permission box is hidden when restricted and can be toggled only when editable,
            // starting from the celebrity's stored permission.
            permissionCheck.setVisibility(isRestricted() ? View.GONE : View.VISIBLE);
            permissionCheck.setEnabled(isEditable());
            permissionCheck.setChecked(celebrity.isHasPermission());
            // The access section shows only when not restricted and the celebrity already has an
            // email.
            viewAccess.setVisibility(isRestricted() || TextUtils.isEmpty(celebrity.getEmail()) ? View.GONE : View.VISIBLE);
            // In edit mode the first name, paternal name and birth date are always locked.
            firstNameLayout.getEditText().setEnabled(false);
            firstNameLayout.getEditText().setFocusable(false);
            paternalNameLayout.getEditText().setEnabled(false);
            paternalNameLayout.getEditText().setFocusable(false);
            if (birthDateLayout.getEditText() != null) {
                birthDateLayout.getEditText().setEnabled(false);
                birthDateLayout.getEditText().setFocusable(false);
            }
            // The maternal name is locked only when it already holds text. A null or empty value
            // stays editable so it can be filled, because validateAndSave requires it.
            if (celebrity.getMotherName() != null && (celebrity.getMotherName() == null || !celebrity.getMotherName().isEmpty())) {
                maternalNameLayout.getEditText().setEnabled(false);
                maternalNameLayout.getEditText().setFocusable(false);
            } else {
                maternalNameLayout.getEditText().setEnabled(true);
                maternalNameLayout.getEditText().setFocusable(true);
            }
            // The resend-email link needs both the email-field flag and granted permission.
            resendEmailText.setVisibility(celebrity.isDisplayEmailField() && celebrity.isHasPermission() ?
                    View.VISIBLE : View.GONE);
            // Email is editable only when the fragment is editable and the celebrity allows the
            // email field; focusability follows the enabled state.
            emailLayout.getEditText().setEnabled(isEditable() && celebrity.isDisplayEmailField());
            emailLayout.getEditText().setFocusable(emailLayout.getEditText().isEnabled());
            btnDelete.setVisibility(celebrity.isDisplayEliminarButton() ? View.VISIBLE : View.GONE);
            // Without the edit flag, every field and the permission box are locked and the save
            // button is hidden, leaving only close and, if allowed, delete.
            if (!celebrity.isDisplayEditButton()) {
                paternalNameLayout.getEditText().setEnabled(false);
                paternalNameLayout.getEditText().setFocusable(false);
                maternalNameLayout.getEditText().setEnabled(false);
                maternalNameLayout.getEditText().setFocusable(false);
                nicknameLayout.getEditText().setEnabled(false);
                nicknameLayout.getEditText().setFocusable(false);
                birthDateLayout.getEditText().setEnabled(false);
                birthDateLayout.getEditText().setFocusable(false);
                phoneLayout.getEditText().setEnabled(false);
                phoneLayout.getEditText().setFocusable(false);
                emailLayout.getEditText().setEnabled(false);
                emailLayout.getEditText().setFocusable(false);
                permissionCheck.setFocusable(false);
                permissionCheck.setEnabled(false);
                saveButton.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
            }
            // When not editable and restricted, the input layouts themselves are disabled as well
            // as their text fields.
            if (!isEditable() && isRestricted()) {
                firstNameLayout.setEnabled(false);
                paternalNameLayout.setEnabled(false);
                maternalNameLayout.setEnabled(false);
                nicknameLayout.setEnabled(false);
                birthDateLayout.setEnabled(false);
                phoneLayout.setEnabled(false);
                emailLayout.setEnabled(false);
            }
        } else {
            infoLabel.setVisibility(View.GONE);
            ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
            isNewCelebrated = true;
            String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
            presenter.fetchOwnerSummary(profileId);
            firstNameLayout.getEditText().setEnabled(true);
            permissionCheck.setVisibility(isRestricted() ? View.GONE : View.VISIBLE);
            permissionCheck.setEnabled(true);
            permissionCheck.setChecked(false);
            viewAccess.setVisibility(View.GONE);
        }
        titleText.setText(CommonUtils.getStringSafe(isNewCelebrated ? R.string.agregar_festejado : R.string.editar_datos_del_festejado));
    }

    /**
     * Old errors are cleared first so a field that now passes does not keep a stale message.
     * Checks run in order and stop at the first failure, so only one error shows at a time.
     */
    private void validateAndSave() {
        selectOptionLayout.setError(null);
        firstNameLayout.setError(null);
        paternalNameLayout.setError(null);
        maternalNameLayout.setError(null);
        emailLayout.setError(null);
        PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        // The title is required only in add mode; edit mode hides the selector.
        if (isNewCelebrated && TextUtils.isEmpty(selectOptionLayout.getEditText().getText().toString())) {
            selectOptionLayout.setError("El campo es requerido");
        } else if (TextUtils.isEmpty(firstNameLayout.getEditText().getText().toString())) {
            firstNameLayout.setError(CommonUtils.getStringSafe(R.string.gt_required_name));
        } else if (TextUtils.isEmpty(paternalNameLayout.getEditText().getText().toString())) {
            paternalNameLayout.setError(CommonUtils.getStringSafe(R.string.gt_required_pat));
        } else if (TextUtils.isEmpty(maternalNameLayout.getEditText().getText().toString())) {
            maternalNameLayout.setError(CommonUtils.getStringSafe(R.string.gt_required_mat));
        } else if (permissionCheck.isChecked() && TextUtils.isEmpty(emailLayout.getEditText().getText().toString())) {
            emailLayout.setError(CommonUtils.getStringSafe(R.string.password_reset_toolbar_title));
        } else {
            if (isNewCelebrated) {
                if (!TextUtils.isEmpty(emailEdit.getText().toString())) {
                    presenter.fetchOwnerInfo(emailEdit.getText().toString(), eventInfo.getEventType(), eventInfo.getEventId());
                } else {
                    saveNewCelebrated();
                }
            } else {
                if (!TextUtils.isEmpty(emailEdit.getText().toString())) {
                    if (emailEdit.getText().toString().equals(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail))) {
                        saveCelebratedData();
                    } else {
                        if (permissionCheck.isChecked()) {
                            presenter.fetchOwnerInfo(emailEdit.getText().toString(), eventInfo.getEventType(), eventInfo.getEventId());
                        } else {
                            saveCelebratedData();
                        }
                    }
                } else {
                    saveCelebratedData();
                }
            }
        }
    }

    private boolean isEmailTaken() {
        if (getEventDetails() != null) {
            for (CelebrityInfo celebrityInfo : getEventDetails().getCelebrityInfo()) {
                // The celebrated person being edited keeps their own email.
                if (celebrity != null && TextUtils.equals(celebrityInfo.getRepositoryId(), celebrity.getRepositoryId())) {
                    continue;
                }
                if (!TextUtils.isEmpty(celebrityInfo.getEmail()) &&
                        celebrityInfo.getEmail().equalsIgnoreCase(emailLayout.getEditText().getText().toString())) {
                    return true;
                }
            }
        }
        // No other celebrated person of the event uses this email
        return false;
    }

    /**
     * Must run before configureForm and fillCelebratedFields, which both use the views found here.
     */
    private void findViews(View dialogView) {
        selectOptionLayout = dialogView.findViewById(R.id.layoutSelectoOption);
        firstNameLayout = dialogView.findViewById(R.id.textInputLayout2);
        paternalNameLayout = dialogView.findViewById(R.id.textInputLayout3);
        maternalNameLayout = dialogView.findViewById(R.id.textInputLayout4);
        nicknameLayout = dialogView.findViewById(R.id.textInputLayout5);
        birthDateLayout = dialogView.findViewById(R.id.textInputLayout6);
        phoneLayout = dialogView.findViewById(R.id.textInputLayout7);
        infoLabel = dialogView.findViewById(R.id.textView19);
        permissionCheck = dialogView.findViewById(R.id.checkBox);
        emailLayout = dialogView.findViewById(R.id.textInputLayout9);
        resendEmailText = dialogView.findViewById(R.id.txt_send_email_again);
        saveButton = dialogView.findViewById(R.id.btn_save_data);
        btnDelete = dialogView.findViewById(R.id.btn_delete);
        viewAccess = dialogView.findViewById(R.id.viewAccess);
        emailEdit = dialogView.findViewById(R.id.editTextEmail);
        titleText = dialogView.findViewById(R.id.tv_title_header);
        noticeText = dialogView.findViewById(R.id.textView18);

        // Each edit clears the nickname error before the text is reduced to letters and spaces.
        InputFilter nicknameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                nicknameLayout.setError("");
                String filtered = filterLetters(start, end, source);
                return filtered;
            }
        };

        // Filters run in array order, so text is reduced to letters first and then capped at
        // AppConstants.sessionTimeoutMinutes characters.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = nicknameFilter;
        filters[1] = new InputFilter.LengthFilter(AppConstants.sessionTimeoutMinutes);
        nicknameLayout.getEditText().setFilters(filters);
        final Calendar myCalendar = Calendar.getInstance();

        // The birth date cannot be typed; it only changes through the date picker.
        birthDateLayout.getEditText().setKeyListener(null);
        birthDateLayout.getEditText().setInputType(InputType.TYPE_NULL);
        birthDateLayout.getEditText().setFocusableInTouchMode(false);

        // The picker opens on today's date. onDateSet gives a zero-based month like Calendar, so
        // it is set directly. Example: 5 March 1990 arrives as year 1990, month 2, day 5.
        datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
                final Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                birthDateLayout.getEditText().setText(dateFormat.format(calendar.getTime()));
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        birthDateLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        // The title selector and the resend link go through onClick; close, save and delete are
        // wired in setupDialog.
        selectOptionEdit = (EditText) dialogView.findViewById(R.id.edtSelectOption);
        selectOptionEdit.setOnClickListener(this);
        resendEmailText.setOnClickListener(this);
    }

    public EventDetailsInfo getEventDetails() {
        return eventDetails;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isEditable() {
        return editable;
    }


    /**
     * Returns at once when the view or the status is null.
     */
    public void applyEventStatus(View rootView, EventStatus eventStatus) {
        if (rootView == null || eventStatus == null) {

            return;
        }
        // Every status currently leaves the form unchanged
        switch (eventStatus) {
            case Active:
            case AdminProcess:
            case Suspended:
            case ValidityOffActive:
            case Closed:
            case TemporaryClosed:

                break;

            default:

                break;
        }
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEventDetails(EventDetailsInfo eventDetails) {
        this.eventDetails = eventDetails;
    }

    /**
     * Called by DynamicKeyCache after updateModules in setupDialog. messageInfo is assigned before
     * that request, so it is set when the message arrives.
     */
    @Override
    public void onFinished() {
        String message = DynamicKeyCache.getInstance(getContext()).getValue("gift_table_editevent", "editevent.email.notification.message");
        messageInfo.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_close:
                dismiss();
                break;
            case R.id.btn_save_data:
                validateAndSave();
                break;
            case R.id.edtSelectOption:
                // A new helper is made on each tap; its listener writes the chosen title into the
                // selector field.
                CommonUtils helper = new CommonUtils();
                helper.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                    @Override
                    public void onOptionSelected(String option, int resId) {
                        selectOptionEdit.setText(option);
                    }
                });
                // While titles are not loaded, this tap only requests them and shows no choices.
                if (celebratedTitles == null || celebratedTitles.size() == 0) {
                    String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                    presenter.fetchOwnerSummary(profileId);
                } else {
                    helper.showOptionDialog(AppSession.getInstance().getAppContext(), "",
                            0, celebratedTitles.toArray(new String[0]),
                            AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_mode));
                }
                break;
            case R.id.txt_send_email_again:
                // The email must be non-empty and well formed before a token is requested for it.
                emailLayout.setError(null);
                if (TextUtils.isEmpty(emailLayout.getEditText().getText().toString())) {
                    emailLayout.setError(CommonUtils.getStringSafe(R.string.password_reset_toolbar_title));
                } else if (!CommonUtils.isValidEmail(emailLayout.getEditText().getText().toString())) {
                    emailLayout.setError(CommonUtils.getStringSafe(R.string.password_reset_error_invalid_email));
                } else {
                    presenter.submitOwnerToken(eventInfo.getEventId(), emailLayout.getEditText().getText().toString());
                }
                break;
            case R.id.btn_delete:
                // The delete request is sent only after the user confirms; "Cancelar" does
                // nothing.
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", "¿El usuario será eliminado, deséas continuar?", "Eliminar",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.submitOwnerCode(eventInfo.getEventId(), celebrity.getRepositoryId());
                            }
                        }, "Cancelar",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                break;
        }
    }

    /**
     * Returns the inflated view and writes nothing into outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return dialogView;
    }


    /**
     * Leaves savedState unread.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Loaded before the callback and configureForm, which both read the current event.
        eventInfo = AppSession.getCurrentEvent();
        dialogView = View.inflate(getContext(), R.layout.fragment_edit_data_celebrated, null);
        dialogView.findViewById(R.id.linear_close).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_save_data).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_delete).setOnClickListener(this);

        presenter = new OwnerDetailsRequest();
        // Branches are tested in order and the first match wins.
        presenter.callback = new OwnerDetailsRequest.OwnerDetailsCallback() {
            @Override
            public void onResult(AtgAdapterDto dto, Endpoint endPoint) {
                // When the eligibility reply has data, an email taken by another celebrated person
                // blocks saving; otherwise the save runs for the current mode.
                if (dto != null && endPoint.equals(Endpoint.CoOwnerEligibility)) {
                    if (permissionCheck.isChecked() && !TextUtils.isEmpty(emailLayout.getEditText().getText().toString()) && isEmailTaken()) {
                        emailLayout.setError(CommonUtils.getStringSafe(R.string.different_mail));
                    } else {
                        if (isNewCelebrated) {
                            saveNewCelebrated();
                        } else {
                            saveCelebratedData();
                        }
                    }
                } else if (dto == null && endPoint.equals(Endpoint.CoOwnerEligibility)) {
                    // Only an email already used by another celebrated person shows the error here.
                    if (permissionCheck.isChecked() && !TextUtils.isEmpty(emailLayout.getEditText().getText().toString()) && isEmailTaken()) {
                        emailLayout.setError(CommonUtils.getStringSafe(R.string.different_mail));
                    }
                } else if (endPoint != null && dto != null && dto.getStatus().getStatusCode() == 0 && endPoint == Endpoint.DeleteRemoveCoOwner) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, getActivity().getIntent());
                    dismiss();
                } else if (dto != null && dto.getStatus() != null && dto.getStatus().getStatusCode() == 0 && endPoint != null && endPoint == Endpoint.PostSendEmailToCoOwner) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", CommonUtils.getStringSafe(R.string.correo_enviado));
                    resendEmailText.setText(R.string.correo_enviado);
                    resendEmailText.setTextColor(CommonUtils.getColorCompat(R.color.gray_pdp));
                } else if (endPoint != null && endPoint == Endpoint.EventCategories) {
                    eventCategory = (EventCategoryDto) dto;
                    if (eventCategory != null) {
                        for (EventPrincipalData evento : eventCategory.getCelebrationeventsconfig()) {
                            if (evento.getName().equalsIgnoreCase(eventInfo.getEventType())) {
                                eventConfig = evento;
                                break;
                            }
                        }
                        if (eventConfig == null) {
                            for (EventPrincipalData evento : eventCategory.getOpeneventsconfig()) {
                                if (evento.getName().equalsIgnoreCase(eventInfo.getEventType())) {
                                    eventConfig = evento;
                                    break;
                                }
                            }
                        }
                        if (eventConfig != null) {
                            celebratedTitles = eventConfig.getCelebratedtitles();
                            formHeaders = eventConfig.getCelebratedformheaders();
                        }
                    }
                } else if (endPoint != null && endPoint == Endpoint.AddCoOwner && dto != null && dto.getStatus() != null && dto.getStatus().getStatusCode() == 0) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, getActivity().getIntent());
                    dismiss();
                } else if (dto != null && dto.getStatus() != null && dto.getStatus().getStatusCode() == 0) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, getActivity().getIntent());
                    dismiss();
                }
            }
        };

        // Views are found before configureForm and fillCelebratedFields use them.
        findViews(dialogView);
        configureForm();
        messageInfo = dialogView.findViewById(R.id.txt_message_info);
        dialog.setContentView(dialogView);
        // The sheet fills the height. Its parent's behavior is expanded now, and the show listener
        // expands it again once the dialog appears.
        dialogView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) dialogView.getParent()).getLayoutParams();
        sheetBehavior = params.getBehavior();
        if (sheetBehavior != null && sheetBehavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) sheetBehavior).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        LinearLayout linear_container = (LinearLayout) dialogView.findViewById(R.id.linear_container);
        linear_container.setEnabled(false);

        // Starts loading the email notice text; onFinished receives it.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_editevent", this);
        fillCelebratedFields();

        // The status text of the current event is turned into an EventStatus before it is applied.
        applyEventStatus(dialogView, EventStatus.fromLabel(eventInfo.getEventStatus()));

        // Attached last, so the setChecked calls in configureForm do not toggle the access
        // section; after this, checking shows it and unchecking hides it.
        permissionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewAccess.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Tab presentation and dismissal events are ignored here.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
