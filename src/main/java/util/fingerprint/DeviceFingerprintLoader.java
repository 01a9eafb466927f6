/*
 * Builds a device fingerprint session from stored fingerprint bytes and a three-byte settings
 * array, collects device data and, when device checking is on, checks expected digest bytes from
 * the settings against a digest derived from that data. The constructor turns settings[0] into a
 * FingerprintConfig through FingerprintFlags.buildConfig, runs initialize once, then compares
 * digests. On a mismatch, matchesDigest re-collects with flag values 2, 3, 1 and 4 until one
 * matches. computeDigest keeps its result in cachedDigest, and initialize(true, ...) clears that
 * cache together with fingerprintData, so the next digest is recomputed. The static counters are
 * shared by all instances and advance by constants modulo 128 around most steps.
 */
package util.fingerprint;

import android.os.Build;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;

import java.io.IOException;
import java.util.Arrays;

import util.codec.ArrayCodec;
import util.config.FingerprintConfig;
import util.devicefingerprint.FingerprintSession;
import util.codec3.DataCodec;
import util.CipherState.ArrayMixer;

public class DeviceFingerprintLoader extends FingerprintSession
{
	@SuppressWarnings("all") private static byte[] tableData = null;
	@SuppressWarnings("all") private static int tableKey;
	// Counters that select between equivalent branches.
	private static int primaryCounter;
	private static int secondaryCounter;
	@SuppressWarnings("all") private static char xorKey2;
	@SuppressWarnings("all") private static int saltKey;
	@SuppressWarnings("all") private static long seedKey;

	private byte[] cachedDigest = null;
	private FingerprintConfig config;

	/**
	 * Runs once when the class loads and sets primaryCounter to 0 and secondaryCounter to 1, the
	 * seeds for every later counter update.
	 */
	static
	{
		initTable();
		primaryCounter = 0;
		secondaryCounter = 1;
		xorKey2 = 0x4BA8;
		saltKey = 0;
		seedKey = 0L;
	}
	
