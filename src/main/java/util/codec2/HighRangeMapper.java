/*
 * Handles values with any bit of 0xF800 set, as picked by ValueMapper.forValue, by wrapping them
 * modulo 63488 and shifting the result up by 2048.
 */
package util.codec2;

public final class HighRangeMapper extends ValueMapper {

    private static final int CODE_POINT_BASE = 2048;
    private static final int SYMBOL_RANGE_LOW = 63488;

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is raised into 0 to divisor-1;
     * for example, -5 mod 63488 gives 63483.
     */
    private static int positiveMod(int dividend, int divisor) {
        int remainder = dividend % divisor;
        if (remainder < 0) remainder += divisor;
        return remainder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int encode(int value) {

        // For example, 65535 wraps to 2047 and encodes to 4095. Decode only subtracts 2048, so it
        // inverts encode for inputs 0 to 63487.
        int encoded = positiveMod(value, SYMBOL_RANGE_LOW);
        return encoded + CODE_POINT_BASE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int decode(int mapped) {
        return mapped - CODE_POINT_BASE;
    }
}
