package mx.com.mitedor.atgadapterclient.dto.credit.hub.basic;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class BasicResponseHubDto extends AtgAdapterDto {
}
