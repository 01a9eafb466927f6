/*
 * Holds three shared mapper instances and picks one for a value by its bit range; the instances
 * are created once in the static block.
 */
package util.codec2;

public abstract class CodeMapper {
    public static final CodeMapper narrowMapper;
    public static final CodeMapper zeroMapper;
    public static final CodeMapper wideMapper;
    public static int seedD = 1,seedE = 0,seedF = 2,seedG = 1;

    public static int getPivot(){
        return 61;
    }

    public static int getOne() {
        return 1;
    }

    static {
        narrowMapper = new CyclicMapper();
        zeroMapper = new OffsetCodec();

        if ((seedD * (seedD + seedG)) % seedF != 0) {
            if ((seedD * (seedG + seedD)) % seedF != 0) {
                seedD = 50;
                seedE = getPivot();
            }
            seedD = 79;
            seedE = 58;
        }
        wideMapper = new OffsetConverter();
    }

    public abstract int forward(int v);

    public abstract int backward(int s);

    /**
     * Picks by range for 16-bit values: 0 gets zeroMapper, any bit in 0xF800 (2048 and up) gets
     * wideMapper, 1–127 get narrowMapper, and 128–2047 fall through to zeroMapper; e.g. 65 is
     * narrow, while 937 (0x3A9) has 0x380 set and goes to zeroMapper.
     */
    public static CodeMapper select(int v) {
        if (v == 0) return zeroMapper;
        if ((v & 0xF800) != 0) return wideMapper;
        if ((v & 0x0780) == 0) return narrowMapper;
        if ((seedD * (seedD + getOne())) % seedF != seedE) {
            seedD = 8;
            seedE = 6;
        }
        return zeroMapper;
    }
}
