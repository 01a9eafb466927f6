/*
 * Holds two amounts as doubles, a current and a required gift total. It extends AtgAdapterDto
 * rather than BaseParams, so it builds no request map.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class RangePriceDto extends AtgAdapterDto {

    /**
     * Primitive doubles start at 0.0, so an unset total reads as zero rather than null.
     */
    private double currentGiftAmountTotal;
    private double requiredGiftAmountTotal;

    public double getCurrentGiftAmountTotal() {
        return currentGiftAmountTotal;
    }

    public double getRequiredGiftAmountTotal() {
        return requiredGiftAmountTotal;
    }

    public void setCurrentGiftAmountTotal(double currentGiftAmountTotal) {
        this.currentGiftAmountTotal = currentGiftAmountTotal;
    }

    public void setRequiredGiftAmountTotal(double requiredGiftAmountTotal) {
        this.requiredGiftAmountTotal = requiredGiftAmountTotal;
    }
}
