/*
 * Holds one section's banner type, redirect target, section name and its list of Card entries as
 * plain fields.
 */
package mx.com.mitedor.atgadapterclient.dto.services;

import java.util.List;

public class Servicio {

    private String bannerType;
    /**
     * Starts as null rather than empty, so callers must null-check before iterating; setCards
     * stores the given list reference without copying it.
     */
    private List<Card> cards = null;
    private String redirectsTo;
    private String sectionName;

    public String getBannerType() {
        return bannerType;
    }

    public List<Card> getCards() {
        return cards;
    }

    public String getRedirectsTo() {
        return redirectsTo;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setRedirectsTo(String redirectsTo) {
        this.redirectsTo = redirectsTo;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
