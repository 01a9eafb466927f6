/*
 * Wraps a whitelist lookup response by adding its DataWhiteListDto payload to what it inherits
 * from AtgAdapterDto; data stays null until it is set.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.whitelist;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class WhiteListDto extends AtgAdapterDto {

    private DataWhiteListDto data;

    public DataWhiteListDto getData() {
        return data;
    }

    public void setData(DataWhiteListDto data) {
        this.data = data;
    }
}
