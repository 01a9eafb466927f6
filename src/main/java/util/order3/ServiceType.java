/*
 * Lists the four service request types. getValue returns each one's lookup key and getName its
 * constant name: for example, RequestServiceArmed gives requestServiceArmed and
 * RequestServiceArmed.
 */
package util.order3;

public enum ServiceType {
    RequestServiceInstall("requestServiceInstall"),
    RequestServiceArmed( "requestServiceArmed" ),
    RequestServiceConnection("requestServiceConnection"),
    ReportDefect("reportDefect");

    private String lookupKey = "";

    ServiceType(String key)
    {
        this.lookupKey = key;
    }

    public String getValue() {
        return lookupKey;
    }

    public String getName() {
        return name();
    }
}
