package mx.com.mitedor.atgadapterclient.dto.browse.home;

public class CustomContent {

    private String contentId;

    public String getContentId() {
        return contentId;
    }
}
