/*
 * Builds the form for one form type and exposes it through a FormsAdapter. The constructor makes
 * the adapter over the sections list and at once asks AtgRepository for the form, showing a
 * loading dialog. When RetrieveForm succeeds, populateForms appends the server sections to that
 * same list, splices extra fields in for CreateCreditCards, and redraws. The validation and
 * readiness methods delegate to the adapter, and FormData bundles its items with two postal-code
 * actions.
 */
package util.forms;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Forms;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.atgadapterclient.dto.forms.Validation;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.form2.FormsAdapter;
import util.navigation2.ScreenManager;
import util.navigation2.AtgRepository;
import util.base2.BaseController;
import util.network.ApiClient;

/**
 * Funcionalidades:
 * Obtener y construir las fields de la forma y tipo especificado.
 *
 */
public class FormsController extends BaseController {


    private FormsAdapter adapter;
    private FormParams.SupportedForm formType;
    private boolean showAddress = false;
    /**
     * This list is handed to the adapter at construction, and populateForms only adds to it and
     * never reassigns it, so the controller and the adapter keep sharing one list.
     */
    private List<Section> sections = new ArrayList<>();
    private boolean readOnly = false;
    private boolean editable = false;

    public FormsController(@NonNull FormParams.SupportedForm formType, boolean mAddressExpanded, boolean mReadOnlyPT, boolean mEditableCC) {
        this.formType = formType;
        this.readOnly = mReadOnlyPT;
        this.editable = mEditableCC;
        // The adapter is built before loadForm so it exists when the response arrives; readOnly
        // and editable are passed as they are at this moment.
        this.adapter = new FormsAdapter(this.sections, this.readOnly, this.editable);
        this.showAddress = mAddressExpanded;
        // The request starts inside the constructor, and showAddress is assigned just before, so
        // it is already set when populateForms reads it.
        this.loadForm(new FormParams(formType));
    }

    /**
     * Pobla las secciones en los forms,
     * generando filds artificiales según el caso.
     */
    private void populateForms(Forms form) {
        // editable is read when the response arrives, so a setEditable call made before the form
        // loads still reaches the adapter here.
        if(adapter != null)
            this.adapter.setTarjetaRule(editable);

        String formDescription = "Forms " + form.toString();

        // The server sections are appended to whatever the list already holds; nothing clears it
        // first.
        sections.addAll(form.getFormData().getFormulario().getSections());

        switch (formType) {
            case CreateCreditCards:
                Field customButtonField = new Field();
                customButtonField.setId("cardCreateCreditButton");
                customButtonField.setTipoCampo("CustomButton");
                customButtonField.setTitulo(CommonUtils.getStringSafe(R.string.scan_card));
                // Inserting at index 0 shifts every server field down one place, so index 1 below
                // is the server's first field and index 3 its third. Section 0 must already hold
                // at least three fields.
                sections.get(0).getFields().add(0, customButtonField);

                sections.get(0).getFields().get(1).getValidation().setRegexOnChange("");
                sections.get(0).getFields().get(1).getValidation().setRegex("");

                // Limits the field at index 3 to digits only: "1234" matches, while "12a" and ""
                // do not.
                sections.get(0).getFields().get(3).getValidation().setRegexOnChange("^[0-9]+$");
                sections.get(0).getFields().get(3).getValidation().setRegex("^[0-9]+$");

                Field secretNumber = new Field();
                secretNumber.setEnabled(true);
                secretNumber.setId("");
                secretNumber.setTitulo("");
                secretNumber.setLongCharacters(4);
                secretNumber.setTipoCampo("TextFloatLabelRow");
                secretNumber.setTipoTeclado("numeric");
                Validation secretNumberValidation = new Validation();
                // This pattern accepts zero to four digits, so "" and "1234" match but "12345"
                // does not.
                secretNumberValidation.setRegex("[0-9]{0,4}");
                secretNumberValidation.setRegexOnChange("[0-9]{0,4}");
                secretNumberValidation.setRequerido(true);
                secretNumberValidation.setErrorMessage("Este campo es requerido");
                secretNumber.setValidation(secretNumberValidation);

                // Goes in right after the field at index 3; dateCard then goes to index 5, a
                // position that counts this insertion, so the two inserts must stay in this order.
                sections.get(0).getFields().add(4, secretNumber);

                Field dateCard = new Field();
                dateCard.setEnabled(true);
                dateCard.setId("txtDateExpiry");
                dateCard.setTitulo("Fecha de expiración");
                dateCard.setLongCharacters(4);
                dateCard.setTipoCampo("TextFloatLabelRow");
                dateCard.setTipoTeclado("numeric");
                Validation dateCardValidation = new Validation();
                dateCardValidation.setRegex("[0-9]{0,4}");
                dateCardValidation.setRegexOnChange("[0-9]{0,4}");
                dateCardValidation.setRequerido(true);
                dateCardValidation.setErrorMessage("Este campo es requerido");
                dateCard.setValidation(dateCardValidation);

                sections.get(0).getFields().add(5, dateCard);

                // The address button goes at the top of the third section, so the form must have
                // at least three sections when showAddress is true.
                if (showAddress) {
                    Field deliveryAddress = new Field();
                    deliveryAddress.setId("deliveryAddress");
                    deliveryAddress.setTipoCampo("Button");
                    deliveryAddress.setTitulo(CommonUtils.getStringSafe(R.string.address_title));
                    sections.get(2).getFields().add(0,deliveryAddress);
                }

            // The case has no break, so it falls through into default, which only breaks.
            default:
                break;
        }

        // Redraws once, after all the insertions.
        adapter.notifyDataSetChanged();
    }

