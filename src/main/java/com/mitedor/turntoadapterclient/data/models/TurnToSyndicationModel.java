/*
 * The source of a syndicated review, made of a source name, a site URL and a logo URL, read from
 * JSON and returned by TurnToReviewModel.getSyndication. All three values are passed through as
 * plain strings, with no URL parsing or checking.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToSyndication;

import com.google.gson.annotations.SerializedName;

public class TurnToSyndicationModel implements TurnToSyndication {
    /**
     * Each field is null when its JSON key is absent, and the getters return it unchanged.
     */
    @SerializedName("sourceName")
    private final String sourceName;
    @SerializedName("siteUrl")
    private final String siteUrl;
    @SerializedName("logoUrl")
    private final String logoUrl;

    public TurnToSyndicationModel(String sourceName, String siteUrl, String logoUrl) {
        this.sourceName = sourceName;
        this.siteUrl = siteUrl;
        this.logoUrl = logoUrl;
    }

    @Override
    public String getLogoUrl() {
        return this.logoUrl;
    }

    @Override
    public String getSiteUrl() {
        return this.siteUrl;
    }

    @Override
    public String getSourceName() {
        return this.sourceName;
    }
}
