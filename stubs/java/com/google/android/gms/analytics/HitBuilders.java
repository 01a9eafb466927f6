// Stand-in for Google Analytics v4 for Android (play-services-analytics-impl, not served): builders of hits, in the field names of the
// Measurement Protocol.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> fields = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private final Map<String, List<Product>> impressions = new HashMap<>();
        private ProductAction productAction;

        @SuppressWarnings("unchecked")
        public T set(String name, String value) {
            fields.put(name, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            products.add(product);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addImpression(Product product, String impressionList) {
            impressions.computeIfAbsent(impressionList, k -> new ArrayList<>()).add(product);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            productAction = action;
            return (T) this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(fields);
            if (productAction != null) {
                hit.putAll(productAction.build());
            }
            for (int i = 0; i < products.size(); i++) {
                hit.putAll(products.get(i).build("&pr" + (i + 1)));
            }
            int list = 0;
            for (Map.Entry<String, List<Product>> e : impressions.entrySet()) {
                list++;
                hit.put("&il" + list + "nm", e.getKey());
                for (int i = 0; i < e.getValue().size(); i++) {
                    hit.putAll(e.getValue().get(i).build("&il" + list + "pi" + (i + 1)));
                }
            }
            return hit;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

    }
}
