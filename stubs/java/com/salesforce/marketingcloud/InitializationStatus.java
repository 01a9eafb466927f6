// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the outcome of init(), always usable here.
package com.salesforce.marketingcloud;

public class InitializationStatus {

    InitializationStatus() {
    }

    public boolean isUsable() {
        return true;
    }

    public Throwable unrecoverableException() {
        return null;
    }

    public boolean locationsError() {
        return false;
    }

    public int playServicesStatus() {
        return 0;
    }
}
