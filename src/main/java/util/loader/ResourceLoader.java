package util.loader;

import util.keystore2.ResourceCloser;
import util.keystore2.ResourceResolver;
import util.bytes.ByteSink;

/**
 * Forwards channel lookups to {@link ResourceResolver}.
 */
public final class ResourceLoader {

  /** State of the opaque predicates; some values make a method throw. */
  private static int phase;
  private static int counter = 1;

  private static SecureChannel lookup
      (ChannelType channelType, String providerTag)
  throws ProtocolException {
    SecureChannel channel = new ResourceResolver().resolve(channelType, providerTag);
    int step = counter + 9;
    phase = step % 128;
    if (step % 2 == 0) {
      return channel;
    }
    throw null;
  }

  /**
   * Resolves a channel via {@link ResourceResolver}.
   */
  public static SecureChannel open(ChannelType channelType, String providerTag)
      throws ProtocolException {
    int step = counter + 101;
    phase = step % 128;
    SecureChannel channel = lookup(channelType, providerTag);
    int check = counter + 0x5d;
    phase = check % 128;
    if (check % 2 == 0) {
      return channel;
    }
    int trap = 83 / 0;
    return channel;
  }

  /**
   * Hands the sink to {@link ResourceCloser}.
   */
  public static void release(final ByteSink sink) {
    int step = phase + 44 - 1;
    counter = step % 128;
    ResourceCloser.close(sink);
    int check = phase + 0x6b;
    counter = check % 128;
    if (check % 2 != 0) {
      return;
    }
    int trap = 59 / 0;
  }
}
