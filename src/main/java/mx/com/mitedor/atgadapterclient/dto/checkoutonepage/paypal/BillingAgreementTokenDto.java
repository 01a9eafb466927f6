/*
 * Carries two strings from a response, a billing agreement token and an approval URL, bound from
 * the JSON keys billAgreementToken and approvalURL. It extends AtgAdapterDto, so it can be passed
 * wherever that base type is expected.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage.paypal;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class BillingAgreementTokenDto extends AtgAdapterDto {
	
    @SerializedName("billAgreementToken")
    private String billAgreementToken;

    @SerializedName("approvalURL")
    private String approvalURL;
    
    public String getApprovalURL() {
        return approvalURL;
    }

    public String getBillAgreementToken() {
        return billAgreementToken;
    }

    public void setApprovalURL(String approvalURL) {
        this.approvalURL = approvalURL;
    }

    public void setBillAgreementToken(String billAgreementToken) {
        this.billAgreementToken = billAgreementToken;
    }
}
