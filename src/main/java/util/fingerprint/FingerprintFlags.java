/*
 * Converts between a FingerprintConfig and the one-byte flag field stored in the settings array.
 * computeFlags packs a configuration into the byte, and buildConfig unpacks a byte into a new
 * config backed by a FlaggedFingerprintSource. Bit 7 (value -128) stands for device checking, bit
 * 0 for the source's flag, bit 1 for a.a_2.d and bit 2 for a.a_2.e. computeFlags may also set bit
 * 3 when source.a() is non-null. The static counters advance by constants modulo 128, and some
 * branches depend on their parity.
 */
package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.a;

import java.util.ArrayList;
import java.util.List;

import util.config.FingerprintConfig;
import util.environment.EnvironmentCheck;

/**
 * Resolves fingerprint flags.
 */
public final class FingerprintFlags
{
	// Counters that select between equivalent branches.
	private static int primaryCounter;
	private static int secondaryCounter = 1;
	
	/**
	 * Encodes flags from configuration data.
	 * 
	 * @param config
	 *            Device fingerprint configuration data.
	 * @return Result flags.
	 */
	public static byte computeFlags(FingerprintConfig config)
	{
		int start = primaryCounter + 48;
		// (start | -1) << 1 is -2, and -2 - ~start is start - 1, so secondaryCounter becomes
		// primaryCounter + 47 modulo 128.
		int decremented = ((start | 0xFFFFFFFF) << 1) - ~start;
		secondaryCounter = decremented % 128;

		a source = config.getSource();
		boolean checkEnabled = config.isDeviceCheckEnabled();
		int flags;

		if (!checkEnabled)
		{
			flags = 0;
		}
		else
		{
			int step = primaryCounter + 33;
			secondaryCounter = step % 128;
			if (step % 2 == 0)
			{
				flags = 0;
			}
			else
			{
				// With device checking on, flags is -128 (bit 7) when primaryCounter + 33 is odd
				// and 0 when it is even.
				flags = -128;
			}
		}

		if (source instanceof FlaggedFingerprintSource)
		{
			if (((FlaggedFingerprintSource) source).isFlagSet())
			{
				int state = primaryCounter;
				int overlap = state & 0x69;
				int union = -(-(state ^ 0x69 | overlap));
				int sum = (overlap ^ union) + ((union & overlap) << 1);
				int reduced = sum % 128;
				secondaryCounter = reduced;
				int bit = flags & 1;
				// (flags | 1) & ~bit | bit equals flags | 1 whether or not bit 0 was already set.
				flags = (flags | 1) & ~bit | bit;
				int next = (reduced & 0x5F) + (reduced | 0x5F);
				primaryCounter = next % 128;
			}
		}
		else
		{
			int state = secondaryCounter;
			int overlap = state & 0x67;
			int rest = (state | 0x67) & ~overlap;
			int doubled = overlap << 1;
			// rest plus the doubled overlap is state + 103.
			int sum = (rest & doubled) + (rest | doubled);
			primaryCounter = sum % 128;

			if (EnvironmentCheck.isActive())
			{
				int base = secondaryCounter;
				int shifted = (base ^ 8) + ((base & 8) << 1);
				int lowered = ~shifted + ((shifted & ~0) << 1);
				primaryCounter = lowered % 128;
				int toggled;
				int kept;
				if (lowered % 2 == 0)
				{
					toggled = flags & ~1 | ~flags & 1;
					kept = flags & 1;
				}
				else
				{
					toggled = flags ^ 0;
					kept = flags & 0;
				}
				// In the even branch toggled is flags ^ 1 and kept is flags & 1, so the result is
				// flags | 1. The odd branch leaves flags unchanged.
				flags = kept & toggled | toggled ^ kept;
				base += 62;
				primaryCounter = (base - 1) % 128;
			}
		}

		if (source.b(a.a_2.d))
		{
			int state = secondaryCounter;
			int overlap = state & 0x6D;
			int sum = overlap + (state ^ 0x6D | overlap);
			int reduced = sum % 128;
			primaryCounter = reduced;
			int toggled = flags & ~2 | ~flags & 2;
			int bit = flags & 2;
			// Same pattern as bit 0, giving flags | 2. For example, flags 1 becomes 3.
			flags = bit & toggled | toggled ^ bit;
			int next = ((reduced ^ 0x55 | reduced & 0x55) << 1) - (~reduced & 0x55 | reduced & ~0x55);
			secondaryCounter = next % 128;
		}

		if (source.b(a.a_2.e))
		{
			int state = secondaryCounter;
			int overlap = state & 0x71;
			int sum = ((state | 0x71) & ~overlap) + (overlap << 1);
			primaryCounter = sum % 128;
			if (sum % 2 == 0)
			{
				// On an even sum this sets bit 2 (value 4).
				int toggled = flags & ~4 | ~flags & 4;
				int bit = flags & 4;
				flags = bit & toggled | toggled ^ bit;
			}
			else
			{
				flags = flags & 4;
			}
		}

		if (source.a() != null)
		{
			int offset = secondaryCounter + 117 - 1;
			int sum = ((offset | 0xFFFFFFFF) << 1) - ~offset;
			int reduced = sum % 128;
			primaryCounter = reduced;
			if (sum % 2 != 0)
			{
				flags = flags & 0x72;
			}
			else
			{
				int bit = flags & 8;
				// On an even sum this sets bit 3 (value 8).
				flags = (flags | 8) & ~bit | bit;
			}
			int overlap = reduced & 0x61;
			int union = -(-(reduced ^ 0x61 | overlap));
			int next = (overlap & union) + (union | overlap);
			secondaryCounter = next % 128;
		}

		int state = secondaryCounter;
		int mixed = state & ~0x3B | ~state & 0x3B;
		int carry = (state & 0x3B) << 1;
		int sum = ((mixed | carry) << 1) - (carry ^ mixed);
		primaryCounter = sum % 128;

		// The cast keeps the low eight bits, so -128 | 3, which is -125, returns the byte 0x83.
		return (byte)flags;
	}
	
