/*
 * Describes one product flag by id, image name, text and URL, as a plain bean whose setters store
 * any value, null included.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

public class FlagDefinition {
    private String flagId;
    private String flagImageName;
    /**
     * Defaults to an empty string, so getFlagText returns non-null on a new instance until
     * setFlagText(null) or a parsed null overrides it.
     */
    private String flagText = "";
    private String flagURL;

    public String getFlagId() {
        return flagId;
    }

    public String getFlagImageName() {
        return flagImageName;
    }

    public String getFlagText() {
        return flagText;
    }

    public String getFlagURL() {
        return flagURL;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setFlagImageName(String flagImageName) {
        this.flagImageName = flagImageName;
    }

    public void setFlagText(String flagText) {
        this.flagText = flagText;
    }

    public void setFlagURL(String flagURL) {
        this.flagURL = flagURL;
    }
}
