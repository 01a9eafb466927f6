/*
 * Carries a source name, a site link and a logo link for one syndication entry. It is filled
 * through setters after the no-argument constructor, or by copying the three values from a
 * TurnToSyndication.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToSyndication;

/**
 * Object that represents a single Syndication element in the PDP service response
 */
public class Syndication {
  private String sourceName;
  private String siteUrl;
  private String logoUrl;

  /**
   * constructor syndication
   */
  public Syndication(){}

  public String getLogoUrl() {
    return logoUrl;
  }

  public String getSiteUrl() {
    return siteUrl;
  }

  public String getSourceName() {
    return sourceName;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public void setSiteUrl(String siteUrl) {
    this.siteUrl = siteUrl;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  /**
   * Copies the three values from the given object's getters; a null argument throws
   * NullPointerException because it is dereferenced at once.
   */
  public Syndication(TurnToSyndication syndication) {
    sourceName = syndication.getSourceName();
    siteUrl = syndication.getSiteUrl();
    logoUrl = syndication.getLogoUrl();
  }
}
