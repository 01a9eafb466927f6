/*
 * Holds a device identifier and a timestamp, both kept as plain strings, in a Serializable bean.
 * It can be filled field by field through its setters or built in one call with both values.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase;

import java.io.Serializable;

public class EnrollModel implements Serializable {
    private String deviceId;
    private String timestamp;

    /**
     * Leaves both fields null until the setters are called.
     */
    public EnrollModel() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "EnrollModel{" +
                "deviceId='" + deviceId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    public EnrollModel(String deviceId, String timestamp) {
        this.deviceId = deviceId;
        this.timestamp = timestamp;
    }
}
