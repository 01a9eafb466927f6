package util.address2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;

/**
 * The postal code answer fills the address forms: the neighborhoods come in their order and a postal code
 * without a municipality id gets "0".
 */
@RunWith(RobolectricTestRunner.class)
public class PostalAddressTest {

    private static final String NEIGHBORHOOD_1 = "{\"neighborhoodId\":\"1\",\"neighborhoodName\":\"Juárez\"}";
    private static final String NEIGHBORHOOD_2 = "{\"neighborhoodId\":\"2\",\"neighborhoodName\":\"Roma Norte\"}";

    private static PostalCodeDto answer(String json) {
        return new Gson().fromJson(json, PostalCodeDto.class);
    }

    @Test
    public void aPostalCodeWithoutMunicipalityIdGetsZero() {
        PostalAddress address = PostalAddress.fromPostalCode(answer("{\"stateId\":\"09\",\"stateName\":\"Ciudad de México\","
                + "\"municipalityName\":\"Cuauhtémoc\",\"settlementsList\":[" + NEIGHBORHOOD_1 + "," + NEIGHBORHOOD_2 + "]}"));
        assertEquals("0", address.getSettlementId());
        assertEquals("Cuauhtémoc", address.getSettlementName());
        assertEquals(2, address.getNeighborhoods().size());
        assertEquals("Roma Norte", address.getNeighborhoods().get(1).getNeighborhoodName());
    }

    @Test
    public void anotherPostalCodeReplacesTheStateAndMunicipality() {
        PostalAddress address = PostalAddress.fromPostalCode(answer("{\"stateId\":\"09\",\"municipalityId\":\"15\"}"));
        address.loadFrom(answer("{\"stateId\":\"14\",\"stateName\":\"Jalisco\",\"municipalityId\":\"39\"}"));
        assertEquals("14", address.getStateId());
        assertEquals("Jalisco", address.getStateName());
        assertEquals("39", address.getSettlementId());
    }
}
