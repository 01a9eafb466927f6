package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class FetchTableListDto extends AtgAdapterDto {

    private String tableInfo;

    public String getTableInfo() {
        return tableInfo;
    }
}
