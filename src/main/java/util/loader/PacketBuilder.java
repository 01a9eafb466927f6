/*
 * Wraps raw content bytes in a UserSession.Builder and returns it through ChainedBuilder, whose
 * put and withPart calls chain and whose build call yields the PacketBuilder.
 */
package util.loader;

import util.keystore2.UserSession;

public abstract class PacketBuilder {
    private static int seed25;
    private static int seed = 1;

    protected PacketBuilder() {
    }

    public static ChainedBuilder create(byte[] content) {
        UserSession.Builder b = new UserSession.Builder(content);
        int seedValue = PacketBuilder.seed;
        // The XOR plus shifted AND equals seed + 0x1f. With seed at 1 this is 32, so seed25
        // becomes 32 and the even parity picks 60, which returns the builder.
        int s1 = (seedValue ^ 0x1f) + ((seedValue & 0x1f) << 1);
        seed25 = s1 % 128;
        if ((s1 % 2 != 0 ? 89 : 60) != 89) {
            return b;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static interface ChainedBuilder {
        public ChainedBuilder put(String ph, Object value);

        public ChainedBuilder withPart(ChannelOption opt);

        public PacketBuilder build();
    }
}
