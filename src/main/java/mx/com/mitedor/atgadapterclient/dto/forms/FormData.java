package mx.com.mitedor.atgadapterclient.dto.forms;

public class FormData {

    private Formulario formulario;

    public Formulario getFormulario() {
        return formulario;
    }
}
