/*
 * Formats a card-number field as groups of four digits and, once enough digits are present, asks a
 * CardTypeFetcher for the card type. The constructor builds the fetcher and then requests the
 * configuration that sets maxBinLength, the digit count needed before a lookup. Each edit goes
 * through afterTextChanged, which rebuilds malformed text from its first 16 digits. Well-formed
 * text is checked against maxBinLength and the fetcher state, and lastBin holds the number last
 * sent, so a lookup repeats only when its leading digits change.
 */
package util.cardform;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BinConfigurationsDTO;

import util.lookup.CardTypeFetcher;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CardNumberWatcher implements TextWatcher {

    public interface CardNumberListener {
        void afterTextChanged(Editable editable);
        void onIncomplete();
    }

    private final CardNumberListener listener;
    /**
     * Digits required before a type lookup; starts at 6 and is set back to 6 by every failed or
     * unusable configuration response.
     */
    private int maxBinLength = 6;

    private CardTypeFetcher binChecker;
    /**
     * Full space-free number given to the last requestCardType call; null before the first one.
     */
    private String lastBin = null;

    public CardNumberWatcher(CardTypeFetcher.CardTypeCallback cardTypeCallback, CardNumberListener listener){
        this.listener = listener;
        binChecker = new CardTypeFetcher(cardTypeCallback);
        loadBinLength();
    }

    /**
     * Appends each non-zero char and, after every totalChars-th position except the last index, a
     * separator. Zero slots are skipped, so with 16 slots "12345" gives "1234 5", and exactly four
     * digits give "1234 " with a trailing space, which isValidFormat still accepts.
     */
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

    /**
     * The configured length is used only with status code 0, enableBinLength equal to "true"
     * ignoring case and a non-empty all-digit cardBinLength. Every other path falls back to 6,
     * including a cast failure or a digit string too long for int.
     */
    private void loadBinLength() {
        AtgRepository.getInstance().requestBinConfigurations(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                boolean isResponseOk = atgAdapterDto != null && atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getStatusCode() == 0;

                if (isResponseOk) {
                    try {
                        BinConfigurationsDTO binConfigurationsDTO = (BinConfigurationsDTO) atgAdapterDto;

                        boolean hasAllElements = binConfigurationsDTO.getBinConfigurations() != null &&
                                !TextUtils.isEmpty(binConfigurationsDTO.getBinConfigurations().getCardBinLength()) &&
                                !TextUtils.isEmpty(binConfigurationsDTO.getBinConfigurations().getEnableBinLength()) &&
                                binConfigurationsDTO.getBinConfigurations().getEnableBinLength().equalsIgnoreCase("true") &&
                                binConfigurationsDTO.getBinConfigurations().getCardBinLength().matches("[0-9]+");


                        if (hasAllElements) {
                            maxBinLength = Integer.parseInt(binConfigurationsDTO.getBinConfigurations().getCardBinLength());
                        } else {
                            maxBinLength = 6;
                        }
                    } catch (Exception e) {
                        maxBinLength = 6;
                    }
                } else {
                    maxBinLength = 6;
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                maxBinLength = 6;
            }
        });
    }

    /**
     * Copies up to totalDigits digits in order and ignores every other char; unused slots stay
     * '\0'.
     */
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

    /**
     * With 19 and 5, separators must sit at indices 4, 9 and 14 and digits everywhere else: "1234
     * 5678" passes, "12345" fails at index 4, and empty text passes.
     */
    private boolean isValidFormat(Editable s, int totalChars, int totalCharsForSep, char separator) {
        boolean isValid = true;
        isValid = isValid && s.length() <= totalChars;

        // Check format
        for (int i = 0; i < s.length(); i++) {
            final boolean shouldBeSep = (i > 0) && ((i + 1) % totalCharsForSep == 0);
            if (shouldBeSep) {
                isValid = isValid && separator == s.charAt(i);
            } else {
                isValid = isValid && Character.isDigit(s.charAt(i));
            }
        }
        return isValid;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (listener != null) {
            // The listener sees the text as typed, before any rebuild below.
            listener.afterTextChanged(editable);
        }

        boolean editWrongFormat = !isValidFormat(editable, 19, 5, ' ');

        if (editWrongFormat) {
            // The replacement fires this watcher again on the rebuilt text, which passes the
            // format check because it holds at most 16 digits in groups of four; digits past the
            // sixteenth are lost.
            char[] digits = extractDigits(editable, 16);
            editable.replace(0, editable.length(), formatWithSeparator(digits, 4, ' '));
        } else {

            String cardNumber = editable.toString().replace(" ", "");
            if (cardNumber.length() >= maxBinLength) {
                // Requests once per BIN. While a request is pending or a type was found, a new
                // request starts only if the first six digits (fewer when either number is
                // shorter) differ from the last requested number.
                if (!binChecker.getState().equals(CardTypeFetcher.FetchState.REQUESTED) && !binChecker.getState().equals(CardTypeFetcher.FetchState.FOUNDED)) {
                    binChecker.requestCardType(cardNumber);
                    lastBin = cardNumber;
                } else if (!binChecker.getState().equals(CardTypeFetcher.FetchState.WAITING)) {
                    // Only the first six digits, or fewer when either number is shorter, are
                    // compared, whatever maxBinLength is, so typing more digits of the same number
                    // sends no new request.
                    if (lastBin != null && !cardNumber.regionMatches(0, lastBin, 0, Math.min(6, Math.min(cardNumber.length(), lastBin.length())))) {
                        // Current bin has changed, restart the fetcher
                        binChecker.setState(CardTypeFetcher.FetchState.WAITING);
                        binChecker.requestCardType(cardNumber);
                        lastBin = cardNumber;
                    }
                }
            } else {
                if (!binChecker.getState().equals(CardTypeFetcher.FetchState.WAITING)) {
                    // Going back to WAITING lets the first branch above request again once the
                    // number is long enough.
                    binChecker.setState(CardTypeFetcher.FetchState.WAITING);
                }

                if (listener != null) {
                    listener.onIncomplete();
                }
            }
        }
    }
}
