package mx.com.mitedor.atgadapterclient.dto.wishlist;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Liga para compartir una lista de deseos.
 */
public class ShareWishListDto extends AtgAdapterDto {

    private String shareLink;
    private String token;

    public String getShareLink() {
        return shareLink;
    }

    public String getToken() {
        return token;
    }
}
