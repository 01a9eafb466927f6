package util.status;

import com.welrotec.idp.mobile.core.TokenSource;

/**
 * A configuration handed to the module at start-up that carries one policy value.
 */
public abstract class StatusProvider implements TokenSource {

    /** Policy values. */
    public enum Status2 {
        INITIAL, DEFAULT, DISABLED, NONE, SINGLE, ALL, WIPE_ALL_ENTRIES, APPLY_DEVICE_BINDING
    }

    /** The label of a configuration is its class name. */
    @Override
    public String getLabel() {
        return getClass().getName();
    }
}
