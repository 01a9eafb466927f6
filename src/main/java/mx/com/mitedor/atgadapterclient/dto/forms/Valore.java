/*
 * Holds one selectable option of a Field: the id, label, contenido and imagen strings. Gson fills
 * each one from the key of the same name, and plain getters read them.
 */
package mx.com.mitedor.atgadapterclient.dto.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Valore {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("contenido")
    @Expose
    private String contenido;
    /**
     * Only the string is stored for imagen; nothing here loads or decodes it.
     */
    @SerializedName("imagen")
    @Expose
    private String imagen;

    public String getContenido() {
        return contenido;
    }

    public String getId() {
        return id;
    }

    public String getImagen() {
        return imagen;
    }

    public String getLabel() {
        return label;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Wraps each value in single quotes, so a null prints as 'null' and an empty string prints as
     * ''.
     */
    @Override
    public String toString() {
        return "Valore{" +
                "id='" + id + '\'' +
                ", label='" + label + '\'' +
                ", contenido='" + contenido + '\'' +
                ", imagen='" + imagen + '\'' +
                '}';
    }
}
