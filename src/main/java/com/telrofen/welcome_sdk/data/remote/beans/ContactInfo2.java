/*
 * Parses a JSON response body into a holder of three strings and renders them as text. Each field
 * key comes from decodeString, which holds CipherState.ByteCipher's lock while it uses that
 * class's shared length and index fields. name is read with optString, which tolerates a missing
 * key. address and phone use getString, which throws JSONException when the key is absent.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState;

/**
 * Instances come only from fromBody, because the constructor is private.
 */
public final class ContactInfo2 {

    private String name;
    private String address;
    private String phone;

    private ContactInfo2(String name, String address, String phone) {
        this.name = name;
        this.address = address;
        this.phone = phone;
    }

    public static ContactInfo2 fromBody(ResponseBody body) throws IOException, JSONException {
        String jsonString = body.string();
        JSONObject json = new JSONObject(jsonString);
        // Only the sign of the fraction enters the shift argument, mapped by the ternary to 1, 0
        // or -1.
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        String nameKey = decodeString(null, null, 127 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), "").intern();
        String name = json.optString(nameKey);
        // As with the fraction above, the point length contributes only its sign, through the same
        // ternary mapping.
        float pointLength = PointF.length(0.0F, 0.0F);
        String addressKey = decodeString(null, null, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 127, "").intern();
        String address = json.getString(addressKey);
        String phoneKey = decodeString(null, null, 127 - TextUtils.indexOf("", ""), "").intern();
        String phone = json.getString(phoneKey);
        return new ContactInfo2(name, address, phone);
    }

    public final String getAddress() {
        return address;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    @Override
    public final String toString() {
        // The first two fragments come from identical calls. Each field value is followed by a
        // single quote, and the text ends with a closing brace.
        return decodeString(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern() + name + '\''
                + decodeString(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern() + address + '\''
                + decodeString(null, null, 126 - ExpandableListView.getPackedPositionChild(0L), "").intern()
                + phone + '\'' + '}';
    }

    /**
     * These flags choose what decodeString reads: the byte source when decodeBytes is set,
     * otherwise the char source when decodeChars is set, otherwise the codes array.
     */
    private static boolean decodeChars = true;
    private static boolean decodeBytes = true;
    /**
     * Each decoded char is the entry found at its code, adjusted by the shift, minus charOffset.
     */
    private static char[] alphabet = {};

    /**
     * Subtracted from every table entry that decodeString picks.
     */
    private static int charOffset = 177;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes an obfuscated string literal by reading its codes backwards and mapping them through the alphabet.
    private static String decodeString(String charSource, int[] codes, int shift, String byteSource) {
        String decoded;
        try {
            // getBytes with a charset name can throw the checked UnsupportedEncodingException,
            // which the catch below passes on through rethrow.
            byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteSource);
            char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
            synchronized (CipherState.ByteCipher.lock) {
                char[] table = alphabet;
                int offset = charOffset;
                if (decodeBytes) {
                    CipherState.ByteCipher.length = bytes.length;
                    char[] output = new char[CipherState.ByteCipher.length];
                    CipherState.ByteCipher.index = 0;
                    // Source elements are read last to first, so the output is mapped in reverse
                    // order. This branch adds the shift to each code, while the other two branches
                    // subtract it, and Java's signed bytes make high bytes negative before the
                    // shift.
                    while (CipherState.ByteCipher.index < CipherState.ByteCipher.length) {
                        output[CipherState.ByteCipher.index] = (char) (table[bytes[(CipherState.ByteCipher.length - 1) - CipherState.ByteCipher.index] + shift] - offset);
                        CipherState.ByteCipher.index++;
                    }
                    decoded = new String(output);
                } else {
                    if (decodeChars) {
                        CipherState.ByteCipher.length = chars.length;
                        char[] output = new char[CipherState.ByteCipher.length];
                        CipherState.ByteCipher.index = 0;
                        while (CipherState.ByteCipher.index < CipherState.ByteCipher.length) {
                            output[CipherState.ByteCipher.index] = (char) (table[chars[(CipherState.ByteCipher.length - 1) - CipherState.ByteCipher.index] - shift] - offset);
                            CipherState.ByteCipher.index++;
                        }
                        decoded = new String(output);
                    } else {
                        CipherState.ByteCipher.length = codes.length;
                        char[] output = new char[CipherState.ByteCipher.length];
                        CipherState.ByteCipher.index = 0;
                        while (CipherState.ByteCipher.index < CipherState.ByteCipher.length) {
                            output[CipherState.ByteCipher.index] = (char) (table[codes[(CipherState.ByteCipher.length - 1) - CipherState.ByteCipher.index] - shift] - offset);
                            CipherState.ByteCipher.index++;
                        }
                        decoded = new String(output);
                    }
                }
            }
            return decoded;
        } catch (Throwable th) {
            // Any failure, checked or not, propagates unchanged rather than being wrapped.
            throw rethrow(th);
        }
    }
}
