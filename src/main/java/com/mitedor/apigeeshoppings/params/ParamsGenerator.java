/*
 * Contract for request parameter builders: placeholder values for URL templates, and plain query
 * parameters.
 */
package com.mitedor.apigeeshoppings.params;

import java.util.Map;

public interface ParamsGenerator {
    Map<String, String> getDynamicUrlParams();

    Map<String, String> getParams();
}
