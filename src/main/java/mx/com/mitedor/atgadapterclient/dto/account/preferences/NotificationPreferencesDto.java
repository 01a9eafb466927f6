/*
 * Holds notification settings, made of a flag for abandoned-product notices and a list of
 * Preference entries, on top of what AtgAdapterDto carries.
 */
package mx.com.mitedor.atgadapterclient.dto.account.preferences;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class NotificationPreferencesDto extends AtgAdapterDto {

    /**
     * Boxed Boolean, so null means the value was never set, which is distinct from false.
     */
    private Boolean notifyAbandonedProducts;

    private List<Preference> preferences;

    public Boolean getNotifyAbandonedProducts() {
        return notifyAbandonedProducts;
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setNotifyAbandonedProducts(Boolean notifyAbandonedProducts) {
        this.notifyAbandonedProducts = notifyAbandonedProducts;
    }

    public void setPreferences(List<Preference> preferences) {

        this.preferences = preferences;
    }
}
