/*
 * Turns a millisecond timestamp into month-and-day text or into 12-hour clock text, reading the
 * fields from one Calendar in the default locale that both format methods share. The joining texts
 * and the day-half text come from decryptString. It builds each char from its key arguments and
 * from three static key fields. resetKeys sets those fields, and the static initializer runs it
 * before any format call.
 */
package com.telrofen.welcome_sdk.commons.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import util.CipherState.EncodeState;

/**
 * Simple utility to format a date as month name and day, and a time as
 * 12-hour clock text with a day-half marker
 */
public
final class DateTextFormatter {

    /**
     * Shared by both format methods, and each call sets its time before it reads any field.
     */
    private static Calendar calendar = Calendar.getInstance(Locale.getDefault());

    static {
        // Sets keyCounter, timeKey_$Long and keyChar, which decryptString mixes into every char it
        // returns.
        resetKeys();
    }

    /**
     * Formats the hour and minute of the given timestamp in 12-hour form
     *
     * @return formatted time string
     */
    public static String formatTime(final long timeStamp) {
        calendar.setTime(new Date(timeStamp));
        final int minutes = calendar.get(Calendar.MINUTE);
        // HOUR runs from 0 to 11, so noon and midnight both read 0. The next line turns 0 into 12,
        // so 12:05 PM reads HOUR 0 and shows as 12.
        final int hours = calendar.get(Calendar.HOUR);
        final int hours12format = (hours == 0 ? 12 : hours);
        final String amPm;
        // Any value other than AM is treated as the afternoon half.
        boolean isPm = calendar.get(Calendar.AM_PM) != Calendar.AM;
        if (isPm) {
            amPm = decryptString("", (char) (60263 + "".indexOf('0')), "", "", "".indexOf('0') + 1).intern();
        } else {
            amPm = decryptString("", (char) 55686, "", "", 0).intern();
        }

        // Minutes pass through String.valueOf without padding, so 9:05 gives the parts "9", a
        // joining text, "5", a second text and the day-half text.
        String message = String.valueOf(hours12format) + String.valueOf(decryptString("", (char) 33000, "", "", 1193191269).intern()) + String.valueOf(minutes) + String.valueOf(decryptString("", (char) (7 + 15804), "", "", 722686904).intern()) + String.valueOf(amPm);
        return message;
    }

    /**
     * Formats the month name and day of month of the given timestamp
     *
     * @return formatted date string
     */
    public static String formatDate(final long timeStamp) {
        calendar.setTime(new Date(timeStamp));
        // The month name uses the long display form for the default locale.
        final String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        return month + decryptString("", (char) 15811, "", "", 722686904).intern() + day;
    }

    private static char keyChar;

    private static int keyCounter;

    /**
     * Package-visible, so code in this package can put the three key fields back to these starting
     * values.
     */
    static void resetKeys() {
        keyCounter = 0;
        timeKey_$Long = 0L;
        keyChar = '\uf69d';
    }

    /**
     * Copies the two key arrays and changes one char in each by the per-call arguments. Then, for
     * each encoded char, it computes a new key char with multiplier 32718 modulo 65535, stores the
     * carry in the next buffer slot, and XORs the input with that key char and the three static
     * fields. It writes the EncodeState position and current only while holding EncodeState.lock.
     */
    private static
    String decryptString(String originalKey, char keyShort, String initialKey, String encodedData, int keyOffset) {
        final char encodedContentChars[] = encodedData != null ? encodedData.toCharArray() : null;
        final char keyBufferChars[] = initialKey != null ? initialKey.toCharArray() : null;
        final char timeKeyChars[] = originalKey != null ? originalKey.toCharArray() : null;
        synchronized (EncodeState.lock) {
            char[] decodedChars;
            int index;
            char[] timeKey = timeKeyChars.clone();
            char[] keyBuffer = keyBufferChars.clone();

            // Indexes are taken modulo 4, so both key arrays need four chars.
            timeKey[0] ^= keyShort;
            keyBuffer[2] += (char) keyOffset;
            int dataLength = encodedContentChars.length;
            decodedChars = new char[dataLength];
            EncodeState.position = 0;
            while (EncodeState.position < dataLength) {

                // Slots rotate by position: position 0 reads slot 2 and writes slot 3, and
                // position 1 reads slot 3 and writes slot 0.
                index = (EncodeState.position + 2) % 4;
                int nextIndex = (EncodeState.position + 3) % 4;
                EncodeState.current = (char) ((keyBuffer[index] + (32718 * timeKey[EncodeState.position % 4])) % 65535);
                // The quotient by 65535 becomes the carry for the next step, and the previous line
                // keeps the remainder.
                keyBuffer[nextIndex] = (char) ((keyBuffer[index] + (32718 * timeKey[nextIndex])) / 65535);
                timeKey[nextIndex] = EncodeState.current;
                // timeKey_$Long is a long, so the XOR is computed as a long, and the cast keeps
                // only its low 16 bits.
                decodedChars[EncodeState.position] = ((char) (encodedContentChars[EncodeState.position] ^ timeKey[nextIndex] ^ DateTextFormatter.timeKey_$Long ^ DateTextFormatter.keyCounter ^ DateTextFormatter.keyChar));
                EncodeState.position++;
            }
            return new String(decodedChars);
        }
    }

    private static long timeKey_$Long;
}
