/*
 * Immutable value type for a selectable region, holding a display label, an ISO code and an emoji.
 * The two findByIsoCode overloads scan a list in order and return the first region whose code
 * equals the given ISO code. When nothing matches, one returns null and the other returns a
 * caller-supplied default. toString joins prefixes produced by the private decode routine with
 * each field in quotes. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.telrofen.welcome_sdk.data.local;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Keep;

import java.util.Iterator;
import java.util.List;

import util.CipherState.CipherState;
@Keep
public class Region {
    /**
     * XOR value mixed into every decoded character; it is shared by all calls to decode.
     */
    private static long xorKey = 5530030348058809466L;
    private static int lastIndex = 0;
    private static int nextIndex = 1;
    private final String code;
    private final String emoji;
    private final String label;

    /**
     * Arguments come in the order label, code, emoji, which differs from the field declaration
     * order.
     */
    public Region(String label, String code, String emoji) {
        this.label = label;
        this.code = code;
        this.emoji = emoji;
    }

    /**
     * Finds a region by its ISO code.
     * @param countries list of region.
     * @param isoCode the ISO code.
     * @return the found region or null if there is no such ISO code in the list of regions.
     */
    public static Region findByIsoCode(List<Region> countries, String isoCode) {
        int step = (nextIndex + 35) % 128;
        lastIndex = step;
        int parity = step % 2;
        Iterator<Region> it = countries.iterator();
        int iteratorStep = (nextIndex + 35) % 128;
        lastIndex = iteratorStep;
        int iteratorParity = iteratorStep % 2;
        while (it.hasNext()) {
            int loopStep = nextIndex + 53;
            lastIndex = loopStep % 128;
            if (loopStep % 2 != 0) {
                isoCode.equals(it.next().code);
                throw new NullPointerException();
            }
            Region next = it.next();
            // isoCode is the receiver of equals, so a null isoCode throws NullPointerException as
            // soon as the list has an element. Regions with a null code simply never match. With
            // duplicate codes the earliest region wins, and an empty list returns null.
            if (isoCode.equals(next.code)) {
                int foundStep = (lastIndex + 123) % 128;
                nextIndex = foundStep;
                int foundParity = foundStep % 2;
                return next;
            }
        }
        int endStep = nextIndex + 111;
        lastIndex = endStep % 128;
        if (endStep % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return null;
    }

    /**
     * Each output char is the input char XORed with seed times its position, widened to long and
     * XORed with xorKey, then truncated to a char. At position 0 the product is 0, so only xorKey
     * applies. The key and index are static fields of CipherState, so the loop holds
     * CipherState.lock.
     */
    private static String decode(String str, int seed) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherState.lock) {
            CipherState.key = seed;
            char[] decoded = new char[(charArray.length)];
            CipherState.index = 0;
            while (CipherState.index < charArray.length) {
                decoded[CipherState.index] = (char) (charArray[CipherState.index] ^ (((long) (CipherState.key * CipherState.index)) ^ xorKey));
                CipherState.index++;
            }
            return new String(decoded);
        }
    }

    public String getCode() {
        int last = lastIndex;
        int step = (last + 67) % 128;
        nextIndex = step;
        int parity = step % 2;
        String code = this.code;
        int afterStep = (last + 1) % 128;
        nextIndex = afterStep;
        int afterParity = afterStep % 2;
        return code;
    }

    public String getEmoji() {
        int next = nextIndex;
        lastIndex = (next + 75) % 128;
        String emoji = this.emoji;
        int step = next + 121;
        lastIndex = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return emoji;
    }

    public String getLabel() {
        int step = (nextIndex + 51) % 128;
        lastIndex = step;
        int parity = step % 2;
        String label = this.label;
        int afterStep = (lastIndex + 35) % 128;
        nextIndex = afterStep;

        return label;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The seeds are constant expressions built from platform calls on fixed inputs. Each field
        // value is wrapped in single quotes after its prefix, and a closing brace ends the text.
        sb.append(decode("", View.getDefaultSize(0, 0) + 45631).intern()).append(this.label).append('\'');
        sb.append(decode("", 23208 - TextUtils.lastIndexOf("", '0', 0)).intern()).append(this.code).append('\'');
        sb.append(decode("", ExpandableListView.getPackedPositionType(0L) + 15461).intern()).append(this.emoji).append('\'');
        sb.append('}');
        String result = sb.toString();
        int step = (nextIndex + 69) % 128;
        lastIndex = step;
        int parity = step % 2;
        return result;
    }

    /**
     * Unlike the two-argument overload, a miss returns defaultValue, which may itself be null.
     */
    public static Region findByIsoCode(List<Region> countries, String isoCode, Region defaultValue) {
        int step = (nextIndex + 85) % 128;
        lastIndex = step;
        int parity = step % 2;
        Iterator<Region> it = countries.iterator();
        while (it.hasNext()) {
            Region next = it.next();
            // As in the other overload, the first region with an equal code is returned and a null
            // isoCode fails on a non-empty list.
            if (isoCode.equals(next.code)) {
                return next;
            }
        }
        int endStep = (nextIndex + 123) % 128;
        lastIndex = endStep;
        int endParity = endStep % 2;
        return defaultValue;
    }
}
