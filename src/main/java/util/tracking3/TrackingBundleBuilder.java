/*
 * Chainable setters that write product and session tracking values into the inherited bundle under
 * fixed keys. Each setter does nothing when bundle is null, stores an empty string for a null
 * value, and returns this so that calls can be chained. setSeller is the only setter that changes
 * the value it is given.
 */
package util.tracking3;

import androidx.annotation.NonNull;

import util.navigation2.TrackingBundle;

public class TrackingBundleBuilder extends TrackingBundle {

    /**
     * Maps each parameter to the literal key string written into the bundle; the setters get that
     * string through toString.
     */
    private enum ParamKey {

        List("list"),
        Seller("seller"),
        Category("category"),
        Position("position"),
        Brand("brand"),
        Sku("sku"),
        Name("name"),
        OriginalPrice("original_price"),
        Price("price"),
        LoginStatus("loginStatus"),
        UserId("userID"),
        Suggestion("search_suggestion"),
        LandCategorySearch("land_cat_search");

        /**
         * Changing a string here changes the key that the matching setter writes.
         */
        private String value;

        ParamKey(@NonNull String s){
            value = s;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }

    public TrackingBundleBuilder setPrice(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Price.toString(), value == null? "" : value);
        }
        return this;
    }

    /**
     * A null or empty seller becomes a fixed store label. Any other value gets a prefix, so
     * "Shop1" is stored as "Market Place -Shop1".
     */
    public TrackingBundleBuilder setSeller(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Seller.toString(), (value==null || value.isEmpty())? "ExampleStore" : "Market Place -" + value);
        }
        return this;
    }

    public TrackingBundleBuilder setSku(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Sku.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setUserId(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.UserId.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setBrand(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Brand.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setCategory(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Category.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setList(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.List.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setLoginStatus(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.LoginStatus.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setName(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Name.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setOriginalPrice(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.OriginalPrice.toString(), value == null? "" : value);
        }
        return this;
    }

    public TrackingBundleBuilder setPosition(String value) {
        if(bundle != null) {
            bundle.putString(ParamKey.Position.toString(), value == null? "" : value);
        }
        return this;
    }

}