	/**
	 * settings must hold exactly three bytes. Byte 0 becomes the configuration flags, and
	 * ArrayCodec.copyRange(settings, 1, 3) supplies the expected digest. An IOException during
	 * collection becomes DeviceFingerprintException 3100, and a digest that matches under no flag
	 * value becomes 3101.
	 */
	public DeviceFingerprintLoader(byte[] fingerprintData, byte[] settings, boolean checkDevice) throws DeviceFingerprintException
	{
		if (settings.length != 3) throw new IllegalArgumentException(decodeString("", (char)0x509B, "", 0, "").intern());

		config = FingerprintFlags.buildConfig(fingerprintData, settings[0]);
		
		try
		{
			// With ignoreCached false, fingerprintData that is already present is kept rather than
			// collected again.
			initialize(false, 0);
		}
		catch (IOException e)
		{
			throw new DeviceFingerprintException (3100, e, decodeString("", (char)0x0, "", 392310900, "").intern());
		}
		
		//Device check is enabled and requested by the caller.
		if (config.isDeviceCheckEnabled() && checkDevice)
		{
			//get the digest from the settings byte array.
			byte[] digest = ArrayCodec.copyRange(settings, 1, 3);
			if (!Arrays.equals(digest, computeDigest()))					
			{
				// Retrying with other collection flags happens only on API level 26 and above.
				// Older releases fail at once with 3101.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					// Each matchesDigest call wipes and re-collects device data, so the order 2,
					// 3, 1, 4 matters. The first match stops the chain and leaves its data in
					// place.
					if (matchesDigest(2, digest));
					else
					{
						if (matchesDigest(3,digest));
						else
						{
							if(matchesDigest(1,digest));
							else
							{
								if(matchesDigest(4,digest));
								else throw new DeviceFingerprintException(3101, decodeString("", (char)0xFB8A, "", 491655443, "").intern());
							}
						}
					}
				}
				else throw new DeviceFingerprintException(3101, decodeString("", (char)0xFB8A, "", 491655443, "").intern());
			}
		}
		
	}
	
	/**
	 * Returns cachedDigest, filling it on first use. With device checking off it is a zero-filled
	 * array of length 2 or 5, picked by counter parity. Otherwise it is
	 * DataCodec.unwrap(fingerprintData, 2). The same array comes back on every call until
	 * initialize(true, ...) clears it.
	 */
	private byte[] computeDigest()
	{
		int state = primaryCounter;
		// mixed is state XOR 0x23 and carry is their shared bits doubled, so next is state + 35.
		// Starting from 0 it gives 35.
		int mixed = state & ~0x23 | ~state & 0x23;
		int carry = -(-((state & 0x23) << 1));
		int next = (mixed & carry) + (carry | mixed);
		int current = next % 128;
		secondaryCounter = current;

		if (cachedDigest == null)
		{
			// (c | 0x30) * 2 - (c ^ 0x30) equals c + 48, so step is current + 47. With current 35
			// it is 82, which is even.
			int step = ((current | 0x30) << 1) - (current ^ 0x30) - 1;
			primaryCounter = step % 128;

			boolean checkEnabled;
			if (step % 2 == 0)
			{
				checkEnabled = config.isDeviceCheckEnabled();
			}
			else
			{
				checkEnabled = config.isDeviceCheckEnabled();
				try
				{
					((Integer) Object.class.getMethod(decodeName(0, 0, (byte) 0), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
				}
				catch (Throwable thrown)
				{
					// Reflection wraps a target's exception in InvocationTargetException, so the
					// cause is rethrown when present, otherwise the throwable itself.
					Throwable cause = thrown.getCause();
					if (cause != null)
					{
						throw rethrowUnchecked(cause);
					}
					throw rethrowUnchecked(thrown);
				}
			}

			if (!checkEnabled)
			{
				// Placeholder digest when the device check is disabled.
				int base = secondaryCounter;
				// sum is base + 46 and decrement is one less, so base + 45. Its parity picks the
				// placeholder length.
				int sum = (base & 0x2E) + (base | 0x2E);
				int decrement = ((sum | 0xFFFFFFFF) << 1) - ~sum;
				int reduced = decrement % 128;
				primaryCounter = reduced;

				if (decrement % 2 == 0)
				{
					cachedDigest = new byte[2];
				}
				else {cachedDigest = new byte[5];}

				reduced += 82;
				secondaryCounter = (reduced - 1) % 128;
			}
			else
			{
				// Needs fingerprintData, which initialize has filled before this point.
				cachedDigest = DataCodec.unwrap(fingerprintData, 2);
				primaryCounter = (secondaryCounter + 119) % 128;
			}
		}

		byte[] dd = cachedDigest;

		int last = primaryCounter;
		// high + low equals last + 65, so secondaryCounter becomes primaryCounter + 65 modulo 128.
		int high = (last ^ 0x41 | last & 0x41) << 1;
		int low = -(~last & 0x41 | last & ~0x41);
		int result = ((high | low) << 1) - (low ^ high);
		secondaryCounter = result % 128;

		if (result % 2 == 0)
		{
			try
			{
				((Integer) Object.class.getMethod(decodeName(0, 0, (byte) 0), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
				return dd;
			}
			catch (Throwable thrown)
			{
				Throwable cause = thrown.getCause();
				if (cause != null)
				{
					throw rethrowUnchecked(cause);
				}
				throw rethrowUnchecked(thrown);
			}
		}
		return dd;
	}
	
	/**
	 * initialize(true, flags) wipes fingerprintData and cachedDigest, so computeDigest then works
	 * from the newly collected data. That data stays in effect even when the result is false.
	 */
	private boolean matchesDigest(int flags, byte[] digest) throws DeviceFingerprintException
	{
		boolean retVal;

		int state = primaryCounter;
		int overlap = state & 0x5B;
		// The shared bits are doubled and added back to the unshared ones, giving state + 91.
		int next = ((state | 0x5B) & ~overlap) + (overlap << 1);
		secondaryCounter = next % 128;
		int parity = next % 2 == 0 ? 0 : 1;

		try
		{
			if (parity != 0)
			{
				collector.prepare();
			}
			else
			{
				collector.prepare();
			}
			initialize(true, flags);
		}
		catch (IOException e)
		{
			throw new DeviceFingerprintException (3100, e, decodeString("", (char)0x0, "", 392310900, "").intern());
		}

		int base = secondaryCounter;
		// high + low is base + 3.
		int high = (base ^ 3 | base & 3) << 1;
		int low = -(~base & 3 | base & ~3);
		int sum = (high ^ low) + ((low & high) << 1);
		primaryCounter = sum % 128;

		if (sum % 2 != 0)
		{
			retVal = Arrays.equals(digest, computeDigest());
			int trap = 51 / 0;
		}
		else
		{
			retVal = Arrays.equals(digest, computeDigest());
		}

		int tail = primaryCounter + 126;
		// ~tail + 2 * tail equals tail - 1, so secondaryCounter ends at primaryCounter + 125
		// modulo 128.
		int decremented = ~tail + ((tail & ~0) << 1);
		secondaryCounter = decremented % 128;
		return retVal;
	}
	
	/**
	 * The output has str1's length. str3 and str2 seed two block buffers, adjusted by xor and
	 * seed, and ArrayMixer.mix updates them before each index. Each character is XORed with block
	 * (i + 3) % 4 of the first buffer and with seedKey, saltKey and xorKey2.
	 */
	private static String decodeString(String str1, char xor, String str2, int seed, String str3)
	{
		// Get character buffers.
		char[] buf3 = null;
		if (str3 != null)
		{
			int step = secondaryCounter + 39;
			primaryCounter = step % 128;
			buf3 = str3.toCharArray();
		}
		char[] buf2 = null;
		if (str2 != null)
		{
			int step = secondaryCounter + 43;
			primaryCounter = step % 128;
			buf2 = str2.toCharArray();
		}
		char[] buf1 = str1 != null ? str1.toCharArray() : null;
		
		// Initialize block buffers.
		char[] blocks1 = buf3.clone();
		char[] blocks2 = buf2.clone();
		
		// Apply initial transformations to block buffers.
		blocks1[0] ^= xor;
		blocks2[2] += (char) seed;
		
		// Init result buffer.
		char[] result = new char[buf1.length];
		
		// Apply transformations to each character buffer.
		for (int i = 0; i < result.length; ++i)
		{
			// Mutate buffer.
			ArrayMixer.mix(blocks1, blocks2, i);
			
			// Apply transformation.
			result[i] = (char)(buf1[i] ^ blocks1[(i + 3) % 4] ^ seedKey ^ saltKey ^ xorKey2);
		}
		
		// Return deobfuscated string.
		return new String(result);
	}
	
	/**
	 * Fills fingerprintData only when it is null. A FlaggedFingerprintSource with its flag set
	 * gets collector.prepare on a normal run or dispatch(flags) on a forced run. Any other source
	 * goes through checkDevice. probe, startCollection and loadDeviceData then run in that order
	 * before collector.getData is stored.
	 */
	@Override
	public void initialize(boolean ignoreCached, int flags) throws IOException, DeviceFingerprintException
	{
		int state = primaryCounter;
		int overlap = state & 0x4D;
		// (state ^ 0x4D | overlap) is state | 0x4D, and adding overlap gives state + 77.
		int next = overlap + (state ^ 0x4D | overlap);
		int current = next % 128;
		secondaryCounter = current;

		if (ignoreCached)
		{
			// step is current + 73, and its parity picks the branch.
			int step = (current ^ 0x49) + ((current & 0x49) << 1);
			primaryCounter = step % 128;

			if (step % 2 != 0)
			{
				ArrayCodec.wipe(fingerprintData);
				ArrayCodec.wipe(cachedDigest);
				fingerprintData = null;
				cachedDigest = null;
				throw null;
			}
			ArrayCodec.wipe(fingerprintData);
			ArrayCodec.wipe(cachedDigest);
			fingerprintData = null;
			cachedDigest = null;
		}

		if(fingerprintData==null)
		{
			int step = secondaryCounter + 63;
			primaryCounter = step % 128;

			boolean customSource;
			if (step % 2 == 0)
			{
				// The configured source is stored in fingerprintSource before the type test, so
				// the cast below reads the same object.
				customSource = (fingerprintSource = config.getSource()) instanceof FlaggedFingerprintSource;
			}
			else
			{
				customSource = (fingerprintSource = config.getSource()) instanceof FlaggedFingerprintSource;
				int trap = 51 / 0;
			}

			if (customSource)
			{
				if (((FlaggedFingerprintSource) fingerprintSource).isFlagSet())
				{
					int base = secondaryCounter;
					// sum is base + 83.
					int mixed = base & ~0x53 | ~base & 0x53;
					int carry = (base & 0x53) << 1;
					int sum = (mixed ^ carry) + ((carry & mixed) << 1);
					int reduced = sum % 128;
					primaryCounter = reduced;

					if (!ignoreCached)
					{
						// bumped is reduced + 1.
						int low = reduced ^ 1;
						int high = (reduced & 1) << 1;
						int bumped = ((low | high) << 1) - (low ^ high);
						secondaryCounter = bumped % 128;
						collector.prepare();
						primaryCounter = (secondaryCounter + 25) % 128;
					}
					else
					{
						dispatch(flags);
						int latest = secondaryCounter;
						int low = latest ^ 0x63;
						int high = -(-((latest & 0x63) << 1));
						int bumped = (low & high) + (high | low);
						primaryCounter = bumped % 128;
					}
				}
			}
			else
			{
				int last = primaryCounter;
				// shifted is last + 107.
				int shifted = (last ^ 0x6C) + ((last & 0x6C) << 1) - 1;
				secondaryCounter = shifted % 128;

				if (shifted % 2 == 0)
				{
					checkDevice();
					throw null;
				}
				checkDevice();
				int latest = primaryCounter;
				int sum = (latest ^ 0x5E) + ((latest & 0x5E) << 1);
				int decremented = ~sum + ((sum & ~0) << 1);
				secondaryCounter = decremented % 128;
			}

			probe();
			startCollection();
			loadDeviceData();
			
			// Grab device data.
			fingerprintData = collector.getData();
			
			// 125 - 1 - 0 - 1 is 123.
			primaryCounter = (secondaryCounter + 125 - 1 - 0 - 1) % 128;
		}
		
		// Runs on every call, including when the existing fingerprintData was kept.
		secondaryCounter = (primaryCounter + 101) % 128;
	}
	
	/**
	 * Loads the lookup table.
	 */
	private static void initTable()
	{
		// decodeName reads its step values from tableData.
		tableData = new byte[]{};
		tableKey = 230;
	}
	
	/**
	 * Builds a name from the lookup table.
	 * 
	 * @param valueShift
	 *            Lowers the first character.
	 * @param lengthShift
	 *            Shortens the result.
	 * @param offset
	 *            Start position in the table.
	 * @return Built name.
	 */
	private static String decodeName(int valueShift, int lengthShift, byte offset)
	{
		// decodeName(0, 0, 0) starts at index 4 with value 104 and builds 8 bytes. Each later byte
		// is the previous value plus table[index] plus 3, with index moving forward by one.
		int index = offset * 4 + 4;
		int value = 104 - valueShift * 4;
		int length = 8 - lengthShift * 2;
		byte[] table = tableData;
		byte[] outBuf = new byte[length];
		int pos = -1;
		int last = length - 1;

		if (table == null)
		{
			value = last + index + 3;
			index++;
			pos = -1;
		}

		while (true)
		{
			pos++;
			outBuf[pos] = (byte) value;
			if (pos == last)
			{
				// The hibyte constructor maps each byte to a char with a zero high byte, so values
				// above 127 keep their unsigned value.
				return new String(outBuf, 0);
			}
			byte delta = table[index];
			index++;
			value = value + delta + 3;
		}
	}

	/**
	 * The unchecked cast to T lets a checked Throwable leave without a throws clause. It never
	 * returns normally, and the RuntimeException return type lets callers write throw
	 * rethrowUnchecked(...), so the compiler sees the branch end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
