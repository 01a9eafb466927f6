/*
 * Decodes a MaxiCode symbol only when the PURE_BARCODE hint is present, treating the whole image
 * as the symbol. It samples a 30x33 grid from the enclosing rectangle of the black pixels and
 * hands it to ErrorCorrectingDecoder. The text and raw bytes are wrapped in a ZXing Result with no
 * result points. Without the hint, or when no black pixels are found, it throws NotFoundException.
 */
package util.maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import util.decoder.ErrorCorrectingDecoder;

public final class MaxiCodeReader implements Reader {
  /**
   * One shared empty array, since no symbol corners are located.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final ErrorCorrectingDecoder decoder = new ErrorCorrectingDecoder();

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public void reset() {
  }

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = sampleGrid(image.getBlackMatrix());
      DecoderResult decoderResult = decoder.decode(bits, hints);
      Result result = new Result(decoderResult.getText(),
                                decoderResult.getRawBytes(),
                                NO_POINTS,
                                com.google.zxing.BarcodeFormat.MAXICODE);
      String ecLevel = decoderResult.getECLevel();
      // Error correction level metadata is attached only when the decoder reports one.
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
    }
    throw NotFoundException.getNotFoundInstance();
  }

  // Samples the 30x33 module grid from the code's enclosing rectangle; odd rows are shifted by half a module.
  private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Samples the middle of each row band: with height 66, row 0 reads top+1 and row 32 reads
      // top+(2112+33)/33 = top+65.
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // With width 60, x=0 reads left+1 on an even row but left+2 on an odd row, because width/2
        // is added before dividing by 30.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
