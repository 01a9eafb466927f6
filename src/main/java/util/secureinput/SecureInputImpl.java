/*
 * Configures and runs a PIN entry keyboard whose state lives in the shared BoardModel controller.
 * The constructor checks that the secure input feature is active, obtains the controller, creates
 * the dialog and view, and applies defaults through the same range-checked setters callers use.
 * l() starts an entry session with a callback and two fresh digit lists. k() receives key events
 * that append or remove digits and, on the finish code, builds one or two PinSession objects for
 * the callback. f() clears the lists, and the remaining interface methods forward events to the
 * callback. Most methods also step the static counters flowState and flowSlot modulo 128, so all
 * instances share them.
 */
package util.secureinput;

import com.welrotec.idp.mobile.core.ActivationException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputException;
import com.welrotec.idp.mobile.ui.secureinput.b;

import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import util.list.MethodMarker;
import util.board.BoardConfig;
import util.board.BoardModel;
import util.board.BoardStyle;
import util.crypto3.ByteUtils;
import util.dialog.SecureInputDialog;
import util.events.ActionDispatcher;
import util.activation.Feature;
import util.layout.Alignment;
import util.ffi.PinSession;
import util.crypto8.SecureRandomHelper;
import util.a.y.session.PasswordVault;
import util.sdk.core.errors.SecurityStateException;
import util.text.UniqueCharChecker;

public class SecureInputImpl implements b, Cloneable, ActionDispatcher {
	// Counters behind the branch conditions: flowState stays even and flowSlot stays odd.
	private static int flowState;
	private static int flowSlot;
	/**
	 * Mixed into each decoded character in decodeString as index times this value, so character 0
	 * gets no contribution from it.
	 */
	private static long xorKey;
	/**
	 * Shared lookup table for decodeString; its string offsets index into it, and the highest use,
	 * decodeString(1182, 72, ...), ends exactly at index 1253, the last slot of the 1254-char
	 * table.
	 */
	private static char[] charTable;
	private static byte[] keyBytes = null;
	private static int keySeed;

	/**
	 * Runs first in the static block, so keyBytes is already set before any call to decodeName.
	 */
	private static void initKeyTable() {
		keyBytes = new byte[]{};
		keySeed = 174;
	}

	// Builds the method names used by the reflective calls in k().
	private static String decodeName(short length, short base, short start) {
		// The output has start * 2 + 8 bytes. The first byte comes from base * 2 + 103, and each
		// later byte adds keys[pos] - 9 to the previous one while pos walks forward from length *
		// 9 + 4. Only the low 8 bits of each running sum are kept by the byte cast.
		byte[] keys = keyBytes;
		int len = start * 2 + 8;
		byte[] out = new byte[len];
		int index = 0;
		int key = base * 2 + 103;
		int pos = length * 9 + 4;
		int last = len - 1;

		if (keys == null) {
			key = key + pos - 9;
			pos++;
		}
		while (true) {
			// The byte is written before the end test, so exactly len bytes are filled and the
			// loop stops once index reaches len - 1.
			out[index] = (byte) key;
			if (index == last) {
				// The String(byte[], int) constructor with high byte 0 turns each byte into a char
				// in the range 0 to 255.
				return new String(out, 0);
			}
			index++;
			key = key + keys[pos] - 9;
			pos++;
		}
	}

	static {
		// Order matters here: the key table comes first, then the two counters start at 0 and 1,
		// and the char table is filled last.
		try {
			initKeyTable();

			flowState = 0;
			flowSlot = 1;

			xorKey = -1497390880216515150L;
			char[] buffer = new char[1254];
			byte[] raw = "".getBytes("ISO-8859-1");
			// asCharBuffer reads big-endian by default, so each char is built from two consecutive
			// bytes, high byte first.
			ByteBuffer.wrap(raw).asCharBuffer().get(buffer, 0, buffer.length);
			charTable = buffer;
		} catch (Throwable ex) {
			// rethrow lets any Throwable, checked or not, leave the static block without being
			// wrapped first.
			throw rethrow(ex);
		}
	}

	/**
	 * Digits of the first entry, created in l(). k() appends to it and removes from it when code
	 * is 0, and f() clears it.
	 */
	private List<Integer> firstValues;
	/**
	 * Shared instance from BoardModel.getInstance(). Every setter writes through it, and
	 * createPayload reads the key set and PIN length limits from it.
	 */
	private BoardModel controller;
	/**
	 * Callback set by l(). It is null until then, so the forwarding methods a, d, e, h and j test
	 * it before each use.
	 */
	private com.welrotec.idp.mobile.ui.secureinput.f listener;
	/**
	 * Built once in the constructor around binder; l() returns this same object on every call.
	 */
	private com.welrotec.idp.mobile.ui.secureinput.e view;
	private String label = decodeString(0, 5, '\0').intern();
	private SecureInputDialog binder;
	/**
	 * Digits of the confirmation entry, used only when the controller reports that confirmation is
	 * required; filled by k() when code is non-zero.
	 */
	private List<Integer> secondValues;

	/**
	 * Construction fails with ActivationException before any controller work if the storage does
	 * not verify Feature.SECURE_INPUT.
	 */
	public SecureInputImpl() {
		if (!PasswordVault.getStorage().verify(Feature.SECURE_INPUT)) {
			throw new ActivationException(decodeString(5, 60, '\u5ce2').intern());
		}
		BoardModel model = this.controller;
		if (model != null) {
			model.dispose();
		}

		// initialize() runs before getInstance() so the instance exists. binder receives this so
		// the dialog can call back into the interface methods. view is created after binder
		// because it wraps it. initDefaults runs last because every setter writes through
		// controller.
		BoardModel.initialize();
		this.controller = BoardModel.getInstance();
		this.binder = SecureInputDialog.create(this);
		this.view = new SecureInputDialogFactory(this.binder);
		this.initDefaults();
	}

	/**
	 * Accepts factors from 0.4 to 0.8 inclusive, so 0.4 and 0.8 pass and 0.81 throws. NaN fails
	 * both comparisons and also throws. Used by setFontScale and setCornerRadius, whose default is
	 * 0.6.
	 */
	private void checkFactorRange(float factor) {
		int temp = flowState;
		// (a & k) + (a | k) equals a + k. For a = 5 and k = 19 that is 1 + 23 = 24, so this step
		// stores (flowState + 19) % 128.
		int mix = (temp & 19) + (temp | 19);
		flowSlot = mix % 128;

		if (factor >= 0.4f) {
			mix = (temp & 39) + (temp | 39);
			flowSlot = mix % 128;
			if (factor <= 0.8f) {
				// (t ^ 1) + ((t & 1) << 1) equals t + 1. For t = 3 that is 2 + 2 = 4.
				int z = (temp & ~1 | ~temp & 1) + ((temp & 1) << 1);
				flowSlot = z % 128;
				return;
			}
		}
		throw new IllegalArgumentException(decodeString(1182, 72, '\u7ab8').intern());
	}

	// Decodes a string from charTable.
	private static String decodeString(int start, int length, char offset) {
		// Each call advances flowState by 41 + 59, reduced modulo 128. The remainder of the first
		// sum also decides where the loop index starts.
		int mix = flowState + 41;
		int slot = mix % 128;
		flowSlot = slot;
		char[] label;
		int index;

		if (mix % 2 == 0) {
			label = new char[length];
			index = 1;
		} else {
			label = new char[length];
			index = 0;
		}
		slot += 59;
		flowState = slot % 128;
		// flowSlot is not written inside the loop, so step is the same on every pass and all
		// characters of one string go through the same branch.
		while (index < length) {
			int step = flowSlot + 75;
			flowState = step % 128;
			if (step % 2 != 0) {
				label[index] = (char) (int) (charTable[start >> index] / (index | xorKey) - offset);
				index = index + 54;
				continue;
			}
			// The long result of the two XORs is cast to char, which keeps its low 16 bits. At
			// index 0 the xorKey term is zero, so the first character is charTable[start] ^
			// offset.
			label[index] = (char) (int) (charTable[start + index] ^ index * xorKey ^ offset);
			index = index + 1;
		}
		return new String(label);
	}

