/*
 * Holds the shared list of PIN rules and turns a policy string into a PinAuthenticator through a
 * new SessionParser. The static initializer fills the char table before building the rule list,
 * and it runs before create or decode can be called. create checks the factory for null, and the
 * constructor then queries NativeApi and discards any failure. decode builds a string from a slice
 * of the char table by unpacking, rotating, reversing and shifting in that order.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.authentication.AuthFactory;
import util.codec.ArrayCodec;
import util.ffi.NativeApi;
import util.parser.SessionParser;

import java.util.Arrays;
import java.util.List;

public class PinPolicy {

	/**
	 * Pin policy rules
	 */
	public static final List<PinRule> rules;

	static {
		initCharTable();
		// Arrays.asList gives a fixed-size list, so add or remove on rules throws
		// UnsupportedOperationException.
		rules = Arrays.asList(new PinRule[]{new PinRuleNumeric(), new PinRuleDictionary(), new PinRuleRepeat(), new PinRuleSequence(), new PinLengthRule()});
	}

	public static PinPolicy create(AuthFactory authFactory) {
		ArrayCodec.requireNonNull(authFactory, decode(false, "", new int[]{}).intern());
		return new PinPolicy(authFactory);
	}

	private PinPolicy(AuthFactory authFactory) {
		try {
			// Any Throwable here, including Errors, is swallowed, so construction succeeds
			// whatever the native call does.
			NativeApi.instance.status();
		} catch (Throwable ignored) {
			// Failures here are deliberately ignored
		}
	}

	/**
	 * Parses the given policy string into a PinAuthenticator.
	 * @param policy
	 * @return PinAuthenticator
	 */
	public PinAuthenticator parseRule(String policy) {
		ArrayCodec.requireNonNullAll(policy);

		SessionParser parser = new SessionParser();
		return parser.parse(policy);
	}

	static void initCharTable() {
		charTable = new char[]{};
	}

	private static char[] charTable;

	/**
	 * Rebuilds an obfuscated string from a slice of the char table: optional bit-unpacking,
	 * rotation, reversal and shift, as given by params (start, length, shift, rotation).
	 */
	private static String decode(boolean reverse, String encoded, int[] params) {
		try {
			byte[] bits = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
			int start = params[0];
			int length = params[1];
			int shift = params[2];
			int rotation = params[3];
			char[] table = charTable;
			char[] chars = new char[length];
			System.arraycopy(table, start, chars, 0, length);
			if (bits != null) {
				char[] unpacked = new char[length];
				char previous = '\0';
				for (int i = 0; i < length; i++) {
					if (bits[i] == 1) {
						// Each output char is twice the table char, plus one where the byte is 1,
						// minus the previous output; for example, table char 3, byte 1 and
						// previous 2 give 6 + 1 - 2 = 5.
						unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
					} else {
						unpacked[i] = (char) ((chars[i] << 1) - previous);
					}
					previous = unpacked[i];
				}
				chars = unpacked;
			}
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				// This rotates left by rotation places; with length 5 and rotation 2, abcde
				// becomes cdeab.
				int split = length - rotation;
				System.arraycopy(copy, 0, chars, split, rotation);
				System.arraycopy(copy, rotation, chars, 0, split);
			}
			if (reverse) {
				char[] reversed = new char[length];
				for (int i = 0; i < length; i++) {
					reversed[i] = chars[length - i - 1];
				}
				chars = reversed;
			}
			if (shift > 0) {
				for (int i = 0; i < length; i++) {
					chars[i] -= params[2];
				}
			}
			return new String(chars);
		} catch (Throwable t) {
			// The original Throwable is rethrown unwrapped, and the return type only lets this
			// line be written as a throw.
			throw sneakyThrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so a checked Throwable escapes without any throws clause at
		// the call site.
		throw (T) thrown;
	}
}
