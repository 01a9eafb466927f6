/*
 * Combines address parts, canal, fecha, folioPago, tipoPago, a total and a list of EDDProductDto
 * lines, bound to JSON by Gson through field annotations. It extends AtgAdapterDto, so Gson also
 * handles whatever fields that class declares. It implements Serializable. The class only stores
 * values; nothing is parsed, checked or defaulted, so each field stays null until set.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.io.Serializable;
import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class EDDRegisterDto  extends AtgAdapterDto implements Serializable {

    @SerializedName("calle")
    private String calle;

    @SerializedName("canal")
    private String canal;

    @SerializedName("ciudad")
    private String ciudad;

    @SerializedName("col")
    private String col;

    @SerializedName("cp")
    private String cp;

    @SerializedName("del")
    private String del;


    @SerializedName("fecha")
    private String fecha;

    @SerializedName("folioPago")
    private String folioPago;


    /**
     * Declared as the concrete ArrayList, so setProducts accepts only an ArrayList. It starts
     * null. getProducts returns the stored list itself, so a caller's changes show up here and in
     * any later serialization.
     */
    @SerializedName("products")
    private ArrayList<EDDProductDto> products;

    @SerializedName("tipoPago")
    private String tipoPago;

    /**
     * total is kept as a string exactly as received or set. No sum is computed from products, so
     * whoever fills this object must keep the two consistent.
     */
    @SerializedName("total")
    private String total;


    public String getCalle() {
        return calle;
    }

    public String getCanal() {
        return canal;
    }

    public String getCiudad() {
        return ciudad;
    }

    public String getCol() {
        return col;
    }

    public String getCp() {
        return cp;
    }

    public String getDel() {
        return del;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFolioPago() {
        return folioPago;
    }

    public ArrayList<EDDProductDto> getProducts() {
        return products;
    }

    public String getTipoPago() {
        return tipoPago;
    }

    public String getTotal() {
        return total;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFolioPago(String folioPago) {
        this.folioPago = folioPago;
    }

    public void setProducts(ArrayList<EDDProductDto> products) {
        this.products = products;
    }

    public void setTipoPago(String tipoPago) {
        this.tipoPago = tipoPago;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
