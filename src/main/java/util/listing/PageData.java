/*
 * Gson-mapped page descriptor holding a key map, a version and a page id, with a copy constructor.
 */
package util.listing;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PageData {
    @SerializedName("keys")
    private Map<String, Object> keys;
    /**
     * Stays 0 when the JSON has no version, since Gson fills the object built by the no-argument
     * constructor.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("pageId")
    private String pageId;

    public PageData() {
    }


    public Map<String, Object> getKeys() {
        return keys;
    }

    public String getPageId() {
        return pageId;
    }

    public int getVersion() {
        return version;
    }

    public void setKeys(Map<String, Object> keys) {
        this.keys = keys;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Copies field by field, but keys is a reference assignment, so both objects share one map and
     * a change through either shows in both.
     */
    public PageData(PageData header) {
        this.keys = header.keys;
        this.version = header.version;
        this.pageId = header.pageId;
    }
}
