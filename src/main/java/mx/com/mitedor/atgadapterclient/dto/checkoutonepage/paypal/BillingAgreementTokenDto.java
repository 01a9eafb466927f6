package mx.com.mitedor.atgadapterclient.dto.checkoutonepage.paypal;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

public class BillingAgreementTokenDto extends AtgAdapterDto {
	
    @c("billAgreementToken")
    private String billAgreementToken;

    @c("approvalURL")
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
