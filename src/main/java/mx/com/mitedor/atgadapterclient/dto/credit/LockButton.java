/*
 * Pairs an OnOff state with a Panic state, each a nested object that Gson builds from its own key;
 * either one is null when its key is absent.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class LockButton {

    @SerializedName("onOff")
    private OnOff onOff;
    @SerializedName("panic")
    private Panic panic;

    public OnOff getOnOff() {
        return onOff;
    }

    public Panic getPanic() {
        return panic;
    }

    public void setOnOff(OnOff onOff) {
        this.onOff = onOff;
    }

    public void setPanic(Panic panic) {
        this.panic = panic;
    }
}
