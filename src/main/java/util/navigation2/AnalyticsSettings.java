package util.navigation2;

/**
 * The Google Analytics configuration: the tracking id screen views are sent with. Without one,
 * screen views are not sent.
 */
public final class AnalyticsSettings {

    private static final AnalyticsSettings INSTANCE = new AnalyticsSettings();

    private String configuration;

    private AnalyticsSettings() {
    }

    public static AnalyticsSettings getInstance() {
        return INSTANCE;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String trackingId) {
        this.configuration = trackingId;
    }
}
