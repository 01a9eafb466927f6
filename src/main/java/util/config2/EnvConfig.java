package util.config2;

public class EnvConfig {
    private static String buildType = "", baseUrl = "";

    /**
     * buildType is set to "release" on every call, so this always returns the release URL and also
     * stores it in baseUrl.
     */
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

    public static String analyticsConfigFile = "liverpool-analytics-android.json";

}
