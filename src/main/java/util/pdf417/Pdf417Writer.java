/*
 * Encodes text as a PDF417 barcode into a ZXing BitMatrix. encode checks the format and passes
 * optional hints to ZXing's PDF417 encoder, along with a margin and an error-correction level.
 * encodeBarcode then generates the codewords, turns the module matrix to match the shape of the
 * requested box, and scales it as large as fits. buildMatrix copies the result into a bit matrix
 * with a blank border.
 */
package util.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;
import com.google.zxing.common.BitMatrix;

public final class Pdf417Writer implements Writer {

  /**
   * The output is the input size plus the margin on every side. Rows are written bottom-up: input
   * row 0 lands on the last row inside the margin, so the image is flipped vertically against the
   * array. Only bytes equal to 1 set a bit.
   */
  private static BitMatrix buildMatrix(byte[][] input, int margin) {
    int matrixWidth = input[0].length + 2 * margin;
    int matrixHeight = input.length + 2 * margin;
    BitMatrix matrix = new BitMatrix(matrixWidth, matrixHeight);
    matrix.clear();
    int rowIndex = matrixHeight - margin - 1;
    for (int i = 0; i < input.length; i++) {
      byte[] row = input[i];
      for (int j = 0; j < input[0].length; j++) {
        if (row[j] == 1) {
          matrix.set(j + margin, rowIndex);
        }
      }
      rowIndex--;
    }
    return matrix;
  }

  private static BitMatrix encodeBarcode(PDF417 pdf417, String content,
                                         int ecLevel, int width, int height, int margin)
                                             throws WriterException {
    pdf417.generateBarcodeLogic(content, ecLevel);
    // The base scale is 1 horizontally and 4 vertically, so each module row is four pixels tall.
    byte[][] scaledMatrix = pdf417.getBarcodeMatrix().getScaledMatrix(1, 4);
    boolean rotated = false;
    // Rotates when the box is portrait but the matrix is landscape, or the reverse. For example,
    // width 200 and height 400 with a matrix 100 wide and 20 tall gives true != false, so it
    // rotates.
    if ((height > width) != (scaledMatrix[0].length < scaledMatrix.length)) {
      scaledMatrix = rotateMatrix(scaledMatrix);
      rotated = true;
    }
    // The integer scale is the smaller of the two fits: a 100x20 matrix in a 350x90 box gives
    // scaleX 3, scaleY 4, so scale 3. A scale of 0 or 1 keeps the base matrix.
    int scaleX = width / scaledMatrix[0].length;
    int scaleY = height / scaledMatrix.length;
    int scale = scaleX < scaleY ? scaleX : scaleY;
    if (scale > 1) {
      // The matrix is rebuilt from the encoder at the new scale, not from the rotated copy, so the
      // rotation must be applied again.
      scaledMatrix = pdf417.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotateMatrix(scaledMatrix);
      }
    }
    return buildMatrix(scaledMatrix, margin);
  }

  /**
   * Turns the matrix a quarter turn: element (i, j) moves to (j, rows-1-i), so rows become
   * columns.
   */
  private static byte[][] rotateMatrix(byte[][] matrix) {
    byte[][] rotated = new byte[matrix[0].length][matrix.length];
    for (int i = 0; i < matrix.length; i++) {
      int reverseI = matrix.length - i - 1;
      for (int j = 0; j < matrix[0].length; j++) {
        rotated[j][reverseI] = matrix[i][j];
      }
    }
    return rotated;
  }

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) throws WriterException {
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }
    PDF417 encoder = new PDF417();
    // Defaults are a margin of 30 and error-correction level 2; hints can override both.
    int margin = 30;
    int errorCorrectionLevel = 2;
    if (hints != null) {
      // Hint values go through toString before parsing, so typed values and strings both work.
      // Compaction.valueOf and parseInt throw on unrecognised text, while Boolean.valueOf yields
      // false.
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // Unlike the other hints, the dimensions hint must hold an actual Dimensions object,
        // because it is cast rather than parsed.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }
    return encodeBarcode(encoder, contents, errorCorrectionLevel, width, height, margin);
  }
}
