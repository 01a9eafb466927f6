/*
 * Builds three Android-side dependencies for the providers in this package: a Mobile Vision
 * barcode detector, a SharedPreferences store and a Room WelcomeDatabase. The preferences name and
 * the database name are not literals. Each is produced at run time by decodeString, which XORs
 * every character with a value derived from its key argument and the static cipherKey, while
 * holding the CipherState lock. The static initializer runs initCipherKey before decoding
 * storeName, since decodeString reads cipherKey.
 */
package util.network3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import androidx.room.Room;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

import util.CipherState.CipherState;
/**
 * Creates the barcode detector, the shared preferences and the database.
 */
public class SdkDependencies {
    /**
     * XOR mask applied to each decoded character; it is assigned only in initCipherKey.
     */
    private static long cipherKey;
    private static int cipherCounter;
    /**
     * Name of the SharedPreferences file that getPreferences opens; it is computed once, in the
     * static initializer.
     */
    public static String storeName;
    private static int cipherIndex;

    static {
        cipherIndex = 1;
        // Must come before the decodeString call below, because decoding XORs each character with
        // cipherKey.
        initCipherKey();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The ternary maps the thread CPU time to -1, 0 or 1 (below -1, exactly -1, otherwise). A
        // non-negative reading such as 5 therefore gives a key of 33858 - 1 = 33857. intern
        // returns the pooled canonical instance of the decoded name.
        storeName = decodeString("",
                33858 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern();
        int i = cipherCounter + 11;
        cipherIndex = i % 128;
        int parity = i % 2;
    }

    /**
     * Decodes an obfuscated string with the given key.
     */
    private static String decodeString(String encodedString, int decodeKey) {
        char[] chars = encodedString != null ? encodedString.toCharArray() : null;
        // CipherState.key and CipherState.index are static fields, so the whole loop holds
        // CipherState.lock to stop another thread using those fields from interleaving with this
        // decode.
        synchronized (CipherState.lock) {
            CipherState.key = decodeKey;
            char[] decoded = new char[chars.length];
            CipherState.index = 0;
            while (true) {
                int index = CipherState.index;
                if (index >= chars.length) {
                    return new String(decoded);
                }
                // Per character: code ^ (key * index) ^ cipherKey, cut down to a char. Java
                // applies * before ^, so with key k the character at position 2 is XORed with 2k
                // and then with the mask.
                decoded[index] = (char) (int) (chars[index] ^ CipherState.key * index ^ cipherKey);
                CipherState.index++;
            }
        }
    }

    public BarcodeDetector createBarcodeDetector(Application application) {
        BarcodeDetector detector = new BarcodeDetector.Builder(application).build();
        int i = cipherIndex + 33;
        cipherCounter = i % 128;
        int parity = i % 2;
        return detector;
    }

    SharedPreferences getPreferences(Application application) {
        int i = cipherCounter + 19;
        cipherIndex = i % 128;
        return (i % 2 == 0 ? 0 : 1) != 1 ? application.getSharedPreferences(storeName, 1)
                : application.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    WelcomeDatabase createDatabase(Application application) {
        int i = cipherIndex + 69;
        cipherCounter = i % 128;
        // For any edge slop below 55, both the division and the 16-bit shift give 0, so the name
        // key passed below is 61001.
        int edgeSlop = (i % 2 != 0 ? 0 : 1) != 1 ? ViewConfiguration.getEdgeSlop() / 55
                : ViewConfiguration.getEdgeSlop() >> 16;
        WelcomeDatabase database = Room.databaseBuilder(application, WelcomeDatabase.class,
                decodeString("", edgeSlop + 61001).intern()).build();
        int j = cipherCounter + 25;
        cipherIndex = j % 128;
        int parity = j % 2;
        return database;
    }

    static void initCipherKey() {
        cipherKey = -1098034692491417352L;
    }
}
