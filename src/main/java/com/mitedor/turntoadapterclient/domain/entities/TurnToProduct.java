/*
 * Product with SKU, title, URL and its list of dimensions.
 */
package com.mitedor.turntoadapterclient.domain.entities;

import java.util.List;

public interface TurnToProduct {

    String getSku();

    String getTitle();

    String getUrl();

    List<? extends TurnToProductDimension> getDimensions();
}
