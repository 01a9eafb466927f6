package util.ffi;

/**
 * Marks the classes of the native bridge for the integrity checks of {@link NativeApi}.
 */
public interface BridgeMarker {
}
