/*
 * Signals a missing module, with a caller's message or a default one that decode rebuilds from
 * byteTable, or from shortTable when byteTable is null. decode reads a run of table entries
 * backwards and turns each into the step from the previous character, holding CharCipher's shared
 * static counters under its lock.
 */
package com.telrofen.welcome_sdk.modules.exceptions;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import util.CipherState.CharCipher;
public class MissingModuleException extends ModuleConfigurationException {
    private static int tableOffset = 333299145;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int lengthOffset = 78;
    private static int charOffset = -931676595;

    public MissingModuleException(String message) {
        super(message);
    }

    // Decodes an obfuscated message string from the lookup tables.
    private static String decode(int length, short delta, int firstChar, int start, byte xorKey) {
        String result;
        synchronized (CharCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = lengthOffset;
            int count = length + offset;
            int lengthFromTable;
            // A total of exactly -1 means the length is stored in the table at tableOffset + start
            // instead of being passed in.
            if (count == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            // A length of -1 means the real length is read from the table
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    count = (byte) (bytes[tableOffset + start] + offset);
                } else {
                    count = (short) (shortTable[tableOffset + start] + offset);
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // Reading starts at the run's last entry and walks down; with count 3, start 0 and
                // no stored length, index begins at tableOffset + 1 and reads that entry, then
                // tableOffset. A stored length shifts the run up one, so its slot is never read as
                // a character.
                CharCipher.index = start + count - 2 + tableOffset + (lengthFromTable != 0 ? 1 : 0);
                builder.append(CharCipher.current = (char) (firstChar + charOffset));
                CharCipher.previous = CharCipher.current;
                CharCipher.step = 1;
                while (CharCipher.step < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharCipher.index--];
                        // Each entry, offset by delta and XORed with xorKey, is added to the
                        // previous character.
                        CharCipher.current = (char) (CharCipher.previous + ((byte) (value + delta) ^ xorKey));
                    } else {
                        short value = shortTable[CharCipher.index--];
                        CharCipher.current = (char) (CharCipher.previous + ((short) (value + delta) ^ xorKey));
                    }
                    builder.append(CharCipher.current);
                    CharCipher.previous = CharCipher.current;
                    CharCipher.step++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public MissingModuleException() {
        super(decode(-79 - KeyEvent.keyCodeFromString(""), (short) View.MeasureSpec.getMode(0),
                (ViewConfiguration.getTapTimeout() >> 16) + 931676668,
                (ViewConfiguration.getJumpTapTimeout() >> 16) - 333299145, (byte) (Color.red(0) - 42)).intern());
    }
}
