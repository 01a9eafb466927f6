/*
 * Groups Field entries under an id, titulo and subtitulo, with a tituloRequired flag. It is one
 * level of the Formulario tree that Gson fills from JSON.
 */
package mx.com.mitedor.atgadapterclient.dto.forms;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("titulo")
    @Expose
    private String titulo;
    @SerializedName("subtitulo")
    @Expose
    private String subtitulo;
    @SerializedName("tituloRequired")
    @Expose
    private Boolean tituloRequired;
    /**
     * Starts null. Holds whatever list Gson or setFields supplies, and addFields appends to that
     * same list.
     */
    @SerializedName("fields")
    @Expose
    private List<Field> fields = null;

    /**
     * Needs a non-null, modifiable list stored first, through deserialization or setFields. With
     * the initial null, this call throws a NullPointerException.
     */
    public void addFields(Field field) {
        this.fields.add(field);
    }

    public List<Field> getFields() {
        return fields;
    }

    public String getId() {
        return id;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public String getTitulo() {
        return titulo;
    }

    public Boolean getTituloRequired() {
        return tituloRequired;
    }

    /**
     * Stores the given list itself, so later addFields calls also change the caller's list.
     */
    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTituloRequired(Boolean tituloRequired) {
        this.tituloRequired = tituloRequired;
    }

    @Override
    public String toString() {
        return "Section{" +
                "id='" + id + '\'' +
                ", titulo='" + titulo + '\'' +
                ", subtitulo='" + subtitulo + '\'' +
                ", tituloRequired=" + tituloRequired +
                ", fields=" + fields +
                '}';
    }
}
