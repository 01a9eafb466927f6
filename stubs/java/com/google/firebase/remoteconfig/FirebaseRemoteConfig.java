// Stand-in for Firebase Remote Config (firebase-config). Defaults come from the XML resource the app
// names (R.xml.remote_config_defaults); fetch() reads the "server" values from the app's
// assets/firebase/remote_config.json (when there is one) and activate() puts them in force over
// the defaults. No network is used.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.LocalData;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a <defaultsMap> of <entry><key/><value/></entry> elements. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> fetch() {
        Object server = LocalData.readAsset("remote_config.json");
        Map<String, String> values = new HashMap<>();
        if (server instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) server).entrySet()) {
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** True when fetched values were put in force and changed something. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(changed);
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && TRUE_VALUES.contains(value.trim().toLowerCase());
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