	/**
	 * Builds device fingerprint config from available data.
	 * 
	 * @param data
	 *            Fingerprint data.
	 * @param flags
	 *            Fingerprint flags field.
	 * @return Parsed fingerprint config.
	 */
	public static FingerprintConfig buildConfig(byte[] data, byte flags)
	{
		List<a.a_2> list = new ArrayList<>();

		boolean deviceCheck;
		// flags is sign-extended to int, so flags & ~0x7F is -128 exactly when bit 7 is set. For
		// example, (byte) 0x81 is -127, masks to -128 and enables device checking, while 0x01
		// masks to 0.
		if ((flags & ~0x7F) != -128)
		{
			int state = primaryCounter;
			int overlap = state & 0xD;
			int sum = ((state | 0xD) & ~overlap) + (overlap << 1);
			secondaryCounter = sum % 128;
			deviceCheck = false;
		}
		else
		{
			int state = secondaryCounter;
			int sum = ((state ^ 0x31 | state & 0x31) << 1) - (~state & 0x31 | state & ~0x31);
			int reduced = sum % 128;
			primaryCounter = reduced;
			int overlap = reduced & 0x5D;
			int high = (reduced ^ 0x5D | overlap) << 1;
			int low = -((reduced | 0x5D) & ~overlap);
			int next = (high & low) + (low | high);
			secondaryCounter = next % 128;
			deviceCheck = true;
		}

		boolean flagSet;
		// Bit 0 sets the source flag only when primaryCounter + 87 is odd.
		if ((flags & 1) == 1)
		{
			int state = primaryCounter;
			int sum = ((state | 0x57) << 1) - (state ^ 0x57);
			secondaryCounter = sum % 128;
			if (sum % 2 == 0)
			{
				flagSet = false;
			}
			else
			{
				flagSet = true;
			}
		}
		else
		{
			flagSet = false;
		}

		if ((flags & 2) == 2)
		{
			int state = primaryCounter;
			int sum = ((state ^ 0x37 | state & 0x37) << 1) - (~state & 0x37 | state & ~0x37);
			secondaryCounter = sum % 128;
			// Bit 1 adds a.a_2.d to the list passed to the source.
			list.add(a.a_2.d);
			primaryCounter = (secondaryCounter + 38 - 1) % 128;
		}

		if ((flags & 4) == 4)
		{
			int state = primaryCounter;
			int sum = (state & 0xD) + (state | 0xD);
			secondaryCounter = sum % 128;
			if (sum % 2 == 0)
			{
				list.add(a.a_2.e);
				int trap = 71 / 0;
			}
			else
			{
				list.add(a.a_2.e);
			}
		}

		// Entries are added in bit order, so with bits 1 and 2 set the array holds a.a_2.d then
		// a.a_2.e. An empty list gives an empty array.
		FingerprintConfig cfg = new FingerprintConfig(deviceCheck, new FlaggedFingerprintSource(flagSet, data, list.toArray(new a.a_2[0])));
		int state = primaryCounter;
		// The sum is state + 121, kept below 128 by the modulo.
		int sum = (state ^ 0x79) + ((state & 0x79) << 1);
		secondaryCounter = sum % 128;
		return cfg;
	}
}
