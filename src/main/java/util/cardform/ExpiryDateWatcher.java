/*
 * Keeps an expiry field as a valid prefix of MM/YY, with months 01–12 and years 21–99. After each
 * edit, afterTextChanged tests the text with isValidPrefix and, on failure, replaces it with the
 * output of fixFormat. That replacement fires this watcher again, so trimming repeats until the
 * text passes. The optional listener is told of the text afterwards.
 */
package util.cardform;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public class ExpiryDateWatcher implements TextWatcher {

    /**
     * Matched against the whole text by its length, from 1 to 5 chars: a first month digit 0 or 1,
     * a full month, the month with its slash, a year starting 2–9, and a full year 21–29 or 30–99.
     */
    private static final Pattern firstDigitPattern = Pattern.compile("([0-1])");
    private static final Pattern monthPattern = Pattern.compile("(0[1-9]|1[0-2])");
    private static final Pattern monthSlashPattern = Pattern.compile("(0[1-9]|1[0-2])/");
    private static final Pattern yearPrefixPattern = Pattern.compile("(0[1-9]|1[0-2])/([2-9])");
    private static final Pattern yearPattern = Pattern.compile("(0[1-9]|1[0-2])/(2[1-9]|[3-9][0-9])");
    /**
     * Null when built with the no-argument constructor; afterTextChanged checks for it.
     */
    private ExpiryDateListener listener;

    public interface ExpiryDateListener {
        void afterTextChanged(Editable editable);
    }

    public ExpiryDateWatcher(){
    }

    public ExpiryDateWatcher(ExpiryDateListener listener){
        this.listener = listener;
    }

    /**
     * Most lengths drop one character, the last one at every length except 2. Length 3 is rebuilt
     * instead: "123" becomes digits 1,2,3 and then "12/3", inserting the slash. Length 3 already
     * ending in the slash, such as "13/", drops that slash, as rebuilding would give the same text.
     */
    private String fixFormat(Editable s) {
        StringBuilder stringBuilder = new StringBuilder(s);
        switch (s.length()){
            case 1: return stringBuilder.deleteCharAt(0).toString();
            case 2: return stringBuilder.deleteCharAt(1).toString();
            case 3: return s.charAt(2) == '/' ? stringBuilder.deleteCharAt(2).toString() : formatWithSeparator(extractDigits(s, 4), 2, '/');
            case 4: return stringBuilder.deleteCharAt(3).toString();
            case 5: return stringBuilder.deleteCharAt(4).toString();
            // Text longer than five chars loses its last char on each pass, so pasted "12/345"
            // becomes "12/34".
            default:return stringBuilder.deleteCharAt(s.length() - 1).toString();
        }
    }

    private String formatWithSeparator(char[] in, int totalChars, char separator) {
        StringBuilder accumulator = new StringBuilder();
        for (int i = 0; i < in.length; i++) {
            if (in[i] !=0) {
                accumulator.append(in[i]);
                if (i > 0 && i < in.length - 1 && (i + 1) % totalChars == 0) {
                    accumulator.append(separator);
                }
            }
        }

        return accumulator.toString();
    }

    private char[] extractDigits(Editable text, int totalDigits) {
        char[] digitsExt = new char[totalDigits];
        int currentDigitsCount = 0;
        for (int i = 0; ((i < text.length()) && (currentDigitsCount < totalDigits)); i++) {
            char currChar = text.charAt(i);
            if (Character.isDigit(currChar)) {
                digitsExt[currentDigitsCount++] = currChar;
            }
        }
        return digitsExt;
    }

    private boolean isValidPrefix(Editable s) {
        // Empty text counts as valid; any length above 5 falls through to false.
        if (s.length() == 0){
            return true;
        }
        switch (s.length()){
            case 1: return firstDigitPattern.matcher(s.toString()).matches();
            case 2: return monthPattern.matcher(s.toString()).matches();
            case 3: return monthSlashPattern.matcher(s.toString()).matches();
            case 4: return yearPrefixPattern.matcher(s.toString()).matches();
            case 5: return yearPattern.matcher(s.toString()).matches();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean editWrongFormat = !isValidPrefix(editable);

        if (editWrongFormat) {
            editable.replace(0, editable.length(), fixFormat(editable));
        }

        // After a fix, the nested pass calls the listener first and this pass calls it again.
        if(listener != null){
            listener.afterTextChanged(editable);
        }
    }
}
