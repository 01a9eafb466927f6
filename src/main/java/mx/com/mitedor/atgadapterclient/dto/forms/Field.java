/*
 * Maps one form entry from JSON: id, titulo, tipoTeclado, tipoCampo, a nested Validation, an
 * enabled flag, longCharacters, a list of Valore options and valor. Section holds a list of these
 * entries.
 */
package mx.com.mitedor.atgadapterclient.dto.forms;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Field {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("tipoTeclado")
    @Expose
    private String tipoTeclado;
    @SerializedName("tipoCampo")
    @Expose
    private String tipoCampo;
    @SerializedName("validation")
    @Expose
    private Validation validation;
    /**
     * Boxed types keep a missing key as null instead of false or 0.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("longCharacters")
    @Expose
    private Integer longCharacters;
    /**
     * Starts null and stays null when the JSON has no "valores" key, so callers must check it
     * before iterating.
     */
    @SerializedName("valores")
    @Expose
    private List<Valore> valores = null;

    @SerializedName("valor")
    @Expose
    private String valor;

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Turns a missing id into the empty string, so callers can compare or concatenate without a
     * null check. setId(null) still stores null, and toString prints it as null.
     */
    public String getId() {
        if (this.id == null)
            return "";
        return id;
    }

    public Integer getLongCharacters() {
        return longCharacters;
    }

    public String getTipoCampo() {
        return tipoCampo;
    }

    public String getTipoTeclado() {
        return tipoTeclado;
    }

    public String getTitulo() {
        return titulo;
    }

    public Validation getValidation() {
        return validation;
    }

    public String getValor() {
        return valor;
    }

    public List<Valore> getValores() {
        return valores;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongCharacters(Integer longCharacters) {
        this.longCharacters = longCharacters;
    }

    public void setTipoCampo(String tipoCampo) {
        this.tipoCampo = tipoCampo;
    }

    public void setTipoTeclado(String tipoTeclado) {
        this.tipoTeclado = tipoTeclado;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setValidation(Validation validation) {
        this.validation = validation;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setValores(List<Valore> valores) {
        this.valores = valores;
    }

    /**
     * Builds a debug string by concatenation. The nested validation and valores use their own
     * toString, so the output shows the whole tree under this entry.
     */
    @Override
    public String toString() {
        return "Field{" +
                "id='" + id + '\'' +
                ", titulo='" + titulo + '\'' +
                ", tipoTeclado='" + tipoTeclado + '\'' +
                ", tipoCampo='" + tipoCampo + '\'' +
                ", validation=" + validation +
                ", enabled=" + enabled +
                ", longCharacters=" + longCharacters +
                ", valores=" + valores +
                '}';
    }
}
