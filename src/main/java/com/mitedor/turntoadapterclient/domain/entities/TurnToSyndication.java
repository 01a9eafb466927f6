/*
 * Source of a syndicated review: site URL, logo URL and name.
 */
package com.mitedor.turntoadapterclient.domain.entities;

public interface TurnToSyndication {
    String getSiteUrl();

    String getLogoUrl();

    String getSourceName();
}
