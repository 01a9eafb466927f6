package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Carries up to three address and celebrity ID pairs for one event, where pair n is sent as
 * addressIdN and celebrityIdN. The class has setters only, so getParams is the single reader of
 * these fields.
 */
public class AddAddressCelebrityMapParams extends BaseParams {
    /**
     * The event ID.
     */
    private String eventId;

    /**
     * The first address ID.
     */
    private String addressId1;

    /**
     * The first celebrity ID.
     */
    private String celebrityId1;

    /**
     * The second address ID.
     */
    private String addressId2;

    /**
     * The second celebrity ID.
     */
    private String celebrityId2;

    /**
     * The third address ID.
     */
    private String addressId3;

    /**
     * The third celebrity ID.
     */
    private String celebrityId3;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        // Entries are put directly behind a null check instead of going through appendParameter. A
        // null field leaves its key out, while an empty string is still sent as an empty value.
        if (eventId != null) {
            paramsMap.put("eventId", eventId);
        }
        if (addressId1 != null) {
            paramsMap.put("addressId1", addressId1);
        }
        if (celebrityId1 != null) {
            paramsMap.put("celebrityId1", celebrityId1);
        }
        if (addressId2 != null) {
            paramsMap.put("addressId2", addressId2);
        }
        if (celebrityId2 != null) {
            paramsMap.put("celebrityId2", celebrityId2);
        }
        if (addressId3 != null) {
            paramsMap.put("addressId3", addressId3);
        }
        if (celebrityId3 != null) {
            paramsMap.put("celebrityId3", celebrityId3);
        }

        return super.getParams();
    }

    /**
     * @param addressId1 the addressId1 to set
     */
    public void setAddressId1(String addressId1) {
        this.addressId1 = addressId1;
    }

    /**
     * @param addressId2 the addressId2 to set
     */
    public void setAddressId2(String addressId2) {
        this.addressId2 = addressId2;
    }

    /**
     * @param addressId3 the addressId3 to set
     */
    public void setAddressId3(String addressId3) {
        this.addressId3 = addressId3;
    }

    /**
     * @param celebrityId1 the celebrityId1 to set
     */
    public void setCelebrityId1(String celebrityId1) {
        this.celebrityId1 = celebrityId1;
    }

    /**
     * @param celebrityId2 the celebrityId2 to set
     */
    public void setCelebrityId2(String celebrityId2) {
        this.celebrityId2 = celebrityId2;
    }

    /**
     * @param celebrityId3 the celebrityId3 to set
     */
    public void setCelebrityId3(String celebrityId3) {
        this.celebrityId3 = celebrityId3;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
