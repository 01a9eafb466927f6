package util.binding;

/**
 * Reads the binding policy of a stored entry from its flags.
 */
public final class BindingPolicies {

    private final byte flags;

    private BindingPolicies(byte flags) {
        this.flags = flags;
    }

    /** @param context unused; the policy depends on the flags only */
    public static BindingPolicies create(Object context, byte flags) {
        return new BindingPolicies(flags);
    }

    public Object resolve() {
        return new DeviceBinding(flags);
    }
}
