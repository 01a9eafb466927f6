/*
 * Base for screens that supply an analytics name and a screen name.
 */
package util.base2;

public abstract class ScreenInfo {
    public abstract String getAnalyticsName();
    public abstract String getScreenName();
}
