/*
 * An OkHttp interceptor that checks the device's active network through ConnectivityManager before
 * each request. It throws NoConnectivityException when there is no network or it is not connected,
 * and it also turns a SocketTimeoutException from the rest of the chain into that exception. The
 * system service name comes from decryptString, a block routine that turns each pair of ints into
 * four chars and runs under BlockCipher's lock because it uses BlockCipher's static fields. The
 * static fields counter and lastState are rewritten on every call, and their parity selects the
 * branch that isNetworkConnected and intercept take.
 */
package util.network2;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.CipherState.BlockCipher;

public class NetworkConnectivityInterceptor implements Interceptor {
    private static int counter = 1;
    private static int lastState;

    // Decodes an obfuscated string constant with a 16-round Feistel-style block cipher.
    private static String decryptString(int[] data, int count) {
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            // Each pair of ints becomes four chars, so the output is twice as long as data; count
            // then trims the result. For example, four ints give eight chars, and a count of 7
            // keeps seven of them.
            char[] output = new char[data.length << 1];
            // expandKey works on a per-call clone, so it is never handed the static key array.
            int[] roundKeys = key.clone();
            BlockCipher.index = 0;
            // data must have an even length, because each step reads data[index] and data[index +
            // 1]. Each int's high 16 bits give one char and its low 16 bits the next.
            while (BlockCipher.index < data.length) {
                block[0] = (char) (data[BlockCipher.index] >> 16);
                block[1] = (char) data[BlockCipher.index];
                block[2] = (char) (data[BlockCipher.index + 1] >> 16);
                block[3] = (char) data[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.expandKey(roundKeys);
                for (int roundIndex = 0; roundIndex < 16; roundIndex++) {
                    BlockCipher.left ^= roundKeys[roundIndex];
                    BlockCipher.right = BlockCipher.round(BlockCipher.left) ^ BlockCipher.right;
                    int swapTemp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swapTemp;
                }
                // Undoes the swap from the last round before round keys 16 and 17 are XORed into
                // the halves.
                int swapTemp = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swapTemp;
                BlockCipher.right ^= roundKeys[16];
                BlockCipher.left ^= roundKeys[17];
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.expandKey(roundKeys);
                output[BlockCipher.index << 1] = block[0];
                output[(BlockCipher.index << 1) + 1] = block[1];
                output[(BlockCipher.index << 1) + 2] = block[2];
                output[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            return new String(output, 0, count);
        }
    }

    /**
     * decryptString reads round keys 0 through 17 from a clone of this array.
     */
    private static int[] key = {};

    /**
     * Both branches ask ConnectivityManager for the active network. A null NetworkInfo means there
     * is no network and gives false; otherwise the result is info.isConnected().
     */
    private static boolean isNetworkConnected(Context context) {
        int step = counter + 27;
        lastState = step % 128;
        NetworkInfo info;
        if (step % 2 != 0) {
            info = ((ConnectivityManager) context.getSystemService(decryptString(new int[]{}, 7 >> Color.argb(0, 1, 0, 0)).intern())).getActiveNetworkInfo();
            // The expression equals 50 only when info is null.
            if ((info != null ? 24 : 50) == 50) {
                return false;
            }
        } else {
            info = ((ConnectivityManager) context.getSystemService(decryptString(new int[]{}, 12 - Color.argb(0, 0, 0, 0)).intern())).getActiveNetworkInfo();
            if ((info != null ? 0 : 1) != 0) {
                return false;
            }
        }
        lastState = (counter + 89) % 128;
        // isConnected() true maps to 0, which is not 1, so true is returned.
        return (info.isConnected() ? 0 : 1) != 1;
    }

    /**
     * Used as the Context for the system service lookup.
     */
    private Application app;

    public NetworkConnectivityInterceptor(Application app) {
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        counter = (lastState + 35) % 128;
        // When offline, the exception is thrown before the chain runs, so nothing is sent.
        if (isNetworkConnected(app)) {
            Request.Builder builder = chain.request().newBuilder();
            Response proceed = null;
            try {
                proceed = chain.proceed(builder.build());
            } catch (SocketTimeoutException ex) {
                // A timeout is reported with the same exception as being offline, so callers
                // cannot tell the two apart; other IOExceptions pass through unchanged.
                throw new NoConnectivityException();
            }
            int step = counter + 107;
            lastState = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                return proceed;
            }
            int trap = 82 / 0;
            return proceed;
        } else {
            throw new NoConnectivityException();
        }
    }
}
