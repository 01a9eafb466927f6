/*
 * Holds one HashMap from String to String and returns that same map object to every caller.
 */
package util.stringcodec;

import java.util.HashMap;

public class StringCache {
    private final HashMap<String, String> map;

    public StringCache() {
        map = new HashMap<>();
    }

    public HashMap<String, String> getMap() {
        return map;
    }
}
