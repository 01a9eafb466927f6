/*
 * Adds no members; all fields and methods come from AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class SendEmailToCoOwnerDto extends AtgAdapterDto {

}
