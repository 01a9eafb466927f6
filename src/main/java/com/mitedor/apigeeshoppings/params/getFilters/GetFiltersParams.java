/*
 * Declares no fields or overrides, so it behaves exactly as BaseParams.
 */
package com.mitedor.apigeeshoppings.params.getFilters;

import com.mitedor.apigeeshoppings.params.BaseParams;

public class GetFiltersParams extends BaseParams {
}
