package com.telrofen.welcome_sdk.data.remote.beans;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.BitDecodeState;
import util.CipherState.ShiftDecodeState;
import util.ut.ErrorReporter;

public final class FlowListResponse {
    private List<Flow> flows;

    private FlowListResponse(List<Flow> flows) {
        this.flows = flows;
    }

    public static FlowListResponse parse(ResponseBody response) throws IOException {
        final String responseBody = response.string();
        final List<Flow> flows = new ArrayList<>();

        try {
            JSONArray flowsArray = new JSONArray(responseBody);
            for (int i = 0; i < flowsArray.length(); i++) {
                int next = guardCounter + 37;
                branchCounter = next % 128;
                final JSONObject flowObject = (JSONObject) flowsArray.get(i);
                if (flowObject.optBoolean(decodeShifted(249 - (android.os.Process.myTid() >> 22),
                        6 - (ViewConfiguration.getTouchSlop() >> 8), false, "",
                        4 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                    final Flow flow = new Flow();
                    flow.active = true;

                    flow.id = flowObject.optString(decodeBits(false, "", new int[]{}).intern());
                    flow.name = flowObject.optString(decodeBits(false, "", new int[]{}).intern());
                    flow.region = flowObject.optString(decodeBits(true, "", new int[]{})
                            .intern());
                    flow.autoApproveEnabled = flowObject.optBoolean(decodeBits(true, "", new int[]{})
                            .intern());
                    flow.checkMinVideoLengthRequired = true;
                    flow.checkTutorials = flowObject.optBoolean(decodeShifted(248 - (ViewConfiguration.getTapTimeout() >> 16),
                            15 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), false, "",
                            3 - TextUtils.lastIndexOf("", '0', 0, 0))
                            .intern());
                    flow.checkAuthorization = flowObject.optBoolean(decodeShifted(View.resolveSizeAndState(0, 0, 0) + 248,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 18, true, "",
                            1 - Color.argb(0, 0, 0, 0))
                            .intern());
                    flow.checkLiveness = flowObject.optBoolean(decodeShifted(246 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (byte) KeyEvent.getModifierMetaStateMask() + 14, true, "",
                            7 - ExpandableListView.getPackedPositionType(0L))
                            .intern());
                    flow.checkIdScan = flowObject.optBoolean(decodeBits(false, "", new int[]{}).intern());
                    flow.checkDocumentScan = flowObject.optBoolean(decodeShifted(244 - (ViewConfiguration.getTouchSlop() >> 8),
                            17 - TextUtils.getCapsMode("", 0, 0), true, "",
                            14 - Color.green(0)).intern());
                    flow.checkVoiceConsent = flowObject.optBoolean(decodeShifted(244 - ExpandableListView.getPackedPositionChild(0L),
                            View.resolveSize(0, 0) + 17, false, "",
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16).intern());
                    flow.companyName = flowObject.optString(decodeShifted(247 - KeyEvent.normalizeMetaState(0),
                            11 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), false, "",
                            (ViewConfiguration.getScrollBarSize() >> 8) + 11).intern());
                    flow.questionsCount = flowObject.optInt(decodeShifted(Color.argb(0, 0, 0, 0) + 251,
                            13 - TextUtils.indexOf("", '0', 0, 0), true, "",
                            11 - (ViewConfiguration.getJumpTapTimeout() >> 16))
                            .intern());
                    flow.checkLenses = flowObject.optBoolean(decodeShifted(245 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            Color.alpha(0) + 11, false, "",
                            (android.os.Process.myPid() >> 22) + 4)
                            .intern());
                    final long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    flow.checkFaceMask = flowObject.optBoolean(decodeShifted(Long.compare(groupPosition, 0L) + 240,
                            13 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), true, "",
                            ImageFormat.getBitsPerPixel(0) + 5)
                            .intern());

                    final int modulesOffset = (KeyEvent.getMaxKeyCode() >> 16) + 251;
                    final float complexValue = TypedValue.complexToFloat(0);
                    final long modulesGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    final JSONArray modulesArray = flowObject
                            .optJSONArray(decodeShifted(modulesOffset,
                                    7 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), false, "",
                                    Long.compare(modulesGroupPosition, 0L) + 3).intern());
                    final LinkedHashSet<Flow.Module> moduleSet = new LinkedHashSet<>();

                    for (int j = 0; modulesArray != null && j < modulesArray.length(); j++) {
                        final JSONObject modul = (JSONObject) modulesArray.get(j);
                        final Flow.Module module = new Flow.Module();

                        module.name = modul.optString(
                                decodeBits(false, "", new int[]{}).intern());
                        final JSONArray configurationsArray = modul
                                .optJSONArray(decodeBits(false, "", new int[]{})
                                        .intern());
                        final LinkedHashSet<String> configurationsSet = new LinkedHashSet<>();
                        for (int k = 0; configurationsArray != null && k < configurationsArray.length(); k++) {
                            configurationsSet.add((String) configurationsArray.get(k));
                        }
                        module.configurations = configurationsSet;
                        moduleSet.add(module);
                    }
                    flow.modules = moduleSet;
                    flows.add(flow);
                }
            }
            guardCounter = (branchCounter + 103) % 128;
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return new FlowListResponse(flows);
    }

    public final List<Flow> getFlows() {
        int guard = guardCounter;
        branchCounter = (guard + 19) % 128;
        List<Flow> result = flows;
        int next = guard + 23;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            return result;
        }
        throw null;
    }

	private static int charOffset = 143;
	private static char[] encodedChars = {};
	// Counters updated by control-flow obfuscation
	private static int branchCounter;
	private static int guardCounter = 1;
	
	// Decodes a string by shifting each char, rotating the result and optionally reversing it
	private static String decodeShifted(int offset, int length, boolean reverse, String encoded, int rotation) 
	{
			char[] encodedArray = encoded != null ? encoded.toCharArray() : null;
			synchronized (ShiftDecodeState.lock)
			{
				char[] decoded = new char[length];
				ShiftDecodeState.index = 0;
				while (ShiftDecodeState.index < length) 
				{
					ShiftDecodeState.current = encodedArray[ShiftDecodeState.index];
					decoded[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + offset);
					decoded[ShiftDecodeState.index] = (char) (decoded[ShiftDecodeState.index] - charOffset);
					ShiftDecodeState.index++;
				}
				if (rotation > 0) 
				{
					ShiftDecodeState.rotation = rotation;
					char[] copy = new char[length];
					System.arraycopy(decoded, 0, copy, 0, length);
					int shift = ShiftDecodeState.rotation;
					System.arraycopy(copy, 0, decoded, length - shift, shift);
					System.arraycopy(copy, ShiftDecodeState.rotation, decoded, 0, length - ShiftDecodeState.rotation);
				}
				if (reverse) 
				{
					char[] reversed = new char[length];
					ShiftDecodeState.index = 0;
					while (ShiftDecodeState.index < length) 
					{
						reversed[ShiftDecodeState.index] = decoded[(length - ShiftDecodeState.index) - 1];
						ShiftDecodeState.index++;
					}
					decoded = reversed;
				}
				return new String(decoded);
			}
	}

	// Decodes a slice of encodedChars using bit flags, rotation, reversal and a subtracted offset
	private static String decodeBits(boolean reverse, String flags, int[] params) 
	{
		try
		{
			byte[] bytes = flags != null ? flags.getBytes("") : null;
			synchronized (BitDecodeState.lock)
			{
				int start = params[0];
				int length = params[1];
				int offset = params[2];
				int rotation = params[3];
				char[] decoded = new char[length];
				System.arraycopy(encodedChars, start, decoded, 0, length);
				char previous = '\u0000';
				if (bytes != null) 
				{
					char[] unpacked = new char[length];
					BitDecodeState.index = 0;
					while (BitDecodeState.index < length) 
					{
						if (bytes[BitDecodeState.index] == 1) 
						{
							unpacked[BitDecodeState.index] = (char) (((decoded[BitDecodeState.index] << '\u0001') + '\u0001') - previous);
						} 
						else 
						{
							unpacked[BitDecodeState.index] = (char) ((decoded[BitDecodeState.index] << '\u0001') - previous);
						}
						previous = unpacked[BitDecodeState.index];
						BitDecodeState.index++;
					}
					decoded = unpacked;
				}
				if (rotation > 0) 
				{
					char[] copy = new char[length];
					System.arraycopy(decoded, 0, copy, 0, length);
					System.arraycopy(copy, 0, decoded, length - rotation, rotation);
					System.arraycopy(copy, rotation, decoded, 0, length - rotation);
				}
				if (reverse) 
				{
					char[] reversed = new char[length];
					BitDecodeState.index = 0;
					while (BitDecodeState.index < length) 
					{
						reversed[BitDecodeState.index] = decoded[(length - BitDecodeState.index) - 1];
						BitDecodeState.index++;
					}
					decoded = reversed;
				}
				if (offset > 0) 
				{
					BitDecodeState.index = 0;
					while (BitDecodeState.index < length) 
					{
						decoded[BitDecodeState.index] = (char) (decoded[BitDecodeState.index] - params[2]);
						BitDecodeState.index++;
					}
				}
				return new String(decoded);
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
