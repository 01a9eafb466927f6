package mx.com.mitedor.atgadapterclient.dto.account.login;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * DTO for linking two accounts
 */
public class LinkAccountDto extends AtgAdapterDto
{

    /**
     * Boxed and left null by default, unlike LoginDto, whose constructor sets its profile flags to
     * false.
     */
    private Boolean profileExists;

    /**
     * Get profile exist status
     *
     * @return profile exist status
     */
    public Boolean getProfileExists() {
        return profileExists;
    }

    /**
     * Set the profile exist status
     *
     * @param profileExists boolean for the profile
     */
    public void setProfileExists(Boolean profileExists) {
        this.profileExists = profileExists;
    }
}
