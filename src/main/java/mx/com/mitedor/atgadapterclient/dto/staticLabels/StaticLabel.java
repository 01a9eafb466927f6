package mx.com.mitedor.atgadapterclient.dto.staticLabels;

import java.util.List;

/**
 * Groups one page's key-value pairs under pageName; outside this package both fields are
 * read-only.
 */
public class StaticLabel {
    List<KeyValue> keyValues;
    String pageName;

    public List<KeyValue> getKeyValues() {
        return keyValues;
    }

    public String getPageName() {
        return pageName;
    }
}
