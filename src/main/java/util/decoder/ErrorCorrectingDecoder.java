package util.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

public final class ErrorCorrectingDecoder {

    private final ReedSolomonDecoder reedSolomonDecoder = new ReedSolomonDecoder(GenericGF.h);

    /**
     * Correct errors in a block of codewords.
     *
     * @param codewordBytes The codes.
     * @param start         Start position.
     * @param dataCodewords Number of bytes in the data section.
     * @param ecCodewords   Number of bytes in the EC section.
     * @param offset        0 for all codewords, 1 for even and 2 for odd positions.
     * @throws ChecksumException Exception thrown if correction fails.
     */
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int offset) throws
            ChecksumException {
        // Example: 84 data plus 40 EC gives 124 codewords; with offset 1 or 2 each half holds 62,
        // 20 of them EC.
        int numCodewords = dataCodewords + ecCodewords;
        // First read into an array of ints
        int step = offset == 0 ? 1 : 2;
        int[] codewordsInts = new int[numCodewords / step];
        for (int i = 0; i < numCodewords; i++) {
            if ((offset == 0) || (i % 2 == (offset - 1))) {
                // Masking turns the signed byte into 0 to 255; i / step packs every second
                // codeword densely.
                codewordsInts[i / step] = codewordBytes[i + start] & 0xFF;
            }
        }

        try {
            reedSolomonDecoder.a(codewordsInts, ecCodewords / step);
        } catch (ReedSolomonException ignored) {
            // Decoder failures are reported as ChecksumException so callers see one error type.
            throw ChecksumException.getChecksumInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes
         // that were data. We don't care about errors in the error-correction codes
        for (int i = 0; i < dataCodewords; i++) {
            if ((offset == 0) || (i % 2 == (offset - 1))) {
                codewordBytes[i + start] = (byte) codewordsInts[i / step];
            }
        }
    }

    /**
     * Decode the bit matrix.
     *
     * @param bits  The bit matrix to read.
     * @param hints Decode hints, not used.
     * @return The decoded result.
     * @throws FormatException   Format exception.
     * @throws ChecksumException Checksum exception.
     */
    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws
            FormatException, ChecksumException {
        // Read the codewords
        byte[] codewords = new CodewordReader(bits).readCodewords();

        // First error-correct the ten header bytes
        correctErrors(codewords, 0, 10, 10, 0);
        // The low four bits of the first codeword select the layout
        int layerNumber = codewords[0] & 0x0F;

        byte[] rawBytes;

        switch (layerNumber) {
            case 2:
            case 3:
            case 4:
                // The two passes correct the even and odd interleaved halves separately, each with
                // half the EC codewords.
                correctErrors(codewords, 20, 84, 40, 1);
                correctErrors(codewords, 20, 84, 40, 2);
                // 10 header bytes plus 84 data bytes; the header's EC bytes at indices 10 to 19
                // are excluded.
                rawBytes = new byte[94];
                break;
            case 5:
                correctErrors(codewords, 20, 68, 56, 1);
                correctErrors(codewords, 20, 68, 56, 2);
                // 10 header bytes plus 68 data bytes.
                rawBytes = new byte[78];
                break;
            default:
                // Any other value in the low four bits is rejected before parsing.
                throw FormatException.getFormatInstance();
        }

        // Header
        System.arraycopy(codewords, 0, rawBytes, 0, 10);
        // The data bytes, skipping the header's error-correction bytes
        System.arraycopy(codewords, 20, rawBytes, 10, rawBytes.length - 10);
        // Parse the data bytes for this layout
        return BitStreamParser.decode(rawBytes, layerNumber);
    }
}
