// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): an in-app message.
package com.salesforce.marketingcloud.messages.iam;

public class InAppMessage {

    InAppMessage() {
    }
}
