package mx.com.mitedor.atgadapterclient.dto.browse.blp;

public class Category {

    private String campaign;
    private String categoryColor;
    private String categoryId;
    private String categoryImage;
    private String categoryName;
    private String categoryTextColor;
    private Boolean collection;
    private Boolean forcePlp;
    private String position;
    private String title;
    private String view;
    private boolean categoryActive;

    public String getCampaign() {
        return campaign;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryTextColor() {
        return categoryTextColor;
    }

    public Boolean getCollection() {
        return collection;
    }

    public Boolean getForcePlp() {
        return forcePlp;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    public boolean isCategoryActive() {
        return categoryActive;
    }
}
