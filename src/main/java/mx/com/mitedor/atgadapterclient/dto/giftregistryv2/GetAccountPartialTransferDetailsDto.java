/*
 * Adds one TransferenceInfo field to the AtgAdapterDto base; it starts null until
 * setTransferenceInfo is called.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetAccountPartialTransferDetailsDto extends AtgAdapterDto {

    private TransferenceInfo transferenceInfo;

    public GetAccountPartialTransferDetailsDto() {
    }

    public TransferenceInfo getTransferenceInfo() {
        return transferenceInfo;
    }

    public void setTransferenceInfo(TransferenceInfo transferenceInfo) {
        this.transferenceInfo = transferenceInfo;
    }
}
