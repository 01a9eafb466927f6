/*
 * Provisioning result holding a 16-byte key for message type 1 or 2; any other input is rejected
 * with IllegalArgumentException.
 */
package util.provisioning;

import util.CipherState.ArrayMixer;

/**
 * This class represents a provisioning message carrying a 16-byte key.
 */
public class ProtocolMessage extends ProvisionResult {

	// Constants mixed into the decoded message characters.
	private static char keyChar = '\ud034';
	private static int keyInt = 0;
	private static long keyLong = 0L;

	/**
	 * The superclass receives a fresh zero-filled array and a clone of the key, so later changes
	 * to the caller's array do not reach it. Validation runs only after that call, and a null key
	 * fails first at key.length.
	 */
	public ProtocolMessage(final int msgType, int tag, byte[] key){
		super(msgType, (byte)1, key.length, tag, -1, new byte[key.length], key.clone());

		// Check input
		if((msgType != 1)
				&& (msgType != 2)){
			throw new IllegalArgumentException(decrypt("", '\uA011', "", -247986476, "").intern());
		}
		if(key.length != 16) {
			throw new IllegalArgumentException(decrypt("", '\u19AA', "", 0, "").intern());
		}
	}

	/**
	 * Decodes an obfuscated message string.
	 */
	private static String decrypt(String input, char seed, String secondKey, int delta, String firstKey) {
		// Each result char is the source char XORed with one of the four state chars, chosen by
		// index, and with the three static constants. Before that, the seed and delta alter the
		// first state entry and the third counter entry, and ArrayMixer.mix advances both before
		// every char.
		char[] first = firstKey != null ? firstKey.toCharArray() : null;
		char[] second = secondKey != null ? secondKey.toCharArray() : null;
		char[] source = input != null ? input.toCharArray() : null;
		char[] state = first.clone();
		char[] counter = second.clone();
		state[0] = (char) (seed ^ state[0]);
		counter[2] += (char) delta;
		int length = source.length;
		char[] result = new char[length];
		for (int index = 0; index < length; index++) {
			ArrayMixer.mix(state, counter, index);
			result[index] = (char) (source[index] ^ state[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
		}
		return new String(result);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
}
