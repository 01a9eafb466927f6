/*
 * Wraps one BonusDetails on the AtgAdapterDto base and is Java-Serializable. A non-null
 * bonusDetails must itself be Serializable, or writeObject throws NotSerializableException.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetBonusDetailsDto extends AtgAdapterDto implements Serializable {

    private BonusDetails bonusDetails;

    public GetBonusDetailsDto() {
    }

    public BonusDetails getBonusDetails() {
        return bonusDetails;
    }

    public void setBonusDetails(BonusDetails bonusDetails) {
        this.bonusDetails = bonusDetails;
    }
}
