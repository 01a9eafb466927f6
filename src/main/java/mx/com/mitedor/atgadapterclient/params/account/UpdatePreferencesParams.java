/*
 * Collects the names of enabled preferences and an optional abandoned-cart setting, and sends them
 * as request parameters. Callers add names one at a time with addEnabledPreference or replace the
 * whole list. getParams then joins the list into one comma-separated value.
 */
package mx.com.mitedor.atgadapterclient.params.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UpdatePreferencesParams extends BaseParams {

    private ArrayList<String> enabledPreferencesList;
    private String notifyAbandonedCart;

    public UpdatePreferencesParams() {
        enabledPreferencesList = new ArrayList<>();
    }

    public UpdatePreferencesParams(ArrayList<String> enabledPreferencesList) {
        this.enabledPreferencesList = enabledPreferencesList;
    }

    /**
     * Null or empty names are ignored, and a name already in the list is skipped, so adding "sms"
     * twice leaves one entry.
     */
    public void addEnabledPreference(@NonNull String preference) {
        if(preference != null && !preference.isEmpty()) {
            if(enabledPreferencesList.contains(preference)) {
                return;
            }
            enabledPreferencesList.add(preference);
        }
    }

    public ArrayList<String> getEnabledPreferencesList() {
        return enabledPreferencesList;
    }

    public String getNotifyAbandonedCart() {
        return notifyAbandonedCart;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // A null list yields an empty string, so the enabledPreferences key is still written;
        // ["a","b"] becomes "a,b". Values go straight into paramsMap rather than through
        // appendParameter.
        String enabledPreferences = enabledPreferencesList != null ? TextUtils.join(",", enabledPreferencesList) : "";
        paramsMap.put("enabledPreferences", enabledPreferences);
        // notifyAbandonedCart is written only when set; otherwise the key is left out.
        if(notifyAbandonedCart != null) {
            paramsMap.put("notifyAbandonedCart", String.valueOf(notifyAbandonedCart));
        }
        return paramsMap;
    }

    public void setEnabledPreferencesList(ArrayList<String> enabledPreferencesList) {
        this.enabledPreferencesList = enabledPreferencesList;
    }

    public void setNotifyAbandonedCart(String notifyAbandonedCart) {
        this.notifyAbandonedCart = notifyAbandonedCart;
    }

}