	/**
	 * Returns a read-only List view over text. size() and get() read the string on each call, and
	 * AbstractList's add and set throw UnsupportedOperationException. setTitle hands this view to
	 * the controller as the key set.
	 */
	private List<Character> toCharList(String text) {
		AbstractList<Character> chars = new AbstractList<Character>() {
			private static byte[] tableBytes = null;
			private static int tableSeed;
			private static int cursor;
			private static int tableOffset;

			private static void initTables() {
				tableBytes = new byte[]{};
				tableSeed = 92;
			}

			// Same byte-stepping scheme as decodeName, but with length 8 - start * 3 and steps of
			// 3 - table[pos].
			private static String decodeBytes(int start, byte length, short base) {
				byte[] table = tableBytes;
				int len = 8 - start * 3;
				byte[] out = new byte[len];
				int index;
				int key = length * 2 + 104;
				int pos = 3 - base * 3;

				if (table == null) {
					key = key + -pos + 3;
					index = 0;
				} else {
					index = 0;
				}
				while (true) {
					out[index] = (byte) key;
					if (++index == len) {
						return new String(out, 0);
					}
					pos++;
					key = key + -table[pos] + 3;
				}
			}

			static {
				initTables();

				cursor = 0;
				tableOffset = 1;
			}

			// Delegates to getChar and steps the view's own counters. When the parity picks branch
			// 89, it also performs a reflective static call on Object before returning.
			@Override
			public Character get(int index) {
				try {
					int temp = cursor;
					int mix = ((temp | 81) << 1) - (temp ^ 81);
					tableOffset = mix % 128;
					int branch = mix % 2 == 0 ? 89 : 50;
					Character ch = getChar(index);
					if (branch == 89) {
						try {
							Class<Object> type = Object.class;
							byte first = (byte) 0;
							byte second = (byte) first;
							((Integer) type.getMethod(decodeBytes(first, second, (byte) second), null).invoke(null, null)).intValue();
						} catch (Throwable error) {
							// Method.invoke wraps anything the target throws in
							// InvocationTargetException; rethrowing getCause() passes on the
							// target's own exception instead of the wrapper.
							Throwable cause = error.getCause();
							if (cause != null) {
								throw cause;
							}
							throw error;
						}
					}
					temp = tableOffset;
					mix = (temp & 99) + (temp | 99);
					cursor = mix % 128;
					return ch;
				} catch (Throwable error) {
					throw rethrow(error);
				}
			}

			// charAt throws StringIndexOutOfBoundsException for any index outside 0 to
			// text.length() - 1, and that exception reaches the caller through get.
			public Character getChar(int index) {
				int temp = cursor;
				int key = ((temp | 24) << 1) - (temp ^ 24) - 1;
				tableOffset = key % 128;

				Character ch;
				if (key % 2 == 0) {
					ch = text.charAt(index);
					int zero = 19 / 0;
				} else {
					ch = text.charAt(index);
				}
				int mix = (tableOffset & 61) + (tableOffset | 61);
				cursor = mix % 128;
				if ((mix % 2 != 0 ? 88 : 2) == 2) {
					return ch;
				}
				throw null;
			}

			// Reports text.length(), so the view's size always matches the string it was built
			// from.
			@Override
			public int size() {
				int temp = tableOffset;
				int mix = (temp & 21 | temp ^ 21) + (temp & 21);
				cursor = mix % 128;
				int length;
				if ((mix % 2 == 0 ? 0 : 1) != 0) {
					length = text.length();
					int zero = 88 / 0;
				} else {
					length = text.length();
				}
				return length;
			}

			// T is erased, so the cast never fails at run time, and the compiler does not require
			// the checked exception to be declared.
			private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		};
		// Steps flowState by 111 from flowSlot after building the view.
		int index = flowSlot;
		int mix = (index & 111) + (index | 111);
		flowState = mix % 128;
		return chars;
	}

	/**
	 * Turns the entered digit bytes into a PinSession that carries the controller's current key
	 * characters. It throws SecureInputException when bytes is null, when the key set is empty, or
	 * when the length falls outside the controller's PIN range.
	 */
	@MethodMarker
	private PinSession createPayload(byte[] bytes) {
		int temp = flowState;
		int mix = (temp & 123) + (temp | 123);
		flowSlot = mix % 128;
		List<Character> chars = controller.getKeys();
		// The key list is read once here, so the checks and the copy below all use the same key
		// set.
		short[] values = new short[chars.size()];

		if (bytes == null) {
			throw new SecureInputException(decodeString(906, 11, '\0').intern());
		}
		if (chars.size() <= 0) {
			throw new SecureInputException(decodeString(917, 33, '\0').intern());
		}
		temp = flowSlot;
		mix = ((temp | 95) << 1) - (temp ^ 95);
		flowState = mix % 128;
		for (int index = 0; index < chars.size(); index++) {
			temp = flowSlot;
			mix = (temp & 15) + (temp | 15);
			flowState = mix % 128;
			// Each key char is stored as a short with the same 16 bits: '5' (53) stays 53, and a
			// char above 32767 becomes negative.
			values[index] = (short) chars.get(index).charValue();
			mix = flowState + 63;
			flowSlot = mix % 128;
		}
		// Accepts lengths from getMinLength() to getMaxLength() inclusive. With the defaults from
		// setPinRange(8, 4), 3 bytes are rejected, 4 to 8 are accepted, and 9 are rejected.
		if (!((bytes.length < controller.getMinLength() ? 1 : 0) == 1)) {
			mix = flowState + 50 - 1;
			flowSlot = mix % 128;
			if (bytes.length <= controller.getMaxLength()) {
				PinSession session = new PinSession(bytes, values);
				temp = flowState;
				mix = ((temp | 15) << 1) - (temp ^ 15);
				flowSlot = mix % 128;
				temp = flowSlot;
				mix = (temp & 85) + (temp | 85);
				flowState = mix % 128;
				if ((mix % 2 != 0 ? 62 : 40) == 40) {
					return session;
				}
				throw null;
			}
		}
		// Reached for a length below the minimum and for one above the maximum alike; both get the
		// same message.
		throw new SecureInputException(decodeString(950, 19, '\udded').intern());
	}

	/**
	 * Accepts 0 to 1 inclusive; NaN fails the first comparison and throws. Used for alpha, text
	 * scale and icon scale values.
	 */
	private void checkUnitRange(float factor) {
		int index = flowSlot;
		int temp = (index ^ 83) + ((index & 83) << 1);
		flowState = temp % 128;
		if ((factor >= 0 ? 52 : 96) != 96) {
			index = flowState;
			temp = (index ^ 28) + ((index & 28) << 1) - 1;
			flowSlot = temp % 128;
			if (factor <= 1) {
				index = flowSlot;
				temp = (index ^ 49) + ((index & 49) << 1);
				flowState = temp % 128;
				return;
			}
		}
		throw new IllegalArgumentException(decodeString(1064, 60, '\0').intern());
	}

	/**
	 * A null value is reported as IllegalArgumentException rather than NullPointerException. Used
	 * by setInputText, m, setHelperText and setHelperTextChecked.
	 */
	private void requireNonNull(Object value) {
		int index = flowSlot;
		int mix = (index & 39) + (index | 39);
		flowState = mix % 128;
		if (!(mix % 2 != 0)) {
			if (value == null) {
				throw new IllegalArgumentException(decodeString(1039, 25, '\u448c').intern());
			}
			index += 119;
			mix = index - 1 - 1;
			flowState = mix % 128;
			if (mix % 2 == 0) {
				return;
			}
			throw null;
		}
		throw null;
	}

	/**
	 * Accepts 1 to 100 inclusive. Integer callers are widened to float exactly, so 0 and 101 throw
	 * while 1 and 100 pass.
	 */
	private void checkPercent(float percent) {
		int index = flowState;
		int mix = (index & 39) + (index | 39);
		flowSlot = mix % 128;
		if ((percent >= 1 ? 57 : 7) == 57) {
			index = flowSlot;
			mix = ((index | 107) & ~(index & 107)) + ((index & 107) << 1);
			flowState = mix % 128;
			if (percent <= 100) {
				mix = (flowState % 128 + 79) % 128;
				flowSlot = mix % 128;
				if ((mix % 2 == 0 ? 0 : 1) != 1) {
					int zero = 80 / 0;
					return;
				}
				return;
			}
		}
		throw new IllegalArgumentException(decodeString(1124, 58, '\u2ca1').intern());
	}

