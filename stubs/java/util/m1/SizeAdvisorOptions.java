// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: the options of opening the widget for a product.
package util.m1;

import java.util.ArrayList;
import java.util.List;

public class SizeAdvisorOptions {

    /** The metric system. */
    public static final String METRIC = "metric";

    String language;
    String country;
    String metricSystem;
    boolean open;
    String thumb;
    String visitId;
    final List<SizeAdvisorSize> sizes = new ArrayList<>();

    public SizeAdvisorOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    public SizeAdvisorOptions setCountry(String country) {
        this.country = country;
        return this;
    }

    public SizeAdvisorOptions setMetricSystem(String metricSystem) {
        this.metricSystem = metricSystem;
        return this;
    }

    public SizeAdvisorOptions setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public SizeAdvisorOptions setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public SizeAdvisorOptions setVisitId(String visitId) {
        this.visitId = visitId;
        return this;
    }

    public SizeAdvisorOptions setSizes(List<SizeAdvisorSize> sizes) {
        this.sizes.clear();
        this.sizes.addAll(sizes);
        return this;
    }
}
