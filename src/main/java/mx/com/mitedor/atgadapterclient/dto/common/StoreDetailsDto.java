package mx.com.mitedor.atgadapterclient.dto.common;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class StoreDetailsDto extends AtgAdapterDto {

    private String server;

    public String getServer() {
        return server;
    }
}
