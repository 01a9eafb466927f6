package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class FetchTableListDto extends AtgAdapterDto {

    private List<TableInfo> tableInfo;

    public List<TableInfo> getTableInfo() {
        return tableInfo;
    }
}
