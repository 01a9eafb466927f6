package util.config;

import java.util.List;

import util.u5.c;

/**
 * cookies has no constructor or setter, so it is null unless filled by deserialization.
 */
class CookieCatalog {

    // Attribute
    @c("cookies")
    private List<String> cookies;

    // Getter
    public List<String> getCookies() {
        return cookies;
    }
}
