/*
 * Turns a string into an Aztec barcode bitmap through ZXing, with no state kept between calls. The
 * public encode methods read optional hints for charset, error-correction percentage and layer
 * count. The private encode converts the text to bytes and builds the symbol. render then scales
 * the symbol's module grid into a bitmap at least as large as requested.
 */
package aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

public final class AztecWriter implements Writer {

  private static BitMatrix encode(String contents,
                                       BarcodeFormat format,
                                       int width,
                                       int height,
                                       Charset charset,
                                       int eccPercent,
                                       int layers) {
    // Only BarcodeFormat.AZTEC is accepted; any other format, including null, throws before any
    // encoding work.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    // The charset decides which bytes the symbol stores; getBytes replaces characters the charset
    // cannot represent instead of rejecting them.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return AztecWriter.render(aztec, width, height);
  }

  private static BitMatrix render(AztecCode aztec, int width, int height) {
    BitMatrix originalMatrix = aztec.getMatrix();
    if (originalMatrix == null) {
      throw new IllegalStateException();
    }
    int codeWidth = originalMatrix.getWidth();
    int codeHeight = originalMatrix.getHeight();
    int outputWidth = Math.max(width, codeWidth);
    int outputHeight = Math.max(height, codeHeight);

    // Each module becomes a square of multiple by multiple pixels, the largest whole scale that
    // fits both ways, and the leftover space is split evenly as padding. Example: a 23x23 symbol
    // asked for 100x80 gives multiple min(4, 3) = 3, leftPadding (100 - 69) / 2 = 15 and
    // topPadding (80 - 69) / 2 = 5. A request smaller than the symbol is raised to the symbol
    // size, which gives multiple 1 and no padding.
    int multiple = Math.min(outputWidth / codeWidth, outputHeight / codeHeight);
    int leftPadding = (outputWidth - (codeWidth * multiple)) / 2;
    int topPadding = (outputHeight - (codeHeight * multiple)) / 2;

    BitMatrix newMatrix = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < codeHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < codeWidth; inputX++, outputX += multiple) {
        if (originalMatrix.get(inputX, inputY)) {
          newMatrix.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return newMatrix;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // Passes null hints, so the defaults set in the other overload apply.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                                    BarcodeFormat format,
                                    int width,
                                    int height,
                                    Map<EncodeHintType,?> hints) {

    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // Hint values are read through toString, so Integer and String values both work; a
        // non-numeric value makes parseInt throw NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }

    return encode(contents, format, width, height, charset, eccPercent, layers);
  }
}
