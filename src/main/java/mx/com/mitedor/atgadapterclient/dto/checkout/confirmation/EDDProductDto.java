/*
 * Holds one product line as strings bound by Gson: cantidad, fechaEstimada, noBoleta, noPedido and
 * SKU. It serves as the element type of the products list in EDDRegisterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class EDDProductDto {

    /**
     * JSON keys equal the field names. Every value, cantidad and fechaEstimada included, stays an
     * unparsed string and is null when its key is missing.
     */
    @SerializedName("cantidad")
    private String cantidad;

    @SerializedName("fechaEstimada")
    private String fechaEstimada;

    @SerializedName("noBoleta")
    private String noBoleta;

    @SerializedName("noPedido")
    private String noPedido;

    @SerializedName("sku")
    private String sku;

    public String getCantidad() {
        return cantidad;
    }

    public String getFechaEstimada() {
        return fechaEstimada;
    }

    public String getNoBoleta() {
        return noBoleta;
    }

    public String getNoPedido() {
        return noPedido;
    }

    public String getSku() {
        return sku;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public void setFechaEstimada(String fechaEstimada) {
        this.fechaEstimada = fechaEstimada;
    }

    public void setNoBoleta(String noBoleta) {
        this.noBoleta = noBoleta;
    }

    public void setNoPedido(String noPedido) {
        this.noPedido = noPedido;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }


}
