/*
 * Supplies the backend base URL and the analytics configuration location. getBaseUrl sets the
 * static buildType to "release" on every call before switching on it, so it returns the release
 * URL and also stores it in the static baseUrl. getEnvironment reads a string resource through the
 * application context, so the application must be created before it is called.
 */
package util.config2;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

public class EnvConfig {
    private static String buildType = "", baseUrl = "";

    public static String getBaseUrl() {
        buildType = "release";
        switch (buildType) {
            case "sit":
            case "quality":
                baseUrl = "https://retailapp-qa.example/";
                break;
            case "debug":
                baseUrl = "";
                break;
            case "release":
                baseUrl = "https://retailapp.example/";
                break;
            case "develop":
                baseUrl = "";
                break;
            default:
                break;
        }
        return baseUrl;
    }

    /**
     * analyticsAppId copies this value once, when the class is initialized, so later changes to
     * this field don't reach it.
     */
    public static String analyticsConfigFile = "liverpool-analytics-android.json";

    /**
     * The analytics configuration file name; the analytics module fetches getEnvironment() + this.
     */
    public static String analyticsAppId = analyticsConfigFile;

    /**
     * Base URL of the analytics configuration, the setting analytics_config_url.
     */
    public static String getEnvironment() {
        return ShoppingAppApplication.getAppContext().getString(R.string.analytics_config_url);
    }
}
