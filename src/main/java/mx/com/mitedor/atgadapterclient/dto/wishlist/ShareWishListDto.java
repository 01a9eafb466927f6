package mx.com.mitedor.atgadapterclient.dto.wishlist;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ShareWishListDto extends AtgAdapterDto {
}
