/*
 * Holds the list of marketplace offers that OffersMarketPlaceAdapter reads by position; the list
 * stays null until setOffers is called.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.util.ArrayList;

public class OffersMarketPlaceModel {
    private ArrayList<OfferMPModel> offers;

    public ArrayList<OfferMPModel> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<OfferMPModel> offers) {
        this.offers = offers;
    }
}
