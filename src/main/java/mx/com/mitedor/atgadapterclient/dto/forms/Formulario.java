/*
 * Top of the form tree: an id, a title and a list of Section objects, each of which holds its
 * Field entries. Gson fills all of them from the matching JSON keys.
 */
package mx.com.mitedor.atgadapterclient.dto.forms;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Formulario {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null until set or deserialized. An absent "sections" key leaves it null rather than empty.
     */
    @SerializedName("sections")
    @Expose
    private List<Section> sections = null;

    public String getId() {
        return id;
    }

    public List<Section> getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Calls into Section and Field toString, so one call prints the whole form.
     */
    @Override
    public String toString() {
        return "Formulario{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", sections=" + sections +
                '}';
    }
}