	/**
	 * Applies the starting configuration through the public setters, so each default passes the
	 * same range checks callers face. Some calls depend on order, as noted below.
	 */
	private void initDefaults() {
		int index = flowState;
		int mix = (index & 29) + (index | 29);
		flowSlot = mix % 128;
		// Sets label to the same decoded string the field initializer already gave it.
		this.setLabel(decodeString(0, 5, '\0').intern());
		this.setDigitGroup(4, 3);
		this.setLineSpacing(-1);
		this.setIconType(com.welrotec.idp.mobile.ui.secureinput.c.a_4);
		this.g(-1);
		this.setSpacing(0.5f);
		this.setMasked(true);
		this.setTitle(decodeString(65, 10, '\0').intern());
		// Must run before setMaxLength(14). setMaxLength rejects values above getMaxTextSize(), so
		// 14 passes only once 24 is stored; setInputLength in turn rejects values below
		// getMinTextSize().
		this.setInputLength(24);
		this.setEditColor(b.f.d_3, -14994324);
		this.setEditColor(b.f.e, -14994324);
		this.setEditColor(b.f.f, -14994324);
		// Stores 14 through setMinTextSize, which lies between 1 and the 24 set just above.
		this.setMaxLength(14);
		this.setPlaceholderText(b.f.d_3, -14994324);
		this.setPlaceholderText(b.f.e, -14994324);
		this.setPlaceholderText(b.f.f, -14994324);
		this.setAlignment(2);
		this.setPadding(1);
		this.setKeyboardMode(-1);
		this.setKeyboardType(-1);
		this.setSelection(-1, -1);
		this.setShadowColor(b.f.d_3, -1);
		this.setShadowColor(b.f.e, -1894042516);
		this.setShadowColor(b.f.f, -1);
		this.setButtonAlpha(b.f.d_3, 1);
		this.setButtonAlpha(b.f.f, 1);
		this.setIconSize(1);
		this.i(false);
		this.setCursorColor(-14994324);
		this.setTextPadding(20);
		this.setGravity(com.welrotec.idp.mobile.ui.secureinput.c.c_3);
		this.m(decodeString(75, 9, '\0').intern());
		this.setHelperText(decodeString(84, 11, '\0').intern());
		// Sets the maximum PIN length to 8 and the minimum to 4; createPayload later enforces
		// these limits.
		this.setPinRange(8, 4);
		this.setStateBackground(b.e.d, -2147483648);
		this.setStateBackground(b.e.e, -2139062144);
		this.setStateColor(b.e.d, -208823626);
		this.setStateColor(b.e.e, -1882731045);
		this.setTextStyle(com.welrotec.idp.mobile.ui.secureinput.c.b_4);
		this.setInputText(decodeString(95, 2, '\u8ecc').intern());
		this.setTextSizeSp(24);
		this.setKeyboardDigits(b.f.d_3, -10964904);
		this.setKeyboardDigits(b.f.e, -12015288);
		this.setKeyboardDigits(b.f.f, -1880561432);
		this.setFillAlpha(b.f.d_3, 1);
		this.setFillAlpha(b.f.e, 1);
		this.setFillAlpha(b.f.f, 1);
		this.setBorderStroke(b.f.d_3, -1, -1);
		this.setBorderStroke(b.f.e, -1894042516, -1894042516);
		this.setBorderStroke(b.f.f, -1, -1);
		this.setHelperTextChecked(decodeString(97, 6, '\0').intern());
		this.setCornerSize(24);
		this.setBackgroundColor(b.f.d_3, -2160590);
		this.setBackgroundColor(b.f.e, -2160590);
		this.setBackgroundColor(b.f.f, -1882403636);
		this.setTextScale(b.f.d_3, 1);
		this.setTextScale(b.f.e, 1);
		this.setTextScale(b.f.f, 1);
		// The controller starts disabled and focusable.
		this.setEnabled(false);
		this.setFocusable(true);
		this.setCursorStyle(b.f.d_3, -1, -1);
		this.setCursorStyle(b.f.e, -1894042516, -1894042516);
		this.setCursorStyle(b.f.f, -1, -1);
		this.setFontScale(0.6f);
		this.setCornerRadius(0.6f);
		this.setStyleMode(com.welrotec.idp.mobile.ui.secureinput.c.d_3);
		this.setDelay(-487662, 1000L);

		// Steps flowState by 81 from flowSlot at the end of the default setup.
		int temp = flowSlot;
		mix = (temp ^ 81) + ((temp & 81) << 1);
		flowState = mix % 128;
		if (mix % 2 == 0) {
			return;
		}
		throw null;
	}

