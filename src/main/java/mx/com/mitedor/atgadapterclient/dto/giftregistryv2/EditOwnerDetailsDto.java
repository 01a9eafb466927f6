package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Declares nothing beyond AtgAdapterDto; it exists only as its own type.
 */
public class EditOwnerDetailsDto extends AtgAdapterDto {

  /**
   * Constructor por defecto de la clase EditOwnerDetailsDto.
   */
  public EditOwnerDetailsDto() {
  }
}
