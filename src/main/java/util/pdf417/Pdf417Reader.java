/*
 * Decodes PDF417 barcodes from a binarized image using ZXing's detector and scanning decoder.
 * decodeAll detects sets of symbol points and decodes each set using a codeword width range
 * estimated from those points. It wraps the text, raw bytes, points and error-correction level in
 * a Result and attaches PDF417 metadata when the decoder supplies it. decode asks for a single
 * symbol and returns the first result or throws NotFoundException; reset has no state to clear.
 */
package util.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

public final class Pdf417Reader implements Reader {

  private static Result[] decodeAll(BinaryBitmap image,
                                     Map<DecodeHintType,?> hints,
                                     boolean multiple) throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
    // Each points array is indexed up to 7: entries 4 to 7 are passed as the decoder's point
    // arguments, and all eight feed the width estimates.
    for (ResultPoint[] points : detectorResult.getPoints()) {
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
              points[4],
              points[5],
              points[6],
              points[7],
              minWidth(points),
              maxWidth(points));
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      // getOther is cast to this package's metadata type, and a null result means no extra
      // metadata is attached.
      Pdf417ResultMetadata pdf417ResultMetadata = (Pdf417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return results.toArray(new Result[results.size()]);
  }

  /**
   * Takes the largest of four point-pair distances, scaling the (6,2) and (7,3) pairs by 17/18
   * first in integer arithmetic; for example, a distance of 180 becomes 170.
   */
  private static int maxWidth(ResultPoint[] p) {
    return Math.max(Math.max(widthDistance(p[0], p[4]), widthDistance(p[6], p[2]) * 17 / 18),
        Math.max(widthDistance(p[1], p[5]), widthDistance(p[7], p[3]) * 17 / 18));
  }

  /**
   * Returns 0 when either point is missing, so that pair cannot win the maximum.
   */
  private static int widthDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return 0;
    }
    return (int) Math.abs(a.c() - b.c());
  }

  /**
   * Mirrors maxWidth but takes the smallest of the same four distances.
   */
  private static int minWidth(ResultPoint[] p) {
    return Math.min(Math.min(minWidthDistance(p[0], p[4]), minWidthDistance(p[6], p[2]) * 17 / 18),
        Math.min(minWidthDistance(p[1], p[5]), minWidthDistance(p[7], p[3]) * 17 / 18));
  }

  /**
   * Returns Integer.MAX_VALUE when either point is missing, so that pair cannot win the minimum.
   */
  private static int minWidthDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.c() - b.c());
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, ChecksumException {
    Result[] result = decodeAll(image, hints, false /*multiple*/);
    // With multiple false only one symbol is expected, and an empty array becomes a
    // NotFoundException rather than a null return.
    if (result == null || result.length == 0 || result[0] == null) {
      throw NotFoundException.a();
    }
    return result[0];
  }

  @Override
  public void reset() {
  }

}
