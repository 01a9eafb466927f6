// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): in-app messages. No server sends
// messages for the tracked events here, so none is shown; the listener and typeface are kept.
package com.salesforce.marketingcloud.messages.iam;

import android.graphics.Typeface;

public class InAppMessageManager {

    public interface EventListener {
        boolean shouldShowMessage(InAppMessage message);

        void didShowMessage(InAppMessage message);

        void didCloseMessage(InAppMessage message);
    }

    private EventListener listener;
    private Typeface typeface;

    public synchronized void setInAppMessageListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
