package util.codec2;

/**
 * Mapper for code points with any of bits 11 to 15 set: values start at 2048 and wrap within the
 * 63488 code points above it (the CodeMapper counterpart of HighRangeMapper).
 */
public final class OffsetConverter extends CodeMapper {
    private static final int CODE_POINT_BASE = 2048;
    private static final int SYMBOL_RANGE = 63488;

    @Override
    public int forward(int codePoint) {
        return codePoint - CODE_POINT_BASE;
    }

    @Override
    public int backward(int value) {
        int remainder = value % SYMBOL_RANGE;
        if (remainder < 0) remainder += SYMBOL_RANGE;
        return remainder + CODE_POINT_BASE;
    }
}
