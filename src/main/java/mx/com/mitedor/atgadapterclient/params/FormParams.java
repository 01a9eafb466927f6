/*
 * Builds the request parameters for a call that names one required form, chosen from the nested
 * enum. The form is set through the constructor or setter. getParams then clears the inherited
 * paramsMap and adds at most one required-forms entry. Unlike the classes that return paramsMap
 * directly, it hands off to the superclass's getParams for the final map.
 */
package mx.com.mitedor.atgadapterclient.params;

import java.util.Map;

public class FormParams extends BaseParams {
    private SupportedForm requiredForm;

    public FormParams(SupportedForm requiredForm) {
        this.requiredForm = requiredForm;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // With no form set, no required-forms entry is added.
        if(requiredForm != null){
            if(requiredForm.getFormIdentifier() != null){
                appendParameter("required-forms", requiredForm.getFormIdentifier());
            }
        }
        return super.getParams();
    }

    public SupportedForm getRequiredForm() {
        return requiredForm;
    }

    public void setRequiredForm(SupportedForm requiredForm) {
        this.requiredForm = requiredForm;
    }

    public enum SupportedForm{
        Register("Register"), DeliveryAddress("DeliveryAddress"), UpdateUserData("UpdateUserData"), UpdatePassword("UpdatePassword"),
        CreateCreditCards("CreateCreditCards"), CreateCreditCardAddress("CreateCreditCardAddressData"), UpdateCreditCards("UpdateCreditCards"),
        CreditCardRequest("CreditCardRequest"), UpdateProfile("UpdateProfile");

        private String formIdentifier;

        /**
         * The value sent is this identifier, not name(). It matches the constant name except for
         * CreateCreditCardAddress, which sends CreateCreditCardAddressData.
         */
        SupportedForm(String formIdentifier) {
            this.formIdentifier = formIdentifier;
        }

        public String getFormIdentifier() {
            return formIdentifier;
        }
    }
}
