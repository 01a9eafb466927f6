/*
 * Adds nothing to AtgAdapterDto and only gives that shape its own type.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class RemoveCoOwnerDto extends AtgAdapterDto {

}