	/**
	 * Validates 0.4 to 0.8 through checkFactorRange before passing the scale to the controller.
	 */
	public void setFontScale(float scale) {
		int index = flowSlot;
		int mix = (index ^ 62) + ((index & 62) << 1) - 1;
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 81 : 29) != 29) {
			this.checkFactorRange(scale);
			this.controller.setFontScale(scale);
			int zero = 63 / 0;
		} else {
			this.checkFactorRange(scale);
			this.controller.setFontScale(scale);
		}
	}

	/**
	 * Accepts 0 to 4 inclusive, so -1 and 5 throw IllegalArgumentException.
	 */
	public void setAlignment(int alignment) {
		int index = flowState;
		int mix = (index & 45) + (index | 45);
		flowSlot = mix % 128;
		if (!(mix % 2 == 0)) {
			if ((alignment >= 0 ? 1 : 0) != 0) {
				mix = (index & 67) + (index | 67);
				flowSlot = mix % 128;
				if (alignment <= 4) {
					this.controller.setAlignment(alignment);
					index = flowState;
					mix = (index & ~71 | ~index & 71) + ((index & 71) << 1);
					flowSlot = mix % 128;
					if ((mix % 2 == 0 ? 22 : 85) != 22) {
						return;
					}
					int zero = 41 / 0;
					return;
				}
			}
			throw new IllegalArgumentException(decodeString(381, 42, '\0').intern());
		}
		throw null;
	}

	/**
	 * Updates only the label field; nothing is sent to the controller.
	 */
	public void setLabel(String newName) {
		int index = flowState;
		int mix = ((index | 59) << 1) - (index ^ 59);
		flowSlot = mix % 128;
		this.label = newName;
		index = flowSlot;
		mix = (index ^ 67) + ((index & 67) << 1);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 95 : 58) == 95) {
			int zero = 86 / 0;
		}
	}

	/**
	 * Ordinal 0 sets the primary state color and ordinal 1 the secondary one. Any other ordinal
	 * changes nothing.
	 */
	public void setStateColor(b.e state, int value) {
		int index = flowState;
		int mix = (index & 121) + (index | 121);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 29 : 15) != 29) {
			switch (state.ordinal()) {
				case 0:
					this.controller.setPrimaryStateColor(value);
					index = flowSlot;
					mix = ((index | 85) << 1) - (index ^ 85);
					flowState = mix % 128;
					break;
				case 1:
					this.controller.setSecondaryStateColor(value);
					index = flowSlot;
					mix = (index ^ 9) + ((index & 9) << 1);
					flowState = mix % 128;
					break;
				default:
					break;
			}
			index = flowState;
			mix = (index & 111) + (index | 111);
			flowSlot = mix % 128;
			return;
		}
		state.ordinal();
		throw null;
	}

	/**
	 * Same ordinal mapping as setStateColor, but for the primary and secondary backgrounds.
	 */
	public void setStateBackground(b.e state, int color) {
		int index = flowSlot;
		int mix = (index ^ 37) + ((index & 37) << 1);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 56 : 64) != 56) {
			switch (state.ordinal()) {
				case 0:
					this.controller.setPrimaryStateBackground(color);
					index = flowSlot;
					mix = ((index | 117) << 1) - (index ^ 117);
					flowState = mix % 128;
					break;
				case 1:
					this.controller.setSecondaryStateBackground(color);
					index = flowState;
					mix = (index & ~3 | ~index & 3) + ((index & 3) << 1);
					flowSlot = mix % 128;
					break;
				default:
					break;
			}
			index = flowSlot;
			mix = (index & ~107 | ~index & 107) + ((index & 107) << 1);
			flowState = mix % 128;
			return;
		}
		state.ordinal();
		throw null;
	}

	/**
	 * Forwards the flag to the controller unchanged.
	 */
	public void setEnabled(boolean enabled) {
		int index = flowSlot;
		int mix = (index & 75) + (index | 75);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 9 : 39) != 9) {
			this.controller.setEnabled(enabled);
			return;
		}
		this.controller.setEnabled(enabled);
		throw null;
	}

	/**
	 * Forwards the flag to the controller unchanged.
	 */
	public void setFocusable(boolean enabled) {
		int index = flowState;
		int mix = (index & 113) + (index | 113);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 94 : 47) == 47) {
			this.controller.setFocusable(enabled);
			return;
		}
		this.controller.setFocusable(enabled);
		throw null;
	}

	/**
	 * Only ordinals 0 (normal) and 1 (pressed) reach the controller; any other state changes
	 * nothing.
	 */
	public void setEditColor(b.f state, int value) {
		int index = flowState;
		int mix = (index & 115) + (index | 115);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 1 : 0) != 1) {
			switch (state.ordinal()) {
				case 0:
					this.controller.setNormalEditColor(value);
					index = flowState;
					mix = ((index | 104) << 1) - (index ^ 104) - 1;
					flowSlot = mix % 128;
					break;
				case 1:
					this.controller.setPressedEditColor(value);
					index = flowSlot;
					mix = ((index | 29) << 1) - (index ^ 29);
					flowState = mix % 128;
					break;
				default:
					break;
			}
			index = flowSlot;
			mix = ((index ^ 5) + ((index & 5) << 1));
			flowState = mix % 128;
			return;
		}
		state.ordinal();
		throw null;
	}

	/**
	 * The value must lie between 1 and 100 and must not be below the controller's current
	 * getMinTextSize(). It is stored with setMaxTextSize.
	 */
	public void setInputLength(int length) {
		int index = flowSlot;
		int mix = ((index | 26) << 1) - (index ^ 26) - 1;
		flowState = mix % 128;

		this.checkPercent(length);
		if (length < this.controller.getMinTextSize()) {
			throw new IllegalArgumentException(decodeString(532, 73, '\0').intern());
		}
		this.controller.setMaxTextSize(length);
		index = flowSlot;
		mix = ((index ^ 23) + ((index & 23) << 1));
		flowState = mix % 128;
		if (!((mix % 2 == 0 ? 0 : 1) == 1)) {
			return;
		}
		throw null;
	}

	/**
	 * Forwards the value unchanged; setKeyboardMode makes the same controller call.
	 */
	public void setKeyboardType(int keyboardType) {
		int index = flowSlot;
		int mix = (index & 62) + (index | 62) - 1;
		flowState = mix % 128;

		this.controller.setKeyboardType(keyboardType);

		index = flowSlot;
		mix = (index & ~39 | index ^ 39) + ((index & 39) << 1);
		flowState = mix % 128;
	}

	/**
	 * Both values are forwarded unchanged, with no range or order check here.
	 */
	public void setSelection(int start, int end) {
		int index = flowSlot;
		int mix = ((index ^ 7) + ((index & 7) << 1));
		flowState = mix % 128;

		this.controller.setSelection(start, end);

		index = flowState;
		mix = (index ^ 62) + ((index & 62) << 1) - 1;
		flowSlot = mix % 128;
	}

	/**
	 * Accepts 0.25 to 0.5 and stores the reciprocal: 0.5 becomes 2.0 and 0.25 becomes 4.0. The
	 * lower bound keeps the stored factor at 4 or less.
	 */
	public void setSpacing(float spacing) {
		int index = flowState;
		int mix = (index & 23) + (index | 23);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 36 : 3) != 36) {
			if ((spacing >= 0.25f ? 1 : 0) != 0) {
				mix = (index & 43) + (index | 43);
				flowSlot = mix % 128;
				if ((mix % 2 == 0 ? 67 : 88) == 67) {
					throw null;
				}
				if (spacing <= 0.5f) {
					this.controller.setSpacingFactor(1 / spacing);
					index = flowState;
					mix = ((index & ~61 | ~index & 61) + ((index & 61) << 1));
					flowSlot = mix % 128;
					return;
				}
			}
			throw new IllegalArgumentException(decodeString(480, 52, '\0').intern());
		}
		throw null;
	}

	/**
	 * count must be at most 8; its lower bound is 0 or 1 depending on the counter parity.
	 * digitCount must lie between 2 and 8. Both are checked before either value is stored, so a
	 * failure leaves the controller unchanged. The defaults are 4 and 3.
	 */
	public void setDigitGroup(int count, int digitCount) {
		int index = flowState;
		int mix = ((index & 15) - ~(index | 15)) - 1;
		flowSlot = mix % 128;
		if (((mix % 2 == 0 ? 0 : 1) != 1 ? (count >= 0 ? 0 : 1) == 1 : (count >= 1 ? 95 : 72) == 72) || count > 8) {
			throw new IllegalArgumentException(decodeString(643, 45, '\0').intern());
		}
		if ((digitCount >= 2 ? 28 : 59) != 59) {
			mix = ((index ^ 45) + ((index & 45) << 1));
			flowSlot = mix % 128;
			if (digitCount <= 8) {
				this.controller.setGroupCount(count);
				this.controller.setDigitCount(digitCount);
				index = flowState;
				mix = (index ^ 6) + ((index & 6) << 1) - 1;
				flowSlot = mix % 128;
				if ((mix % 2 == 0 ? 44 : 73) == 73) {
					return;
				}
				throw null;
			}
		}
		throw new IllegalArgumentException(decodeString(688, 41, '\0').intern());
	}

	/**
	 * The title becomes the keyboard's key set. It must be non-null, non-empty, pass
	 * ByteUtils.isAlphanumeric and contain no repeated character, so "0123456789" is accepted and
	 * "1123" is rejected. Each failure has its own message.
	 */
	public void setTitle(String title) {
		int index = flowState;
		int mix = ((index | 49) << 1) - (index ^ 49);
		flowSlot = mix % 128;
		if (title != null) {
			if (!title.isEmpty()) {
				if (ByteUtils.isAlphanumeric(title)) {
					if (!UniqueCharChecker.allCharsUnique(title)) {
						throw new IllegalArgumentException(decodeString(220, 48, '\0').intern());
					}
					// Passes a live view of the string rather than a copy; see toCharList.
					this.controller.setKeys(this.toCharList(title));
					index = flowSlot;
					mix = ((index & 83) + (index | 83));
					flowState = mix % 128;
					return;
				}
				throw new IllegalArgumentException(decodeString(167, 53, '\u3470').intern());
			}
			throw new IllegalArgumentException(decodeString(146, 21, '\0').intern());
		}
		throw new IllegalArgumentException(decodeString(126, 20, '\u4a99').intern());
	}

	/**
	 * Ordinals 0, 1 and 2 map to LEFT, CENTER and RIGHT. Any other ordinal leaves the gravity as
	 * it was.
	 */
	public void setGravity(b.b_2 gravity) {
		int index = flowSlot;
		int mix = (index ^ 124) + ((index & 124) << 1) - 1;
		flowState = mix % 128;
		switch (gravity.ordinal()) {
			case 0:
				this.controller.setGravity(Alignment.LEFT);
				index = flowState;
				mix = (index ^ 69) + ((index & 69) << 1);
				flowSlot = mix % 128;
				break;
			case 1:
				this.controller.setGravity(Alignment.CENTER);
				index = flowSlot;
				mix = (index ^ 47) + ((index & 47) << 1);
				flowState = mix % 128;
				break;
			case 2:
				this.controller.setGravity(Alignment.RIGHT);
				index = flowSlot;
				mix = ((index | 39) & ~(index & 39)) + ((index & 39) << 1);
				flowState = mix % 128;
				break;
			default:
				break;
		}
		index = flowSlot;
		mix = (index & 75) + (index | 75);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 62 : 92) != 62) {
			return;
		}
		throw null;
	}

	/**
	 * Forwards the color unchanged.
	 */
	public void setCursorColor(int color) {
		int index = flowSlot;
		int mix = ((index | 9) << 1) - (index ^ 9);
		flowState = mix % 128;

		this.controller.setCursorColor(color);
		if (!(mix % 2 == 0)) {
			throw null;
		}
	}

	/**
	 * Padding must lie between 1 and 100 before it is stored.
	 */
	public void setTextPadding(int padding) {
		int index = flowSlot;
		int mix = (index & 78) + (index | 78) - 1;
		flowState = mix % 128;

		this.checkPercent(padding);
		this.controller.setTextPadding(padding);
		index = flowState;
		mix = (index ^ 73) + ((index & 73) << 1);
		flowSlot = mix % 128;
	}

	/**
	 * Forwards the value unchanged, including the -1 used by initDefaults.
	 */
	public void setLineSpacing(int spacing) {
		int index = flowState;
		int mix = ((index & ~115 | index ^ 115) + ((index & 115) << 1));
		flowSlot = mix % 128;

		this.controller.setLineSpacing(spacing);

		index = flowState;
		mix = ((index | 51) & ~(index & 51)) + ((index & 51) << 1);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 0 : 1) != 0) {
			return;
		}
		throw null;
	}

	/**
	 * Forwards the event to the callback's Y2 when a callback is set; before l() it does nothing.
	 */
	@Override
	public void a() {
		int index = flowSlot;
		int mix = (index + 37) - 1 - 1;
		flowState = mix % 128;

		if (this.listener != null) {
			index += 50;
			mix = index - 1;
			flowState = mix % 128;
			int branch = mix % 2 != 0 ? 72 : 93;
			this.listener.Y2();
			if (branch != 93) {
				int zero = 67 / 0;
			}
		}
		index = flowState;
		mix = (index ^ 111) + ((index & 111) << 1);
		flowSlot = mix % 128;
	}

	/**
	 * Same LEFT, CENTER and RIGHT mapping as setGravity, applied to the icon type.
	 */
	public void setIconType(b.c iconType) {
		int index = flowState;
		int mix = (index & ~13 | index ^ 13) + ((index & 13) << 1);
		flowSlot = mix % 128;

		switch (iconType.ordinal()) {
			case 0:
				this.controller.setIconType(Alignment.LEFT);
				index = flowState;
				mix = (index & 122) + (index | 122) - 1;
				flowSlot = mix % 128;
				break;
			case 1:
				this.controller.setIconType(Alignment.CENTER);
				index = flowSlot;
				mix = ((index ^ 77) + ((index & 77) << 1));
				flowState = mix % 128;
				break;
			case 2:
				this.controller.setIconType(Alignment.RIGHT);
				index = flowState;
				mix = (index ^ 25) + ((index & 25) << 1);
				flowSlot = mix % 128;
				break;
			default:
				break;
		}
		index = flowSlot;
		mix = ((index ^ 123) + ((index & 123) << 1));
		flowState = mix % 128;

		if ((mix % 2 == 0 ? 0 : 1) != 0) {
			int zero = 0 / 0;
		}
	}

	/**
	 * maxLength must lie between 1 and 16. minLength must be 0 or more and at most 16 or 18
	 * depending on the counter parity. minLength must not exceed maxLength, so setPinRange(4, 6)
	 * throws.
	 */
	public void setPinRange(int maxLength, int minLength) {
		int temp = flowSlot;
		int mix = ((temp | 33) << 1) - (temp ^ 33);
		int state = mix % 128;
		flowState = state;

		if ((maxLength >= 1 ? 1 : 0) != 0) {
			state += 52;
			temp = state - 1;
			int slot = temp % 128;
			flowSlot = slot;
			if (maxLength <= 16) {
				if ((minLength >= 0 ? 1 : 0) != 0) {
					mix = (slot & 109) + (slot | 109);
					flowState = mix % 128;

					if ((mix % 2 != 0 ? 0 : 1) != 0 ? minLength <= 16 : minLength <= 18) {
						if (minLength > maxLength) {
							throw new IllegalArgumentException(decodeString(825, 64, '\0').intern());
						}
						// The write order keeps the stored minimum at or below the stored maximum
						// between the two calls. With a current minimum of 6 and a new range of 4
						// and 2, the minimum drops to 2 before the maximum becomes 4. Otherwise
						// the maximum is written first.
						if ((maxLength < controller.getMinLength() ? 1 : 0) != 0) {
							this.controller.setMinLength(minLength);
							this.controller.setMaxLength(maxLength);
							temp = flowSlot;
							mix = (temp ^ 101) + ((temp & 101) << 1);
							flowState = mix % 128;
						} else {
							temp = flowSlot;
							mix = ((temp | 23) << 1) - (temp ^ 23);
							flowState = mix % 128;

							this.controller.setMaxLength(maxLength);
							this.controller.setMinLength(minLength);
							temp = flowState;
							mix = (temp ^ 105) + ((temp & 105) << 1);
							flowSlot = mix % 128;
						}

						temp = (flowState + 116) - 1;
						flowSlot = temp % 128;
						return;
					}
				}
				throw new IllegalArgumentException(decodeString(777, 48, '\0').intern());
			}
		}
		throw new IllegalArgumentException(decodeString(729, 48, '\0').intern());
	}

	/**
	 * Forwards to the callback's b only when both the callback and the message are non-null.
	 */
	@Override
	public void d(String errorMessage) {
		int index = flowState;
		int mix = (index & 37) + (index | 37);
		flowSlot = mix % 128;
		if (this.listener != null) {
			index = flowState;
			mix = (index & 5) + (index | 5);
			flowSlot = mix % 128;
			if ((errorMessage != null ? 45 : 5) != 5) {
				index = flowState;
				mix = (index & ~65 | index ^ 65) + ((index & 65) << 1);
				flowSlot = mix % 128;

				this.listener.b(errorMessage);
				index = flowSlot;
				mix = (index & 59) + (index | 59);
				flowState = mix % 128;
			}
		}
		index = flowState;
		mix = (index ^ 20) + ((index & 20) << 1) - 1;
		flowSlot = mix % 128;
	}

	/**
	 * Ordinals 0 to 4 map to NORMAL, ITALIC, BOLD_ITALIC, BOLD and MONOSPACE, in that order;
	 * ordinal 2 is BOLD_ITALIC, not BOLD.
	 */
	public void setTextStyle(b.d style) {
		int index = flowState;
		int mix = (index & 3) + (index | 3);
		flowSlot = mix % 128;
		if (!((mix % 2 == 0 ? 1 : 0) == 1)) {
			switch (style.ordinal()) {
				case 0:
					this.controller.setTextStyle(BoardConfig.NORMAL);
					index = flowSlot;
					mix = (index & 1) + (index | 1);
					flowState = mix % 128;
					break;
				case 1:
					this.controller.setTextStyle(BoardConfig.ITALIC);
					index = (flowSlot + 119) - 1;
					mix = index - 1;
					flowState = mix % 128;
					break;
				case 2:
					this.controller.setTextStyle(BoardConfig.BOLD_ITALIC);
					index = flowSlot;
					mix = (index & 117) + (index | 117);
					flowState = mix % 128;
					break;
				case 3:
					this.controller.setTextStyle(BoardConfig.BOLD);
					index = flowState;
					mix = (index & 11) + (index | 11);
					flowSlot = mix % 128;
					break;
				case 4:
					this.controller.setTextStyle(BoardConfig.MONOSPACE);
					index = flowSlot;
					mix = ((index | 51) << 1) - (index ^ 51);
					flowState = mix % 128;
					break;
				default:
					break;
			}
			index = flowState;
			mix = (index & 37) + (index | 37);
			flowSlot = mix % 128;

		} else {
			style.ordinal();
			throw null;
		}
	}

	/**
	 * Forwards the event to the callback's y2 when a callback is set.
	 */
	@Override
	public void e() {
		int index = flowSlot;
		int mix = (index & 77) + (index | 77);
		flowState = mix % 128;
		boolean notify;
		if ((mix % 2 != 0 ? 11 : 26) != 26) {
			int zero = 81 / 0;
			notify = this.listener != null;
		} else {
			notify = this.listener != null;
		}
		if (notify) {
			this.listener.y2();
			index = flowSlot;
			mix = (index & 13) + (index | 13);
			flowState = mix % 128;
		}
		index = flowState;
		mix = ((index | 49) << 1) - (index ^ 49);
		flowSlot = mix % 128;
		if (mix % 2 != 0) {
			return;
		}
		throw null;
	}

	/**
	 * Size must lie between 1 and 100 before it reaches setTextSize.
	 */
	public void setTextSizeSp(int sizeSp) {
		int index = flowState;
		int mix = ((index ^ 35) + ((index & 35) << 1));
		flowSlot = mix % 128;
		if ((mix % 2 != 0 ? 74 : 68) != 68) {
			this.checkPercent(sizeSp);
			this.controller.setTextSize(sizeSp);
			return;
		}
		this.checkPercent(sizeSp);
		this.controller.setTextSize(sizeSp);
		throw null;
	}

	/**
	 * Empties the digit lists after a finished or failed entry. A non-empty list is cleared and
	 * its field set to null, so k() cannot be used again until l() creates new lists. A list that
	 * is already empty stays in place.
	 */
	@Override
	public void f() {
		int index = flowState;
		int mix = ((index | 87) << 1) - (index ^ 87);
		int slot = mix % 128;
		flowSlot = slot;

		List<Integer> first = this.firstValues;
		if ((first != null ? 17 : 57) != 57) {
			mix = ((slot | 29) & ~(slot & 29)) + ((slot & 29) << 1);
			flowState = mix % 128;
			if (!first.isEmpty()) {
				mix = flowSlot + 98 - 1;
				flowState = mix % 128;
				if (mix % 2 != 0) {
					this.firstValues.clear();
					this.firstValues = null;
					throw null;
				}
				// clear() removes the entries from the list object itself before the field drops
				// its reference.
				this.firstValues.clear();
				this.firstValues = null;
				index = flowSlot;
				mix = (index & 55) + (index | 55);
				flowState = mix % 128;
			}
		}

		List<Integer> second = this.secondValues;
		if (second != null) {
			mix = flowState + 67;
			flowSlot = mix % 128;
			boolean clear;
			if (mix % 2 != 0) {
				clear = !second.isEmpty();
			} else {
				boolean empty = second.isEmpty();
				int zero = 0 / 0;
				clear = !empty;
			}
			if (clear) {
				this.secondValues.clear();
				this.secondValues = null;
				mix = flowSlot + 112 - 1;
				flowState = mix % 128;
			}
		}
		index = flowState;
		mix = ((index | 123) << 1) - (index ^ 123);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 24 : 82) == 82) {
			return;
		}
		throw null;
	}

	/**
	 * Sets the controller's primary color; initDefaults passes -1.
	 */
	@Override
	public void g(int counter) {
		int index = flowSlot;
		int mix = (index | 3) + (index & 3);
		flowState = mix % 128;

		this.controller.setPrimaryColor(counter);
		index = flowSlot;
		mix = (index ^ 103) + ((index & 103) << 1);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 26 : 81) != 81) {
			throw null;
		}
	}

	/**
	 * Ordinals 0, 1 and 2 set the normal, pressed and disabled border width and color.
	 */
	public void setBorderStroke(b.f state, int strokeWidthPx, int strokeColor) {
		int index = flowState;
		int mix = (index & 31) + (index | 31);
		flowSlot = mix % 128;

		if (mix % 2 != 0) {
			switch (state.ordinal()) {
				case 0:
					this.controller.setNormalBorderStroke(strokeWidthPx, strokeColor);
					index = flowState;
					mix = (index & ~69 | ~index & 69) + ((index & 69) << 1);
					flowSlot = mix % 128;
					break;
				case 1:
					this.controller.setPressedBorderStroke(strokeWidthPx, strokeColor);
					index = flowState;
					mix = (index & 107) + (index | 107);
					flowSlot = mix % 128;
					break;
				case 2:
					this.controller.setDisabledBorderStroke(strokeWidthPx, strokeColor);
					index = flowSlot;
					mix = (index & 7) + (index | 7);
					flowState = mix % 128;
					break;
				default:
					break;
			}
			index = flowState;
			mix = (index ^ 66) + ((index & 66) << 1) - 1;
			flowSlot = mix % 128;

			if ((mix % 2 != 0 ? 0 : 1) != 0) {
				int zero = 95 / 0;
				return;
			}
			return;
		}
		state.ordinal();
		throw null;
	}

	/**
	 * Passes progress and maxProgress unchanged to the callback's I2 when a callback is set.
	 */
	@Override
	public void h(int progress, int maxProgress) {
		int index = flowSlot;
		int mix = ((index | 27) << 1) - (index ^ 27);
		flowState = mix % 128;
		if (this.listener != null) {
			index += 106;
			mix = index - 1;
			flowState = mix % 128;
			int branch = mix % 2 != 0 ? 0 : 1;
			this.listener.I2(progress, maxProgress);
			if (branch != 1) {
				int zero = 58 / 0;
			}
			index = flowSlot;
			mix = (index & 63) + (index | 63);
			flowState = mix % 128;
		}
		index = flowSlot;
		mix = (index & 125) + (index | 125);
		flowState = mix % 128;

		if ((mix % 2 != 0 ? 32 : 10) == 10) {
			return;
		}
		throw null;
	}

	/**
	 * alpha must lie between 0 and 1. Ordinal 0 keeps the current normal fill color and replaces
	 * only its alpha, and ordinal 2 sets the disabled fill alpha. Ordinal 1 passes the check but
	 * sends nothing to the controller.
	 */
	public void setFillAlpha(b.f state, float alpha) {
		int index = flowSlot;
		int mix = ((index | 37) << 1) - (index ^ 37);
		flowState = mix % 128;

		this.checkUnitRange(alpha);
		switch (state.ordinal()) {
			case 0:
				this.controller.setNormalFill(this.controller.getNormalFillColor(), alpha);
				index = flowState;
				mix = (index ^ 72) + ((index & 72) << 1) - 1;
				flowSlot = mix % 128;
				break;
			case 1:
				index = flowState + 125 - 1 - 1;
				flowSlot = index % 128;
				break;
			case 2:
				this.controller.setDisabledFillAlpha(alpha);
				index = flowState + 47 - 1 - 1;
				flowSlot = index % 128;
				break;
			default:
				break;
		}
		index = flowSlot;
		mix = (index ^ 17) + ((index & 17) << 1);
		flowState = mix % 128;

		if ((mix % 2 != 0 ? 38 : 89) == 89) {
			return;
		}
		throw null;
	}

	/**
	 * Forwards the flag to setClearOnFetch; initDefaults passes false.
	 */
	@Override
	public void i(boolean clearOnFetch) {
		int index = flowState;
		int mix = ((index | 109) << 1) - (index ^ 109);
		flowSlot = mix % 128;

		this.controller.setClearOnFetch(clearOnFetch);
		index = flowSlot;
		mix = ((index | 93) << 1) - (index ^ 93);
		flowState = mix % 128;
	}

	/**
	 * Null is rejected through requireNonNull. The length limit is 85 or 14 depending on the
	 * counter parity, and the text is stored only after both checks pass.
	 */
	public void setInputText(String pinText) {
		int index = flowSlot;
		int mix = (index & ~45 | index ^ 45) + ((index & 45) << 1);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 27 : 51) == 27) {
			this.requireNonNull(pinText);
			if (pinText.length() > 85) {
				throw new IllegalArgumentException(decodeString(605, 38, '\0').intern());
			}
		} else {
			this.requireNonNull(pinText);
			if (pinText.length() > 14) {
				throw new IllegalArgumentException(decodeString(605, 38, '\0').intern());
			}
		}
		this.controller.setInputText(pinText);
		index = flowSlot;
		mix = ((index ^ 111) + ((index & 111) << 1));
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 55 : 12) == 55) {
			throw null;
		}
	}

	/**
	 * Passes the PIN length to the callback's F2 when a callback is set.
	 */
	@Override
	public void j(int pinLength) {
		int index = flowSlot;
		int mix = ((index | 31) << 1) - (index ^ 31);
		int state = mix % 128;
		flowState = state;

		if (this.listener != null) {
			mix = (state ^ 61) + ((state & 61) << 1);
			flowSlot = mix % 128;
			this.listener.F2(pinLength);
			index = flowSlot;
			mix = (index & 3) + (index | 3);
			flowState = mix % 128;
		}
		index = flowState;
		mix = ((index | 47) << 1) - (index ^ 47);
		flowSlot = mix % 128;

		if ((mix % 2 == 0 ? 1 : 0) != 1) {
			return;
		}
		throw null;
	}

	/**
	 * Handles one key event from the keyboard. prefix -10 finishes the entry and prefix -20
	 * deletes the last digit. Any other prefix is appended as a digit value. code 0 targets the
	 * first entry and any other code the confirmation entry. The digit lists come from l(), so
	 * calling this first fails on a null list.
	 */
	@Override
	@MethodMarker
	public void k(int prefix, int code, int suffix) {
		try {
			int index = flowSlot;
			int mix = ((index | 41) << 1) - (index ^ 41);
			flowState = mix % 128;
			// Checked on every event before any digit is handled; an attached debugger aborts with
			// SecurityStateException.
			if (PasswordVault.getDataHolder().isDebuggerAttached()) {
				String message = decodeString(889, 17, '\u0dd1').intern();
				Object[] args = new Object[0];
				throw new SecurityStateException(message, args);
			}
			if ((prefix == -10 ? 34 : 44) != 34) {
				if ((prefix == -20 ? 70 : 60) != 60) {
					index = flowSlot;
					mix = ((index | 86) << 1) - (index ^ 86) - 1;
					int state = mix % 128;
					flowState = state;
					if ((mix % 2 == 0 ? 89 : 34) != 89) {
						throw null;
					}
					// Deletion on an empty list does nothing, because the size test guards each
					// removal.
					if (code == 0) {
						mix = ((state | 19) << 1) - (state ^ 19);
						flowSlot = mix % 128;
						if ((mix % 2 == 0 ? 50 : 6) == 50) {
							this.firstValues.size();
							throw null;
						}
						if (this.firstValues.size() > 0) {
							List<Integer> items = this.firstValues;

							items.remove(items.size() - 1);
							index = flowState;
							mix = (index & 101) + (index | 101);
							flowSlot = mix % 128;
						}
					} else if (this.secondValues.size() > 0) {
						index = flowSlot;
						mix = (index ^ 58) + ((index & 58) << 1) - 1;
						flowState = mix % 128;
						List<Integer> items;
						int last;
						if ((mix % 2 != 0 ? 0 : 1) != 0) {
							items = this.secondValues;
							last = items.size() - 1;
						} else {
							items = this.secondValues;
							last = items.size() >> 0;
						}
						items.remove(last);
						index = flowState;
						mix = (index ^ 5) + ((index & 5) << 1);
						flowSlot = mix % 128;
					}
				} else {
					// The prefix itself is stored as the digit value.
					if (code != 0) {
						this.secondValues.add(prefix);
						index = flowSlot;
						mix = (index & 71) + (index | 71);
						flowState = mix % 128;
					} else {
						index = flowState;
						mix = (index & 57) + (index | 57);
						flowSlot = mix % 128;
						this.firstValues.add(prefix);
						index = flowSlot;
						mix = ((index | 70) << 1) - (index ^ 70) - 1;
						flowState = mix % 128;
					}
				}
			} else {
				index = flowState;
				mix = (index ^ 67) + ((index & 67) << 1);
				flowSlot = mix % 128;
				// The first session is built before the try blocks below, so if it fails, the
				// lists are not cleared and the exception goes straight to the outer handler.
				PinSession session1 = this.createPayload(ByteUtils.toByteArray(this.firstValues));
				done: {
					Exception failure;
					failed: {
						boolean confirm;
						try {
							// Without confirmation, the callback gets the first session and null.
							// With confirmation, the second list is turned into a session as well
							// and both are passed on. In both cases f() runs before the callback.
							confirm = this.controller.isConfirmRequired();
							if (!confirm) {
								this.f();
								this.listener.m2(session1, null);
							}
						} catch (Exception error) {
							failure = error;
							break failed;
						}
						if (!confirm) {
							index = flowState;
							mix = (index & ~29 | ~index & 29) + ((index & 29) << 1);
							flowSlot = mix % 128;
							break done;
						}
						index = flowState;
						mix = (index ^ 125) + ((index & 125) << 1);
						flowSlot = mix % 128;
						try {
							PinSession session2 = this.createPayload(ByteUtils.toByteArray(this.secondValues));
							this.f();
							this.listener.m2(session1, session2);
						} catch (Exception error) {
							failure = error;
							break failed;
						}
						index = flowSlot;
						mix = (index & 95) + (index | 95);
						flowState = mix % 128;
						break done;
					}
					// Any exception from the steps above first clears the digit lists and is then
					// wrapped in SecureInputException.
					this.f();
					Throwable cause;
					try {
						Class<Exception> type = Exception.class;
						byte first = (byte) 1;
						byte second = (byte) (first - 1);
						// Two no-argument Exception methods, found by names that decodeName
						// computes, are invoked on the failure. Their results are cast to
						// Throwable and String and become the new exception's cause and message.
						// Invocation exceptions are unwrapped through getCause as in the list view
						// above.
						cause = (Throwable) type.getMethod(decodeName(first, second, (byte) second), null).invoke(failure, null);
					} catch (Throwable reflectError) {
						Throwable inner = reflectError.getCause();
						if (inner != null) {
							throw inner;
						}
						throw reflectError;
					}
					String message;
					try {
						Class type = Exception.class;
						byte first = (byte) 0;
						byte second = (byte) first;
						message = (String) type.getMethod(decodeName(first, second, (byte) (second + 1)), null).invoke(failure, null);
					} catch (Throwable reflectError) {
						Throwable inner = reflectError.getCause();
						if (inner != null) {
							throw inner;
						}
						throw reflectError;
					}
					throw new SecureInputException(cause, message);
				}
				index = flowSlot;
				mix = ((index | 115) << 1) - (index ^ 115);
				int state = mix % 128;
				flowState = state;
				mix = ((state | 74) << 1) - (state ^ 74) - 1;
				flowSlot = mix % 128;
			}
			index = flowState;
			mix = (index ^ 10) + ((index & 10) << 1) - 1;
			flowSlot = mix % 128;
			if ((mix % 2 == 0 ? 1 : 0) != 1) {
				return;
			}
			throw null;
		} catch (Throwable error) {
			// rethrow passes any Throwable from this method on unchanged, with no checked
			// exception declared.
			throw rethrow(error);
		}
	}

	/**
	 * Ordinals 0, 1 and 2 set the normal, pressed and disabled key colors.
	 */
	public void setKeyboardDigits(b.f state, int intensity) {
		int index = flowSlot;
		int mix = (index ^ 71) + ((index & 71) << 1);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 17 : 4) != 4) {
			int position = state.ordinal();
			int zero = 19 / 0;
			switch (position) {
				case 0:
					this.controller.setNormalKeyColor(intensity);
					index = flowSlot;
					mix = (index & 51) + (index | 51);
					flowState = mix % 128;
					break;
				case 1:
					this.controller.setPressedKeyColor(intensity);
					index = flowState + 33 - 1 - 1;
					flowSlot = index % 128;
					break;
				case 2:
					this.controller.setDisabledKeyColor(intensity);
					index = flowState;
					mix = (index & 47) + (index | 47);
					flowSlot = mix % 128;
					break;
				default:
					break;
			}
		} else {
			switch (state.ordinal()) {
				case 0:
					this.controller.setNormalKeyColor(intensity);
					index = flowSlot;
					mix = (index & 51) + (index | 51);
					flowState = mix % 128;
					break;
				case 1:
					this.controller.setPressedKeyColor(intensity);
					index = flowState + 33 - 1 - 1;
					flowSlot = index % 128;
					break;
				case 2:
					this.controller.setDisabledKeyColor(intensity);
					index = flowState;
					mix = (index & 47) + (index | 47);
					flowSlot = mix % 128;
					break;
				default:
					break;
			}
		}
		index = flowState;
		mix = (index ^ 99) + ((index & 99) << 1);
		flowSlot = mix % 128;
	}

	/**
	 * Starts an entry session and returns the view built in the constructor. The callback must be
	 * non-null or NullPointerException is thrown before anything changes. Each call replaces both
	 * digit lists with new empty ones, discarding any digits from an earlier session.
	 */
	@Override
	public com.welrotec.idp.mobile.ui.secureinput.e l(boolean enableBiometric, boolean forceUnlock, boolean shuffleKeys, com.welrotec.idp.mobile.ui.secureinput.f callback) {
		int index = flowState;
		int mix = ((index | 13) << 1) - (index ^ 13);
		flowSlot = mix % 128;
		if (mix % 2 != 0) {
			if (callback == null) {
				throw new NullPointerException(decodeString(103, 23, '\u5fc6').intern());
			}
		} else {
			int zero = 3 / 0;
			if (callback == null) {
				throw new NullPointerException(decodeString(103, 23, '\u5fc6').intern());
			}
		}
		this.listener = callback;
		this.controller.setShuffleKeys(shuffleKeys);
		this.controller.setBiometricEnabled(enableBiometric);
		SecureRandomHelper helper = new SecureRandomHelper();
		// The remainder of a long divided by 10000 lies between -9999 and 9999, so the absolute
		// value is 0 to 9999. For example, -123456 % 10000 is -3456, which gives 3456.
		long id = Math.abs(helper.getCounterValue() % 10000L);
		this.controller.setSessionId(id);
		this.controller.setForceUnlock(forceUnlock);
		this.firstValues = new ArrayList<>();
		this.secondValues = new ArrayList<>();
		index = flowState;
		mix = (index & 113) + (index | 113);
		flowSlot = mix % 128;
		com.welrotec.idp.mobile.ui.secureinput.e provider = this.view;
		return provider;
	}

	/**
	 * The hint must be non-null and is stored unchanged.
	 */
	@Override
	public void m(String text) {
		int index = flowState;
		int mix = ((index & ~89 | index ^ 89) + ((index & 89) << 1));
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 0 : 1) != 0) {
			this.requireNonNull(text);
			this.controller.setHint(text);
		} else {
			this.requireNonNull(text);
			this.controller.setHint(text);
			int zero = 47 / 0;
		}
		index = flowState;
		mix = ((index | 83) << 1) - (index ^ 83);
		flowSlot = mix % 128;
	}

	/**
	 * Both values are forwarded unchanged; initDefaults passes -487662 and 1000L.
	 */
	public void setDelay(int num1, long num2) {
		int temp = flowSlot;
		int mix = ((temp | 51) << 1) - (~temp & 51 | temp & ~51);
		flowState = mix % 128;
		if (!(mix % 2 != 0 ? true : false)) {
			this.controller.setDelay(num1, num2);
			temp = flowState;
			mix = (temp & 71) + (temp | 71);
			flowSlot = mix % 128;
		} else {
			this.controller.setDelay(num1, num2);
			throw null;
		}
	}

	/**
	 * Ordinals 0, 1 and 2 set the normal, pressed and disabled shadow, with the one color passed
	 * in both argument positions.
	 */
	public void setShadowColor(b.f state, int color) {
		int index = flowState;
		int mix = (index ^ 17) + ((index & 17) << 1);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 1 : 0) != 1) {
			switch (state.ordinal()) {
				case 0:
					this.controller.setNormalShadowColor(color, color);
					index = flowSlot;
					mix = (index & 121) + (index | 121);
					flowState = mix % 128;
					break;
				case 1:
					this.controller.setPressedShadowColor(color, color);
					index = flowSlot;
					mix = (index ^ 45) + ((index & 45) << 1);
					flowState = mix % 128;
					break;
				case 2:
					this.controller.setDisabledShadowColor(color, color);
					index = flowSlot;
					mix = ((index & ~35 | index ^ 35) + ((index & 35) << 1));
					flowState = mix % 128;
					break;
				default:
					break;
			}
			index = flowSlot;
			mix = (index ^ 111) + ((index & 111) << 1);
			flowState = mix % 128;
		} else {
			state.ordinal();
			throw null;
		}
	}

	/**
	 * Null is rejected; the text is stored with no length limit, unlike setHelperTextChecked.
	 */
	public void setHelperText(String subtitle) {
		int index = flowSlot;
		int mix = ((index ^ 42) + ((index & 42) << 1)) - 1;
		flowState = mix % 128;
		if (!(mix % 2 != 0)) {
			this.requireNonNull(subtitle);
			this.controller.setHelperText(subtitle);
			index = flowSlot;
			mix = ((index | 63) << 1) - (index ^ 63);
			flowState = mix % 128;
		} else {
			this.requireNonNull(subtitle);
			this.controller.setHelperText(subtitle);
			throw null;
		}
	}

	/**
	 * alpha must lie between 0 and 1. Ordinal 0 keeps the current normal button color and replaces
	 * its alpha, and ordinal 2 sets the disabled button alpha. Ordinal 1 changes nothing.
	 */
	public void setButtonAlpha(b.f state, float alpha) {
		int index = flowSlot;
		int mix = (index ^ 59) + ((index & 59) << 1);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 1 : 0) != 1) {
			this.checkUnitRange(alpha);
			switch (state.ordinal()) {
				case 0:
					this.controller.setNormalButton(this.controller.getNormalButtonColor(), alpha);
					index = flowSlot;
					mix = (index & 103) + (index | 103);
					flowState = mix % 128;
					break;
				case 1:
					index = flowState;
					mix = (index & 111) + (index | 111);
					flowSlot = mix % 128;
					break;
				case 2:
					this.controller.setDisabledButtonAlpha(alpha);
					index = flowState;
					mix = (index ^ 69) + ((index & 69) << 1);
					flowSlot = mix % 128;
					break;
				default:
					break;
			}
			index = flowSlot;
			mix = ((index | 120) << 1) - (index ^ 120) - 1;
			flowState = mix % 128;
			return;
		}
		this.checkUnitRange(alpha);
		state.ordinal();
		throw null;
	}

	/**
	 * Only ordinals 0 and 1 set a placeholder color; any other state is ignored.
	 */
	public void setPlaceholderText(b.f state, int value) {
		int index = flowState;
		int mix = (index & ~15 | ~index & 15) + ((index & 15) << 1);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 1 : 0) == 1) {
			state.ordinal();
			throw null;
		}

		switch (state.ordinal()) {
			case 0:
				this.controller.setNormalPlaceholderColor(value);
				index = flowState + 65 - 1 - 1;
				flowSlot = index % 128;
				break;
			case 1:
				this.controller.setPressedPlaceholderColor(value);
				index = flowState;
				mix = (index & 63) + (index | 63);
				flowSlot = mix % 128;
				break;
			default:
				break;
		}
		index = flowState;
		mix = ((index ^ 63) + ((index & 63) << 1));
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 49 : 91) == 91) {
			return;
		}
		throw null;
	}

	/**
	 * Makes the same setKeyboardType call as setKeyboardType.
	 */
	@Deprecated
	public void setKeyboardMode(int type) {
		int index = flowState + 37;
		flowSlot = index % 128;
		this.controller.setKeyboardType(type);

		index = flowState;
		int mix = ((index | 11) << 1) - (index ^ 11);
		flowSlot = mix % 128;
	}

	/**
	 * The value must lie between 1 and 100 and must not exceed getMaxTextSize(); a larger value
	 * throws IdpRuntimeException. It is stored with setMinTextSize.
	 */
	public void setMaxLength(int maxLength) {
		int index = flowSlot;
		int mix = ((index ^ 117) + ((index & 117) << 1));
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 54 : 75) != 54) {
			this.checkPercent(maxLength);
			if (maxLength > this.controller.getMaxTextSize()) {
				throw new IdpRuntimeException(decodeString(969, 70, '\uef81').intern());
			}
			this.controller.setMinTextSize(maxLength);
			index = flowSlot;
			mix = ((index & 33) + (index | 33));
			flowState = mix % 128;
			if ((mix % 2 != 0 ? 1 : 0) != 1) {
				return;
			}
			throw null;
		}
		this.checkPercent(maxLength);
		this.controller.getMaxTextSize();
		throw null;
	}

	/**
	 * Padding must be at least 1 or at least 0, and at most 8 or 17, with each bound chosen by the
	 * counter parity. The default of 1 fits every combination.
	 */
	public void setPadding(int leftPadding) {
		int temp = flowState + 24;
		int mix = temp - 1;
		flowSlot = mix % 128;
		if (!(mix % 2 == 0 ? true : false) ? (leftPadding >= 1 ? 0 : 1) == 0 : (leftPadding >= 0 ? 1 : 0) != 0) {
			temp = flowSlot;
			mix = (temp & 69) + (temp | 69);
			flowState = mix % 128;
			if ((mix % 2 != 0 ? 53 : 10) != 53 ? leftPadding <= 8 : leftPadding <= 17) {
				this.controller.setPadding(leftPadding);
				temp = flowState;
				// Java evaluates + before ^, so this is temp ^ 74 plus the carry term, which adds
				// 74 - 1 to flowState.
				mix = (temp ^ (1 << 6) + 10) + ((temp & (1 << 6) + 10) << 1) - 1;
				flowSlot = mix % 128;
				if (!(mix % 2 == 0)) {
					return;
				}
				throw null;
			}
		}
		throw new IllegalArgumentException(decodeString(268, 47, '\0').intern());
	}

	/**
	 * Forwards the flag unchanged; initDefaults turns masking on.
	 */
	public void setMasked(boolean isMasked) {
		int index = flowState;
		int mix = ((index & ~85 | index ^ 85) + ((index & 85) << 1));
		flowSlot = mix % 128;
		this.controller.setMasked(isMasked);
		index = flowSlot;
		mix = ((index | 99) << 1) - (index ^ 99);
		flowState = mix % 128;
		if ((mix % 2 == 0 ? 1 : 0) != 1) {
			throw null;
		}
	}

	/**
	 * The value must lie between 0 and 1, checked by checkUnitRange, and is stored as the icon
	 * scale.
	 */
	public void setIconSize(float iconSizeDp) {
		int index = flowState;
		int mix = (index ^ (1 << 6) + 56) + ((index & (1 << 6) + 56) << 1) - 1;
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 1 : 0) != 1) {
			this.checkUnitRange(iconSizeDp);
			this.controller.setIconScale(iconSizeDp);
			return;
		}
		this.checkUnitRange(iconSizeDp);
		this.controller.setIconScale(iconSizeDp);
		throw null;
	}

	/**
	 * Ordinal 0 selects LIGHT and ordinal 1 DARK; any other ordinal leaves the style unchanged.
	 */
	public void setStyleMode(b.a style) {
		int index = flowState;
		int mix = ((index | 25) & ~(index & 25)) - ~((index & 25) << 1) - 1;
		flowSlot = mix % 128;

		if ((mix % 2 == 0 ? 7 : 88) == 88) {
			switch (style.ordinal()) {
				case 0:
					this.controller.setStyleMode(BoardStyle.LIGHT);
					index = flowState;
					mix = (index ^ 63) + ((index & 63) << 1);
					flowSlot = mix % 128;
					break;
				case 1:
					this.controller.setStyleMode(BoardStyle.DARK);
					index = flowSlot + 26 - 1;
					flowState = index % 128;
					break;
				default:
					break;
			}
			index = flowState;
			mix = (index & ~69 | ~index & 69) + ((index & 69) << 1);
			flowSlot = mix % 128;
		} else {
			style.ordinal();
			throw null;
		}
	}

	/**
	 * The size must lie between 1 and 100; the default is 24.
	 */
	public void setCornerSize(int cornerSizeDp) {
		int index = flowState + 125 - 1;
		int mix = index - 1;
		flowSlot = mix % 128;
		this.checkPercent(cornerSizeDp);
		this.controller.setCornerSize(cornerSizeDp);
		index = flowState;
		mix = ((index | 49) << 1) - (index ^ 49);
		flowSlot = mix % 128;
		if (!(mix % 2 == 0)) {
			return;
		}
		int zero = 63 / 0;
	}

	/**
	 * Ordinals 0, 1 and 2 set the normal, pressed and disabled cursor color and height.
	 */
	public void setCursorStyle(b.f state, int cursorColor, int height) {
		int index = flowState;
		int mix = (index & 9) + (index | 9);
		flowSlot = mix % 128;
		switch (state.ordinal()) {
			case 0:
				this.controller.setNormalCursorStyle(cursorColor, height);
				index = flowState;
				mix = (index ^ 97) + ((index & 97) << 1);
				flowSlot = mix % 128;
				break;
			case 1:
				this.controller.setPressedCursorStyle(cursorColor, height);
				index = flowSlot;
				mix = ((index | 71) << 1) - (index ^ 71);
				flowState = mix % 128;
				break;
			case 2:
				this.controller.setDisabledCursorStyle(cursorColor, height);
				index = flowState;
				mix = (index & 111) + (index | 111);
				flowSlot = mix % 128;
				break;
			default:
				break;
		}
		index = flowState + 54;
		mix = index - 1;
		flowSlot = mix % 128;
		if ((mix % 2 != 0 ? 0 : 1) == 0) {
			return;
		}
		throw null;
	}

	/**
	 * fraction must lie between 0 and 1. Ordinal 0 keeps the normal text color and replaces its
	 * alpha, and ordinal 2 sets the disabled text alpha. Ordinal 1 changes nothing.
	 */
	public void setTextScale(b.f state, float fraction) {
		int index = flowState;
		int mix = ((index | 19) << 1) - (index ^ 19);
		flowSlot = mix % 128;
		this.checkUnitRange(fraction);
		switch (state.ordinal()) {
			case 0:
				this.controller.setNormalText(this.controller.getNormalTextColor(), fraction);
				index = flowState;
				mix = (index & 49) + (index | 49);
				flowSlot = mix % 128;
				break;
			case 1:
				index = flowState + 14;
				mix = index - 1;
				flowSlot = mix % 128;
				break;
			case 2:
				this.controller.setDisabledTextAlpha(fraction);
				index = flowState;
				mix = (index & 67) + (index | 67);
				flowSlot = mix % 128;
				break;
			default:
				break;
		}
		index = flowSlot;
		mix = (index & 53) + (index | 53);
		flowState = mix % 128;
		if ((mix % 2 != 0 ? 0 : 1) != 0) {
			return;
		}
		int zero = 37 / 0;
	}

	/**
	 * Null is rejected. The length limit is 94 or 14 depending on the counter parity, and the text
	 * is stored with setCaption.
	 */
	public void setHelperTextChecked(String subtitle) {
		int index = flowSlot;
		int mix = (index & 35) + (index | 35);
		flowState = mix % 128;
		if (!(mix % 2 == 0)) {
			this.requireNonNull(subtitle);
			if (subtitle.length() > (1 << 6) + 30) {
				throw new IllegalArgumentException(decodeString(339, 42, '\0').intern());
			}
		} else {
			this.requireNonNull(subtitle);
			if (subtitle.length() > (1 << 2) + 10) {
				throw new IllegalArgumentException(decodeString(339, 42, '\0').intern());
			}
		}
		this.controller.setCaption(subtitle);
		index = flowState + 112;
		mix = index - 1;
		flowSlot = mix % 128;
	}

	/**
	 * Ordinals 0, 1 and 2 set the normal, pressed and disabled background colors.
	 */
	public void setBackgroundColor(b.f state, int color) {
		int index = flowState;
		int mix = (index & 27) + (index | 27);
		flowSlot = mix % 128;
		switch (state.ordinal()) {
			case 0:
				this.controller.setNormalBackgroundColor(color);
				index = flowState;
				mix = (index ^ 95) + ((index & 95) << 1);
				flowSlot = mix % 128;
				break;
			case 1:
				this.controller.setPressedBackgroundColor(color);
				index = flowState;
				mix = (index & 41) + (index | 41);
				flowSlot = mix % 128;
				break;
			case 2:
				this.controller.setDisabledBackgroundColor(color);
				index = flowSlot;
				mix = (index ^ 83) + ((index & 83) << 1);
				flowState = mix % 128;
				break;
			default:
				break;
		}
		index = flowState;
		mix = (index & 30) + (index | 30) - 1;
		flowSlot = mix % 128;
	}

	/**
	 * Validates 0.4 to 0.8 through checkFactorRange before storing the radius.
	 */
	public void setCornerRadius(float cornerRadius) {
		int index = flowState;
		int mix = (index & 45) + (index | 45);
		flowSlot = mix % 128;
		if ((mix % 2 == 0 ? 31 : 25) != 25) {
			this.checkFactorRange(cornerRadius);
			this.controller.setCornerRadius(cornerRadius);
			int zero = 47 / 0;
		} else {
			this.checkFactorRange(cornerRadius);
			this.controller.setCornerRadius(cornerRadius);
		}
	}

	/**
	 * Throws any Throwable without declaring it. The declared RuntimeException return lets callers
	 * write "throw rethrow(e)" so the compiler sees the path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
