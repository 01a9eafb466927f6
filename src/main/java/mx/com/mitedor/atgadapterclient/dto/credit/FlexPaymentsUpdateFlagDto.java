package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class FlexPaymentsUpdateFlagDto extends AtgAdapterDto {
}
