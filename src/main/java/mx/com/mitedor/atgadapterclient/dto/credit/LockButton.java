package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * Either nested object may be null when never set. Check before reading its status.
 */
public class LockButton {

    @c("onOff")
    private OnOff onOff;
    @c("panic")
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
