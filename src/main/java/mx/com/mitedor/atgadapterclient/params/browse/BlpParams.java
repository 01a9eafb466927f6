package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Categoría de la página de marca ({{categoryId}} en la ruta).
 */
public class BlpParams extends BaseParams {

    private static final String DYNAMIC_CATEGORYID = "{{categoryId}}";

    private String categoryId;

    public BlpParams() {
    }

    public BlpParams(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        dynamicUrlParams.put(DYNAMIC_CATEGORYID, categoryId == null ? "" : categoryId);
        return super.getDynamicUrlParams();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
