/*
 * Response carrying a URL and a map from header names to values, with the inherited fault; both
 * can be set.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.HashMap;

public class GetPdfDetailsDto extends ApigeeAdapterDto {

    private HashMap<String, String> headersMap;
    private String url;

    /**
     * Returns the stored HashMap itself, not a copy, so changes a caller makes affect this object;
     * the map is null until setHeadersMap is called.
     */
    public HashMap<String, String> getHeadersMap() {
        return headersMap;
    }

    public String getUrl() {
        return url;
    }

    public void setHeadersMap(HashMap<String, String> headersMap) {
        this.headersMap = headersMap;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
