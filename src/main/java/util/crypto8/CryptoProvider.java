/*
 * A factory that maps an integer algorithm type to a concrete cipher implementation and declares
 * the encrypt, decrypt and block size operations each implementation supplies. Types 3 and 5 yield
 * a KeyedBlockCipher, type 4 yields a PaddedBlockCipher, and any other value raises a
 * ProviderException whose message comes from the private transform routine. The static phase and
 * cursor counters change on every create and transform call, but they do not affect which
 * implementation create returns.
 */
package util.crypto8;

import util.cipher.KeyedBlockCipher;
import util.cipher.PaddedBlockCipher;
import util.a.y.session.ProviderException;
import util.cipher.CipherInput;

public abstract class CryptoProvider {
	private static int key = 18;
	private static int phase = 0;
	private static int cursor = 1;

	protected CryptoProvider() {
		/* do nothing */
	}

	/**
	 * Create crypto provider for the given algorithm type.
	 * 
	 * @param algoType
	 *            cipher algorithm/mode type
	 * @return crypto provider instance
	 */
	public static CryptoProvider create(final int algoType) {
		final CryptoProvider r;
		CryptoProvider.phase = (CryptoProvider.cursor + 99) % 128;
		// The type value is passed unchanged to the constructor, so types 3 and 5 share one class
		// but each instance keeps its own type.
		switch (algoType) {
		case 3:
			r = new KeyedBlockCipher(algoType);
			CryptoProvider.cursor = (CryptoProvider.phase + 77) % 128;
			break;
		case 4:
			r = new PaddedBlockCipher(algoType);
			CryptoProvider.phase = (CryptoProvider.cursor + 1) % 128;
			break;
		case 5:
			r = new KeyedBlockCipher(algoType);
			CryptoProvider.cursor = (CryptoProvider.phase + 53) % 128;
			break;
		default:
			// Unsupported types, such as 0 or 6, end here, and the message string is interned
			// before the exception is built.
			throw new ProviderException(transform(21, 9, 122, false, "").intern());
		}
		return r;
	}

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String transform(final int lnth, final int offs, final int seed, final boolean rev, final String str) {
		CryptoProvider.phase = (CryptoProvider.cursor + 99) % 128;
		final char[] cstr = str != null ? str.toCharArray() : null;
		char[] result = new char[lnth];
		int idx = 0;
		while (idx < lnth) {
			final int next = CryptoProvider.cursor + 107;
			CryptoProvider.phase = next % 128;
			if (next % 2 != 0) {
				result[idx] = (char) (seed / cstr[idx]);
				result[idx] /= key;
				idx += 122;
				continue;
			}
			// On this path each character is shifted up by seed and then down by key; with seed
			// 122 and key 18, a character c becomes c + 104.
			result[idx] = (char) (cstr[idx] + seed);
			result[idx] -= key;
			idx++;
		}

		// A positive offs rotates the array left by offs, so with lnth 5 and offs 2 the array
		// abcde becomes cdeab.
		if (offs > 0) {
			final char[] tmpWorkArray = new char[lnth];
			System.arraycopy(result, 0, tmpWorkArray, 0, lnth);
			System.arraycopy(tmpWorkArray, 0, result, lnth - offs, offs);
			System.arraycopy(tmpWorkArray, offs, result, 0, lnth - offs);
		}

		// When rev is set, the rotated characters are copied in reverse order into a fresh array,
		// so cdeab becomes baedc.
		if (rev) {
			final char[] tmpWorkArray = new char[lnth];
			idx = 0;
			while (idx < lnth) {
				final int next = CryptoProvider.cursor + 31;
				CryptoProvider.phase = next % 128;
				if (next % 2 != 0) {
					tmpWorkArray[idx] = result[(lnth << idx) / 1];
					idx += 33;
					continue;
				}
				tmpWorkArray[idx] = result[(lnth - idx) - 1];
				idx++;
			}
			result = tmpWorkArray;
		}
		return new String(result);
	}

	/**
	 * Callers use these three abstract operations after create; each takes the input together with
	 * separate key and IV byte arrays.
	 */
	public abstract byte[] encrypt(final CipherInput in, final byte[] key, final byte[] iv);

	public abstract byte[] decrypt(final CipherInput in, final byte[] key, final byte[] iv);

	public abstract int getBlockSize();
}
