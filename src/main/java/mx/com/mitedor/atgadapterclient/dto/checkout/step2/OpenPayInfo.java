/*
 * Describes the OpenPay option: an enabled flag, an expiration time kept as text, and nested
 * PagoEffectivo and Transferencia blocks. Either block is null until it is set.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class OpenPayInfo extends AtgAdapterDto {

    /**
     * Primitive, so it defaults to false when never set.
     */
    private boolean enabled;
    private PagoEffectivo pagoEffectivo;
    private Transferencia transferencia;
    /**
     * Stored as a raw String; nothing here parses or checks its format.
     */
    private String expirationTime;

    public String getExpirationTime() {
        return expirationTime;
    }

    public PagoEffectivo getPagoEffectivo() {
        return pagoEffectivo;
    }

    public Transferencia getTransferencia() {
        return transferencia;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setPagoEffectivo(PagoEffectivo pagoEffectivo) {
        this.pagoEffectivo = pagoEffectivo;
    }

    public void setTransferencia(Transferencia transferencia) {
        this.transferencia = transferencia;
    }
}
