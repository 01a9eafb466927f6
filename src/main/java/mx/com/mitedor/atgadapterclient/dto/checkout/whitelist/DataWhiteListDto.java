/*
 * Holds the payload of a whitelist lookup, which is a profile identifier and whether it exists;
 * exists defaults to false and profileId to null until they are set.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.whitelist;

public class DataWhiteListDto {

    private String profileId;
    private boolean exists;

    public String getProfileId() {
        return profileId;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
