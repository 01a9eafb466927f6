// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the inbox of this device. No server
// delivers inbox messages here, so it holds none.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.List;

public class InboxMessageManager {

    private final List<InboxMessage> messages = new ArrayList<>();

    public synchronized List<InboxMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void setMessageRead(String messageId) {
        for (InboxMessage message : messages) {
            if (message.id().equals(messageId)) {
                message.read = true;
            }
        }
    }

    public synchronized void deleteMessage(String messageId) {
        for (InboxMessage message : messages) {
            if (message.id().equals(messageId)) {
                message.deleted = true;
            }
        }
    }
}
