// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: the options of opening the widget for a product.
package util.m1;

import java.util.ArrayList;
import java.util.List;

public class e {

    /** The metric system. */
    public static final String a = "metric";

    String language;
    String country;
    String metricSystem;
    boolean open;
    String thumb;
    String visitId;
    final List<d> sizes = new ArrayList<>();

    public e b(String language) {
        this.language = language;
        return this;
    }

    public e f(String country) {
        this.country = country;
        return this;
    }

    public e e(String metricSystem) {
        this.metricSystem = metricSystem;
        return this;
    }

    public e a(boolean open) {
        this.open = open;
        return this;
    }

    public e g(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public e h(String visitId) {
        this.visitId = visitId;
        return this;
    }

    public e c(List<d> sizes) {
        this.sizes.clear();
        this.sizes.addAll(sizes);
        return this;
    }
}
