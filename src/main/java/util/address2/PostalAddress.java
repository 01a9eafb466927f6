package util.address2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BillingAddress;
import mx.com.mitedor.atgadapterclient.dto.common.Neighborhood;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;

/**
 * Location fields taken from a postal code lookup or a card's billing address. Each apply
 * overwrites these fields rather than merging them, except for the neighborhood list.
 */
public class PostalAddress {

    private String stateId;
    private String stateName;

    // Si el código postal no tiene id de municipio se usa 0.
    private String settlementId = "0";
    private String settlementName;
    private String neighborhoodId;
    private String neighborhoodName;

    private List<NeighborhoodInfo> neighborhoods;

    public static PostalAddress fromPostalCode(PostalCodeDto postalCode) {
        PostalAddress address = new PostalAddress();
        address.stateId = postalCode.getStateId();
        address.stateName = postalCode.stateName;
        // A null or empty settlement id becomes "0", matching the field default, so after this
        // call it is never empty.
        address.settlementId =
                postalCode.settlementId != null && !TextUtils.isEmpty(postalCode.settlementId) ? postalCode.settlementId : "0";
        address.settlementName = postalCode.settlementName;
        address.neighborhoodId = postalCode.neighborhoodId;
        address.neighborhoodName = postalCode.neighborhoodName;
        // Without a neighborhood list, neighborhoods stays null.
        if (postalCode.getNeighborhoodList() != null) {
            address.neighborhoods = new ArrayList<>();
            for (Neighborhood neighborhood : postalCode.getNeighborhoodList()) {
                NeighborhoodInfo neighborhoodInfo = new NeighborhoodInfo();
                neighborhoodInfo.fromNeighborhood(neighborhood);
                address.neighborhoods.add(neighborhoodInfo);
            }
        }
        return address;
    }

    /**
     * Aplica a los datos del objeto la información otorgada por el post code dto deserializado por
     * consultar código postal.
     *
     * @param postalCode dto optenido en la consulta de post codes.
     */
    public void applyPostalCode(PostalCodeDto postalCode) {
        stateId = postalCode.getStateId();
        stateName = postalCode.stateName;
        // Si el código postal no tiene id de municipio se usa 0.
        settlementId =
                postalCode.settlementId != null && !TextUtils.isEmpty(postalCode.settlementId) ? postalCode.settlementId : "0";
        settlementName = postalCode.settlementName;
        neighborhoodId = postalCode.neighborhoodId;
        neighborhoodName = postalCode.neighborhoodName;
        // The list is replaced only when the dto has one; a null list keeps the neighborhoods from
        // an earlier call.
        if (postalCode.getNeighborhoodList() != null) {
            neighborhoods = new ArrayList<>();
            for (Neighborhood neighborhood : postalCode.getNeighborhoodList()) {
                NeighborhoodInfo neighborhoodInfo = new NeighborhoodInfo();
                neighborhoodInfo.fromNeighborhood(neighborhood);
                neighborhoods.add(neighborhoodInfo);
            }
        }
    }

    /**
     * Aplica al objeto actual la información contenida en una dirección actual del usuario.
     *
     * @param address Dirección propia del usuario recuperada de los datos de facturación de una
     *                tarjeta.
     */
    public void applyBillingAddress(BillingAddress address) {
        // Copies the settlement id as given, without the "0" fallback used for postal codes, and
        // leaves neighborhoods untouched.
        stateId = address.getStateId();
        stateName = address.getState();
        settlementId = address.getSettlementId();
        settlementName = address.getSettlement();
        neighborhoodId = address.getNeighborhoodId();
        neighborhoodName = address.getNeighborhood();
    }

    /*GETTERS*/

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    /**
     * Returns the held list itself, which is null until a postal code carrying a list is applied.
     */
    public List<NeighborhoodInfo> getNeighborhoods() {
        return neighborhoods;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    /*SETTERS*/

    public void setNeighborhoodId(String value){
        this.neighborhoodId = value;
    }

    public void setNeighborhoodName(String value){
        this.neighborhoodName = value;
    }
    

    // ---- the same operations under the names the card and address forms call ----

    public void loadFrom(PostalCodeDto postalCode) {
        applyPostalCode(postalCode);
    }

    public void setFromPostalCode(PostalCodeDto postalCode) {
        applyPostalCode(postalCode);
    }

    public void setFromBillingAddress(BillingAddress address) {
        applyBillingAddress(address);
    }

    public String getSelectedNeighborhood() {
        return getNeighborhoodName();
    }

    public String getNeighborhood() {
        return getNeighborhoodName();
    }

    public String getSettlement() {
        return getSettlementName();
    }
}
