package util.codec2;

public abstract class ValueMapper {

    /**
     * The {@link ValueMapper} instance for non-zero values below 0x80.
     */
    public static final ValueMapper lowMapper = new NarrowCodec();

    /**
     * The {@link ValueMapper} instance for zero and values from 0x80 to 0x7FF.
     */
    public static final ValueMapper midMapper = new WideCodec();

    /**
     * The {@link ValueMapper} instance for values with any of the bits 0xF800 set.
     */
    public static final ValueMapper highMapper = new HighRangeMapper();

    /**
     * Get the correct {@link ValueMapper} instance to use for the given value.
     *
     * <p>
     * The method uses the bits set in the value to determine.
     *
     * @param value the value for which we need to get the correct mapper.
     * @return the correct mapper for the specified value.
     */
    public static ValueMapper forValue(int value) {
        // if value is zero return the midMapper
        if (value == 0) {
            return ValueMapper.midMapper;
        }

        // if any of the bits 11 to 15 are set return the high mapper
        if ((value & 0xf800) != 0) {
            return ValueMapper.highMapper;
        }


        // if any of the bits 7 to 10 are set return the mid mapper
        if ((value & 0x0780) != 0) {
            return ValueMapper.midMapper;
        }

        // default return the low mapper
        return ValueMapper.lowMapper;
    }


    /**
     * Encodes the given value into the mapped value for the mapper.
     *
     * @param value the value to encode.
     * @return the mapped value.
     */
    public abstract int encode(int value);


    /**
     * Decodes the given mapped value into the actual value.
     *
     * @param mapped the mapped value to decode.
     * @return the actual value.
     */
    public abstract int decode(int mapped);
}
