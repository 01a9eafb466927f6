/*
 * Gson holder for a JSON object whose "cookies" array is exposed as a list of strings.
 */
package util.config;

import java.util.List;

import com.google.gson.annotations.SerializedName;

class CookieCatalog {

    // Attribute
    @SerializedName("cookies")
    private List<String> cookies;

    // Getter
    public List<String> getCookies() {
        return cookies;
    }
}
