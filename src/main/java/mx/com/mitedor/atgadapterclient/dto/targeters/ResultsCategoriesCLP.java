package mx.com.mitedor.atgadapterclient.dto.targeters;

public class ResultsCategoriesCLP {

    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }
}
