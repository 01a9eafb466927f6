/*
 * A product as returned by the product-dimensions call, with SKU, title, URL and a list of
 * TurnToProductDimensionModel, exposed read-only. TurnToDataSourceImpl.getProductDimensions emits
 * a list of these typed as TurnToProduct.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToProduct;
import com.mitedor.turntoadapterclient.domain.entities.TurnToProductDimension;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TurnToProductModel implements TurnToProduct {
    @SerializedName("sku")
    private final String sku;
    @SerializedName("title")
    private final String title;
    @SerializedName("url")
    private final String url;
    /**
     * This is null when the JSON has no "dimensions" array; getDimensions returns it unchanged, so
     * callers check for null before iterating.
     */
    @SerializedName("dimensions")
    private final List<TurnToProductDimensionModel> dimensions;

    public TurnToProductModel(String sku, String title, String url, List<TurnToProductDimensionModel> dimensions) {
        this.sku = sku;
        this.title = title;
        this.url = url;
        this.dimensions = dimensions;
    }

    @Override
    public List<? extends TurnToProductDimension> getDimensions() {
        return this.dimensions;
    }

    @Override
    public String getSku() {
        return this.sku;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
