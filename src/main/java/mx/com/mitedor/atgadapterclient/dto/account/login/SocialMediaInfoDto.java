package mx.com.mitedor.atgadapterclient.dto.account.login;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class SocialMediaInfoDto extends AtgAdapterDto {

    private String apple;
    private String facebook;
    private String google;

    public String getApple() {
        return apple;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getGoogle() {
        return google;
    }
}
