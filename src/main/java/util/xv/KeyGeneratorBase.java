/*
 * Subclasses Bouncy Castle's CipherKeyGenerator, adding only private static fields set by a static
 * initializer, so inherited behaviour stays unchanged.
 */
package util.xv;

public class KeyGeneratorBase extends org.bouncycastle.crypto.CipherKeyGenerator {
    private static byte[] tableBytes = null;
    private static int seedInt;
    private static int counter = 0;
    private static int flag = 1;
    private static char separator = 5;

    static {
        initStatics();
    }

    private static void initStatics() {
        tableBytes = new byte[]{};
        seedInt = 201;
    }

    private static char[] charTable = new char[]{};
}
