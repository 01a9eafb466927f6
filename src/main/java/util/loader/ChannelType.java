package util.loader;

/**
 * Kinds of storage channel.
 */
public enum ChannelType {
    DEFAULT, STORE, PENDING
}
