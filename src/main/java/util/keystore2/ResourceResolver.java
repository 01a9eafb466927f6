package util.keystore2;

import util.loader.ChannelType;
import util.loader.ProtocolException;
import util.loader.SecureChannel;

/**
 * Opens the storage channels of the native library idp-shared.
 */
public class ResourceResolver {

    public native SecureChannel resolve(ChannelType type, String name) throws ProtocolException;
}
