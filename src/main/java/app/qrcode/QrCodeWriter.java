/*
 * Encodes text as a QR code with ZXing and scales it into a bit matrix of at least the requested
 * size. The encode methods check the input and read optional error-correction and margin hints,
 * which default to level L and 4 modules. They then let Encoder build the module grid, and
 * renderQrCode enlarges each dark module into a square block centered in the output.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeWriter implements Writer {
  private static BitMatrix renderQrCode(QRCode code, int width, int height, int quietZone) {
    var matrix = code.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }

    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The quiet zone is added on both sides, so a 21-module grid with margin 4 needs 29 units in
    // each direction.
    int totalMatrixWidth = matrixWidth + (quietZone << 1);
    int totalMatrixHeight = matrixHeight + (quietZone << 1);
    // A request smaller than code plus margin is raised to that minimum, so a width of 0 still
    // renders at one unit per module.
    int newWidth = Math.max(width, totalMatrixWidth);
    int newHeight = Math.max(height, totalMatrixHeight);
    // Integer division picks the largest whole module size that fits both axes, so a width of 100
    // over a total of 29 gives 3.
    int moduleSize = Math.min(newWidth / totalMatrixWidth, newHeight / totalMatrixHeight);
    // Center the code in the output
    int leftPad = (newWidth - (matrixWidth * moduleSize)) / 2;
    // Padding is measured against the grid alone, so the leftover space includes the quiet zone;
    // for 100 wide it is (100 - 63) / 2 = 18.
    int topPad = (newHeight - (matrixHeight * moduleSize)) / 2;

    var result = new BitMatrix(newWidth, newHeight);
    for (int matrixY = 0, outputY = topPad; matrixY < matrixHeight; matrixY++, outputY += moduleSize) {
      for (int matrixX = 0, outputX = leftPad; matrixX < matrixWidth; matrixX++, outputX += moduleSize) {
        if (matrix.get(matrixX, matrixY) == 1) {
          // Fills a moduleSize square for each dark module, and light modules stay unset.
          result.setRegion(outputX, outputY, moduleSize, moduleSize);
        }
      }
    }

    return result;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    // Passes null hints, so level L and a margin of 4 apply.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints)
      throws WriterException {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero passes this check because renderQrCode grows the output to the minimum size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" +
          height);
    }

    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The hint is read through its string form, so either the enum constant or its name works
        // here.
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
    }

    var code = Encoder.encode(contents, errorCorrectionLevel, hints);
    return renderQrCode(code, width, height, quietZone);
  }
}
