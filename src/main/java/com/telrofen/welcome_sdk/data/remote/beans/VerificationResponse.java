/*
 * Models a verification result parsed from a JSON HTTP response. It holds a status pair, four
 * optional sections for ID verification, liveness, facial recognition and government validation,
 * and the whole response converted to a map. parse reads the body once and looks up each section
 * under a key produced at run time by decryptString. It delegates each present object to that
 * section's own parse method, leaves absent sections null, and hands everything to the private
 * constructor. The getters return these fields while stepping the shared static cursor and index
 * modulo 128, and several of them return or throw depending on the parity of the stepped value.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.core.util.Pair;

import com.telrofen.welcome_sdk.StringResources;
import com.telrofen.welcome_sdk.commons.utils.ResponseParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.CharCipher;
public class VerificationResponse {

    /**
     * first is the text passed to the format pattern in getStatusMessage. second is the status
     * that is compared against MANUAL.
     */
    private Pair<String, ResultsStatus> statusPair;
    private IdVerificationResults idVerificationResults;
    private LivenessCheckResults livenessCheckResults;
    private FacialRecognitionResults facialRecognitionResults;
    private GovernmentValidationResults governmentValidationResults;
    /**
     * Built by ResponseParser.toMap from the whole response object, so it is not limited to keys
     * outside the parsed sections.
     */
    private Map<String, Object> extras;

    /**
     * The public constructor leaves every field null, so getStatusMessage returns null and
     * getStatus yields no status on such an instance.
     */
    public VerificationResponse() {
    }

    public static VerificationResponse parse(ResponseBody body) throws IOException, JSONException {
        // Reading the body consumes and closes it, so parse can be called only once per
        // ResponseBody.
        String rawBody = body.string();
        JSONObject wholeJsonObject = new JSONObject(rawBody);
        JSONObject jsonObject;
        // Stays null when the response carries no status object. getStatus and getStatusMessage
        // both check for that.
        Pair<String, ResultsStatus> statusPair = null;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // optJSONObject returns null when the key is missing or its value is not an object, so
        // each section is optional. jsonObject is reassigned for each lookup.
        if ((jsonObject = wholeJsonObject.optJSONObject(decryptString(
                -35 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                (short) ((ViewConfiguration.getTapTimeout() >> 16) - 48),
                -2035880310 - Color.rgb(0, 0, 0),
                Long.compare(android.os.Process.getElapsedCpuTime(), 0L) - 2078345400,
                (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 89)).intern())) != null) {
            cursor = (index + 75) % 128;
            statusPair = ResponseParser.parseStatus(jsonObject);
        }
        IdVerificationResults idVerificationResults = null;
        // Each section key is decoded with its own set of five parameters, and here they are
        // computed before the lookup.
        int idLength = -35 - TextUtils.getOffsetBefore("", 0);
        short idShift = (short) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 60);
        int idXor = View.MeasureSpec.getMode(0) - 2019103100;
        int idBase = TextUtils.getOffsetAfter("", 0) - 2078345392;
        double idDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        if ((jsonObject = wholeJsonObject.optJSONObject(decryptString(idLength, idShift, idXor, idBase,
                (byte) (-46 - (idDegrees > 0.0 ? 1 : idDegrees == 0.0 ? 0 : -1))).intern())) != null) {
            idVerificationResults = IdVerificationResults.parse(jsonObject);
        }
        LivenessCheckResults livenessCheckResults = null;
        int livenessLength = -36 - android.os.Process.getGidForName("");
        short livenessShift = (short) (TextUtils.indexOf("", "", 0, 0) - 40);
        int livenessXor = -2019103097 - (android.os.Process.myPid() >> 22);
        double livenessDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        if ((jsonObject = wholeJsonObject.optJSONObject(decryptString(livenessLength, livenessShift, livenessXor,
                -2078345380 - (livenessDegrees > 0.0 ? 1 : livenessDegrees == 0.0 ? 0 : -1),
                (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 120)).intern())) != null) {
            livenessCheckResults = LivenessCheckResults.parse(jsonObject);
        }
        FacialRecognitionResults facialRecognitionResults = null;
        float minVolume = AudioTrack.getMinVolume();
        if ((jsonObject = wholeJsonObject.optJSONObject(decryptString(
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 35,
                (short) (View.getDefaultSize(0, 0) - 70),
                -2019103103 - Gravity.getAbsoluteGravity(0, 0),
                View.combineMeasuredStates(0, 0) - 2078345372,
                (byte) (-110 - Color.red(0))).intern())) != null) {
            facialRecognitionResults = FacialRecognitionResults.parse(jsonObject);
            cursor = (index + 45) % 128;
        }
        GovernmentValidationResults governmentValidationResults = null;
        int governmentLength = Long.compare(SystemClock.elapsedRealtime(), 0L) - 36;
        short governmentShift = (short) (View.MeasureSpec.makeMeasureSpec(0, 0) - 99);
        float complexValue = TypedValue.complexToFloat(0);
        if ((jsonObject = wholeJsonObject.optJSONObject(decryptString(governmentLength, governmentShift,
                -2019103102 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
                -2078345356 - Long.compare(SystemClock.uptimeMillis(), 0L),
                (byte) (107 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L)))
                .intern())) != null) {
            // Returns normally only when cursor + 55 is odd, which means cursor is even. In the
            // even case the section is parsed and then the call throws before any response is
            // built.
            int next = cursor + 55;
            index = next % 128;
            if (next % 2 == 0) {
                GovernmentValidationResults.parse(jsonObject);
                throw null;
            }
            governmentValidationResults = GovernmentValidationResults.parse(jsonObject);
        }
        // The sections are passed positionally, so their order must match the private
        // constructor's parameter list.
        return new VerificationResponse(statusPair, idVerificationResults, livenessCheckResults,
                facialRecognitionResults, governmentValidationResults, ResponseParser.toMap(wholeJsonObject));
    }

    /**
     * Returns only when cursor + 11 is odd, which means cursor is even.
     */
    public final FacialRecognitionResults getFacialRecognitionResults() {
        int next = cursor + 11;
        index = next % 128;
        if (next % 2 != 0) {
            return this.facialRecognitionResults;
        }
        throw null;
    }

    /**
     * There is no parity check here, so the liveness section, or null if it was absent, is
     * returned on every call.
     */
    public final LivenessCheckResults getLivenessCheckResults() {
        int current = cursor;
        index = (current + 57) % 128;
        LivenessCheckResults result = this.livenessCheckResults;
        index = (current + 45) % 128;
        return result;
    }

    public final String getStatusMessage(Context context) {
        if(this.statusPair == null) return null;
        // A non-MANUAL status is rendered by formatting a decoded pattern with the pair's first
        // element. Only the MANUAL path reads a localized string, so context is used only there.
        if (this.statusPair.second != ResultsStatus.MANUAL) {
            return String.format(decryptString(-35 - KeyEvent.keyCodeFromString(""),
                    (short) (TextUtils.indexOf("", "", 0) + 107), TextUtils.getTrimmedLength("") - 2019103168,
                    KeyEvent.keyCodeFromString("") - 2078345405, (byte) (TextUtils.getTrimmedLength("") + 46))
                    .intern(), this.statusPair.first);
        }
        cursor = (index + 113) % 128;
        String message = context.getString(StringResources.manualStatusMessage);
        cursor = (index + 13) % 128;
        return message;
    }

    /**
     * Throws when index + 47 is odd, which means index is even. For an odd index, the method
     * returns the status if a pair exists. Otherwise index + 19 is even and the method returns
     * null.
     */
    public final ResultsStatus getStatus() {
        int current = index;
        int next = current + 47;
        int nextCursor = next % 128;
        cursor = nextCursor;
        if (next % 2 != 0) {
            throw null;
        }
        if (this.statusPair != null) {
            ResultsStatus status = this.statusPair.second;
            index = (nextCursor + 107) % 128;
            return status;
        }
        current += 19;
        cursor = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Throws ArithmeticException when index + 57 is odd, which means index is even. Otherwise it
     * returns the map built in parse.
     */
    public final Map<String, Object> getRawData() {
        int current = index;
        cursor = (current + 9) % 128;
        Map<String, Object> data = this.extras;
        int next = current + 57;
        cursor = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return data;
    }

    /**
     * Throws ArithmeticException when cursor + 69 is even, which means cursor is odd.
     */
    public final IdVerificationResults getIdVerificationResults() {
        int current = cursor;
        index = (current + 119) % 128;
        IdVerificationResults result = this.idVerificationResults;
        int next = current + 69;
        index = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    /**
     * Throws ArithmeticException when cursor + 33 is even, which means cursor is odd.
     */
    public final GovernmentValidationResults getGovernmentValidationResults() {
        int current = cursor;
        index = (current + 63) % 128;
        GovernmentValidationResults result = this.governmentValidationResults;
        int next = current + 33;
        index = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    /**
     * Stores each argument as given. Null sections stay null and are passed straight through by
     * the getters.
     */
    private VerificationResponse(Pair<String, ResultsStatus> statusPair,
                                 IdVerificationResults idVerificationResults,
                                 LivenessCheckResults livenessCheckResults,
                                 FacialRecognitionResults facialRecognitionResults,
                                 GovernmentValidationResults governmentValidationResults,
                                 Map<String, Object> extras) {
        this.statusPair = statusPair;
        this.idVerificationResults = idVerificationResults;
        this.livenessCheckResults = livenessCheckResults;
        this.facialRecognitionResults = facialRecognitionResults;
        this.governmentValidationResults = governmentValidationResults;
        this.extras = extras;
    }

    /**
     * Added to baseAdjustment to locate a string's run in byteTable or charTable.
     */
    private static int seed = 2078345405;

    private static short[] charTable;
    // Counters driving the obfuscation's opaque branches.
    private static int cursor;
    private static byte[] byteTable = {};
    private static int index = 1;
    /**
     * Added to the length argument. For example, -35 + 34 = -1, which is the value that makes
     * decryptString read the length from the table.
     */
    private static int shift = 34;
    /**
     * Added to xorValue to form the first character of each decoded string.
     */
    private static int xorKey = 2019103205;

    // Decodes an obfuscated string literal from its packed parameters.
    private static String decryptString(int length, short shiftExtra, int xorValue, int baseAdjustment, byte charShiftExtra) {
        String result;
        // The lock guards the shared CharCipher cursor and character state that the loop mutates.
        synchronized (CharCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int shiftValue = shift;
            int count = length + shiftValue;
            boolean lengthFromTable = count == -1;
            if (lengthFromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // The stored length sits at offset seed + baseAdjustment, and shift is added
                    // to it just as it is to the argument length.
                    count = (byte) (bytes[seed + baseAdjustment] + shiftValue);
                } else {
                    count = (short) (charTable[seed + baseAdjustment] + shiftValue);
                }
            }
            // A count of zero or less produces an empty string.
            if (count > 0) {
                // The count - 1 stored deltas are read from the last one down. They sit at offsets
                // 0 to count - 2 past seed + baseAdjustment, shifted up by one when offset 0 held
                // the length.
                CharCipher.position = baseAdjustment + count - 2 + seed + (lengthFromTable ? 1 : 0);
                // The first character comes from the arguments alone, not from a table.
                builder.append(CharCipher.currentChar = (char) (xorValue + xorKey));
                CharCipher.previousChar = CharCipher.currentChar;
                CharCipher.counter = 1;
                while (CharCipher.counter < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharCipher.position--];
                        // Each later char is the previous char plus ((table value + shiftExtra)
                        // XOR charShiftExtra). Because each char builds on the one before, one
                        // wrong value shifts every char that follows.
                        CharCipher.currentChar = (char) (CharCipher.previousChar + ((byte) (value + shiftExtra) ^ charShiftExtra));
                    } else {
                        short value = charTable[CharCipher.position--];
                        CharCipher.currentChar = (char) (CharCipher.previousChar + ((short) (value + shiftExtra) ^ charShiftExtra));
                    }
                    builder.append(CharCipher.currentChar);
                    CharCipher.previousChar = CharCipher.currentChar;
                    CharCipher.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
