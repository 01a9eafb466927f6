/*
 * Builds the invoice lookup parameters: an rfc query parameter, plus a fragment joining email and
 * rfc that fills the {{DYNAMIC_INVOICE_ENDPOINT}} placeholder. setParamsID must be called to fill
 * that fragment.
 */
package com.mitedor.apigeeshoppings.params.getInvoices;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.HashMap;
import java.util.Map;

public class InvoiceServiceItemParams extends BaseParams {

    private static final String STATIC_RFC_ID ="rfc=";
    private static final String STATIC_EMAIL_ID ="emailId=";
    private static final String STATIC_RFC_ID_WITHOUT_EQUALS ="rfc";
    private static final String DYNAMIC_ITEM_ID ="{{DYNAMIC_INVOICE_ENDPOINT}}";

    private String invoiceID;
    private String rfc ="";
    private String email="";


    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        // Only a non-empty rfc is sent as a query parameter; the email appears only in the
        // fragment.
        if (rfc!=null && !rfc.isEmpty())
            paramsMap.put(STATIC_RFC_ID_WITHOUT_EQUALS, rfc);

        return super.getParams();
    }

    /**
     * Both arguments must be non-null, since isEmpty is called on each. Example: rfc "A1" and
     * email "x@y" give "emailId=x@y&rfc=A1". If both are empty, invoiceID keeps its earlier value.
     */
    public void setParamsID(String rfc, String email){
        this.rfc = rfc;
        this.email = email;
        if(!rfc.isEmpty()&&!email.isEmpty()){
            this.invoiceID = STATIC_EMAIL_ID+this.email+"&"+STATIC_RFC_ID+this.rfc;
        }
        else if(!email.isEmpty()){
            this.invoiceID = STATIC_EMAIL_ID+this.email;
        }
        else if(!rfc.isEmpty()){
            this.invoiceID = STATIC_RFC_ID+this.rfc;
        }
    }
    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        // Until setParamsID has set a non-empty value, the placeholder maps to an empty string.
        dynamicUrlParams.put(DYNAMIC_ITEM_ID,invoiceID==null?"":invoiceID);
        return super.getDynamicUrlParams();
    }
}
