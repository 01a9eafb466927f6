package mx.com.mitedor.atgadapterclient.dto.storelocator;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class LocatorStoresListDto extends AtgAdapterDto {
}
