package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Adds no fields or behaviour; everything comes from AtgAdapterDto.
 */
public class EditEventNameDto extends AtgAdapterDto {

    /**
     * Constructor por defecto de la clase EditEventNameDto.
     */
    public EditEventNameDto() {
    }

}
