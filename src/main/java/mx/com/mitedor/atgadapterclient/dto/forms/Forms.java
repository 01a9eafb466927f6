package mx.com.mitedor.atgadapterclient.dto.forms;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class Forms extends AtgAdapterDto {

    private FormData formData;

    public FormData getFormData() {
        return formData;
    }
}
