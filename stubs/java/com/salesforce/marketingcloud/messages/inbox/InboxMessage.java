// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): a message of the Marketing Cloud inbox.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Date;
import java.util.Map;

public class InboxMessage {

    private final String id;
    private final String subject;
    private final String alert;
    private final Date sendDateUtc;
    private final Date endDateUtc;
    private final Map<String, String> customKeys;
    boolean read;
    boolean deleted;

    InboxMessage(String id, String subject, String alert, Date sendDateUtc, Date endDateUtc, Map<String, String> customKeys) {
        this.id = id;
        this.subject = subject;
        this.alert = alert;
        this.sendDateUtc = sendDateUtc;
        this.endDateUtc = endDateUtc;
        this.customKeys = customKeys;
    }

    public String id() {
        return id;
    }

    public String subject() {
        return subject;
    }

    public String alert() {
        return alert;
    }

    public Date sendDateUtc() {
        return sendDateUtc;
    }

    public Date endDateUtc() {
        return endDateUtc;
    }

    public Map<String, String> customKeys() {
        return customKeys;
    }

    public boolean read() {
        return read;
    }

    public boolean deleted() {
        return deleted;
    }
}
