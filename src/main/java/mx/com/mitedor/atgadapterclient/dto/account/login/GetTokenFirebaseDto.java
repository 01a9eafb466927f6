package mx.com.mitedor.atgadapterclient.dto.account.login;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * DTO to get the tokedn of a user logged
 */
public class GetTokenFirebaseDto extends AtgAdapterDto
{
    private String token;

    /**
     * No setter exists here, so this returns null unless the field is filled by other means.
     */
    public String getToken() {
        return this.token;
    }
}
