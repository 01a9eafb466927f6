/*
 * Supplies a category-id parameter for menu requests. The no-argument constructor leaves the id
 * null, and it is still passed to appendParameter.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import androidx.annotation.NonNull;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class MenuLevelParams extends BaseParams {
    private String category_id;

    public MenuLevelParams() {
        this.category_id = null;
    }

    public MenuLevelParams(@NonNull String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    @Override
    public Map<String, String> getParams() {
        this.paramsMap.clear();
        appendParameter("category-id", getCategory_id());
        // The map is cleared and filled here, but the returned value comes from
        // BaseParams.getParams().
        return super.getParams();
    }

    public void setCategory_id(@NonNull String category_id) {
        this.category_id = category_id;
    }
}
