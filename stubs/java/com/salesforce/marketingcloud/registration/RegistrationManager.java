// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the contact key and attributes of this
// device. Each commit makes a registration and tells the listeners, once a contact key is set
// when the config asked to wait for it.
package com.salesforce.marketingcloud.registration;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationManager {

    public interface RegistrationEventListener {
        void onRegistrationReceived(Registration registration);
    }

    private final boolean waitForContactKey;
    private final List<RegistrationEventListener> listeners = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();
    private String contactKey;

    public RegistrationManager(boolean waitForContactKey) {
        this.waitForContactKey = waitForContactKey;
    }

    public synchronized void registerForRegistrationEvents(RegistrationEventListener listener) {
        listeners.add(listener);
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        private String newContactKey;
        private final Map<String, String> newAttributes = new HashMap<>();

        public Editor setContactKey(String contactKey) {
            newContactKey = contactKey;
            return this;
        }

        public Editor setAttribute(String key, String value) {
            newAttributes.put(key, value);
            return this;
        }

        public boolean commit() {
            Registration registration;
            List<RegistrationEventListener> toTell;
            synchronized (RegistrationManager.this) {
                if (newContactKey != null) {
                    contactKey = newContactKey;
                }
                attributes.putAll(newAttributes);
                if (waitForContactKey && contactKey == null) {
                    return true;
                }
                registration = new Registration(contactKey, new HashMap<>(attributes));
                toTell = new ArrayList<>(listeners);
            }
            MarketingCloudSdk.log(Log.DEBUG, "registration " + registration);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (RegistrationEventListener listener : toTell) {
                    listener.onRegistrationReceived(registration);
                }
            });
            return true;
        }
    }

    @Override
    public synchronized String toString() {
        return "{contactKey=" + contactKey + ", attributes=" + attributes + "}";
    }
}
