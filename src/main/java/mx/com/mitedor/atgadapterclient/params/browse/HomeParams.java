/*
 * Builds home screen request parameters from a customisation switch, a login flag, the last viewed
 * category and recently viewed products. Each constructor fills a different subset of fields, and
 * getParams adds to paramsMap without clearing it.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import android.text.TextUtils;

public class HomeParams extends BaseParams {
    private static final String TAG = "HomeParams";
    private String lastViewedCategory;
    private Boolean customisation;
    private Boolean hasLogin;
    private ArrayList<String> recentlyViewedProducts;

    public HomeParams(@NonNull String lastViewedCategory, @NonNull Boolean customisation, @NonNull Boolean hasLogin) {
        this.lastViewedCategory = lastViewedCategory;
        this.customisation = customisation;
        this.hasLogin = hasLogin;
    }

    public HomeParams(ArrayList<String> recentlyViewedProducts, Boolean customisation) {
        this.recentlyViewedProducts = recentlyViewedProducts;
        this.customisation = customisation;
    }

    public String getLastViewedCategory() {
        return this.lastViewedCategory;
    }

    @Override
    public Map<String, String> getParams() {
        // customisation must be non-null here, since booleanValue() on null throws
        // NullPointerException; false simply omits the key.
        if (this.customisation.booleanValue()) {
            appendParameter("customisationEnabled", "true");
        }
        // Passed on even when null, which is its value after the list-based constructor.
        appendParameter("hasLogin", this.hasLogin);
        if (!TextUtils.isEmpty(this.lastViewedCategory)) {
            appendParameter("last-viewed-category", this.lastViewedCategory);
        }
        ArrayList<String> products = this.recentlyViewedProducts;
        if (products != null && products.size() > 0) {
            // Works on a copy, so removing the last element leaves the caller's list unchanged.
            // Example: [a, b, c] gives remaining [a, b] and lastProduct c; the loop writes "a,b,"
            // and the result is "a,b,c". A single item yields just that item with no comma.
            ArrayList<String> remaining = new ArrayList<>(this.recentlyViewedProducts);
            String lastProduct = remaining.remove(remaining.size() - 1);
            StringBuilder sb = new StringBuilder();
            for (String product : remaining) {
                sb.append(product);
                sb.append(",");
            }
            sb.append(lastProduct);
            appendParameter("recently-viewed-products", sb.toString());
        }
        return this.paramsMap;
    }

    public ArrayList<String> getRecentlyViewedProducts() {
        return this.recentlyViewedProducts;
    }

    public void setLastViewedCategory(String lastViewedCategory) {
        this.lastViewedCategory = lastViewedCategory;
    }

    public void setRecentlyViewedProducts(ArrayList<String> recentlyViewedProducts) {
        this.recentlyViewedProducts = recentlyViewedProducts;
    }
}
