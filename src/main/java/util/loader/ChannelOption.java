package util.loader;

/**
 * Options of a packet attached to a storage channel.
 */
public enum ChannelOption {
    STANDARD, SECRET
}
