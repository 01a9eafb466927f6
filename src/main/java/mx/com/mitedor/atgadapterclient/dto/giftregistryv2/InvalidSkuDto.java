/*
 * Carries the SKU ids a request reported as invalid. Gson binds the JSON key invalidSkuList onto
 * the differently cased field, and @Expose keeps the field when unexposed fields are excluded.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class InvalidSkuDto extends AtgAdapterDto {
    @com.google.gson.annotations.Expose
    @SerializedName("invalidSkuList")
    private List<String> invalidskulist;

    public List<String> getInvalidskulist() {
        return invalidskulist;
    }

    public void setInvalidskulist(List<String> invalidskulist) {
        this.invalidskulist = invalidskulist;
    }
}
