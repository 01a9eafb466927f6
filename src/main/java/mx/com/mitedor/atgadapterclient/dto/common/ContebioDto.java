package mx.com.mitedor.atgadapterclient.dto.common;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ContebioDto extends AtgAdapterDto {

    private String description;
    private String image;
    private String title;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
