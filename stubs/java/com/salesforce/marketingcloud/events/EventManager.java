// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): builds custom events.
package com.salesforce.marketingcloud.events;

public final class EventManager {

    private EventManager() {
    }

    /** Null for a blank name, as the SDK rejects it. */
    public static Event customEvent(String name) {
        return name == null || name.trim().isEmpty() ? null : new Event(name.trim());
    }
}
