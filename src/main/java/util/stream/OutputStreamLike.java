package util.stream;

/**
 * Sink the hooking monitor of the native library reports to.
 */
public final class OutputStreamLike {
}
