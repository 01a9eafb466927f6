/*
 * Models a response that carries a profile id and a list of ItemTokenList entries read from
 * "tokenList", on top of whatever AtgAdapterDto contributes.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class TokenNameGiftDto extends AtgAdapterDto {
    @SerializedName("profileId")
    private String profileId;
    /**
     * The JSON key is "tokenList", while the field and its accessors say tokenName. Renaming the
     * field leaves the mapping intact; changing the annotation value does not.
     */
    @SerializedName("tokenList")
    private List<ItemTokenList> tokenName;

    public String getProfileId() {
        return profileId;
    }

    public List<ItemTokenList> getTokenName() {
        return tokenName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setTokenName(List<ItemTokenList> tokenName) {
        this.tokenName = tokenName;
    }
}
