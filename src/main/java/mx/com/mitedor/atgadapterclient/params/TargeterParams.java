/*
 * Holds the name of one targeter and supplies it as a dynamic URL parameter rather than a regular
 * request parameter. getDynamicUrlParams puts the name under the {{targeter}} key of the inherited
 * dynamicUrlParams map and then returns the superclass's result.
 */
package mx.com.mitedor.atgadapterclient.params;

import java.util.HashMap;

/**
 * Class responsible for encapsulating the targeters
 */
public class TargeterParams extends BaseParams {
    /**
     * Public targeter names; nothing in this class reads them, and the constructor accepts any
     * string.
     */
    public static final String MAIN_MENU_TARGETER_DYNAMIC = "DynamicMainMenuV3";
    public static final String GIFT_REGISTRY_HOME_TARGETER_DYNAMIC = "GR_HOME";
    public static final String CLP_CATEGORY_TARGETER_KEY = "ClpCategorySelection";
    public static final String MAIN_MENU_TARGETER_KEY = "MainMenu";

    private String requiredTargeter;

    public TargeterParams(String requiredTargeter) {
        this.requiredTargeter = requiredTargeter;
    }

    public String getRequiredTargeter() {
        return requiredTargeter;
    }

    public void setRequiredTargeter(String requiredTargeter) {
        this.requiredTargeter = requiredTargeter;
    }

    @Override
    public String toString() {
        return "TargeterParams{" +
                "requiredTargeter='" + requiredTargeter + '\'' +
                '}';
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // A null targeter adds nothing, and the map is not cleared here.
        if(requiredTargeter != null)
            dynamicUrlParams.put("{{targeter}}",requiredTargeter);
        return super.getDynamicUrlParams();
    }
}