    /**
     *
     * @return  Adapter con las fields de la forma
     */
    public FormsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Provides a proxy called for the user interface to lazy-load the form.
     *
     * @param params The form and it dynamic params used for the retrieval if any.
     */
    public void loadForm(@NonNull FormParams params) {

        // The loading dialog is shown only when retrieveForm returns without throwing; an
        // IllegalArgumentException instead resets to the home screen.
        try {
            AtgRepository.getInstance().retrieveForm(this, params);
            ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        } catch (IllegalArgumentException ex) {
            ScreenManager.getInstance().resetToHome();
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
        // On error the form stays empty, so isFormReady keeps returning false.
        ScreenManager.getInstance().hideLoading();
        Log.e(FormsController.class.getSimpleName(), "Got an error response from operation: " + operation);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        String message = "Got a successful response from operation: " + operation;
        // Any other successful endpoint only hides the loading indicator.
        if (ApiClient.Endpoint.RetrieveForm == operation) {
            populateForms((Forms) response);
        }
    }

    /**
     * Para prender el modo de edición
     */
    public void setEditable(boolean editable) {
        // The adapter is not told now; the value takes effect in the next populateForms.
        this.editable = editable;
    }

    /**
     * Para prender el modo de solo lectura
     */
    public void setReadOnly(boolean readOnly) {
        // Unlike setEditable, this pushes the change to the adapter at once.
        this.readOnly = readOnly;
        if (adapter != null) {
            adapter.setDirectRule(readOnly);
        }
    }

    public Boolean isValid(){
        return adapter.validateForm();
    }

    // ---- the same form under the names the card, address and profile screens use ----

    public FormsAdapter getFormsAdapter() {
        return adapter;
    }

    public Boolean isFormValid() {
        return isValid();
    }

    public Boolean validateForm() {
        return isValid();
    }

    /**
     * The form has been loaded: its fields exist.
     */
    public boolean isFormReady() {
        // Readiness is judged only by the adapter's formItems list being non-empty.
        return adapter != null && !adapter.formItems.isEmpty();
    }

    public FormData getFormData() {
        // Each call builds a new FormData, whose fields reference is taken at that moment.
        return new FormData();
    }

    /**
     * The loaded fields and the two postal code actions: reset forgets the pickers of the previous
     * postal code, refresh redraws the form.
     */
    public class FormData {
        /**
         * As an inner class, FormData reads the enclosing controller's adapter, and this keeps a
         * reference to the adapter's own formItems list.
         */
        public final java.util.List<util.form.FormsBo> fields = adapter.formItems;
        public final Runnable resetPostalCode = new Runnable() {
            @Override
            public void run() {
                adapter.clearPickerOptions();
            }
        };
        public final Runnable refreshPostalCode = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        };
    }
}
