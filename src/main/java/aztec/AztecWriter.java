package aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import uf.g_2;

import wf.c_2;

import util.bits.b_2;

public final class AztecWriter implements g_2 {

  /**
   * Rejects any format other than AZTEC, then encodes the contents as bytes in the given charset
   * before scaling the symbol to the requested size.
   */
  private static b_2 encode(String contents,
                                       uf.a_2 format,
                                       int width,
                                       int height,
                                       Charset charset,
                                       int eccPercent,
                                       int layers) {
    if (format != uf.a_2.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    wf.a_2 aztec = c_2.d(contents.getBytes(charset), eccPercent, layers);
    return AztecWriter.render(aztec, width, height);
  }

  /**
   * Scales each module by the largest whole factor that fits both dimensions and centres the
   * result. Example: a 23x23 code in 100x100 gives multiple 4, so the code spans 92 pixels with 4
   * pixels of padding on each side.
   */
  private static b_2 render(wf.a_2 aztec, int width, int height) {
    b_2 originalMatrix = aztec.a();
    if (originalMatrix == null) {
      throw new IllegalStateException();
    }
    int codeWidth = originalMatrix.j();
    int codeHeight = originalMatrix.i();
    // Requests smaller than the code are raised to the code size, so multiple is always at least
    // 1.
    int outputWidth = Math.max(width, codeWidth);
    int outputHeight = Math.max(height, codeHeight);

    int multiple = Math.min(outputWidth / codeWidth, outputHeight / codeHeight);
    int leftPadding = (outputWidth - (codeWidth * multiple)) / 2;
    int topPadding = (outputHeight - (codeHeight * multiple)) / 2;

    b_2 newMatrix = new b_2(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < codeHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < codeWidth; inputX++, outputX += multiple) {
        if (originalMatrix.h(inputX, inputY)) {
          newMatrix.l(outputX, outputY, multiple, multiple);
        }
      }
    }
    return newMatrix;
  }

  @Override
  public b_2 a(String contents,
                                    uf.a_2 format,
                                    int width,
                                    int height,
                                    Map<uf.c_2,?> hints) {

    // Defaults used when hints are null or a key is missing.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;

    if (hints != null) {
      if (hints.containsKey(uf.c_2.CHARACTER_SET)) {
        // Hint values are read through toString(), so a String or an Integer both work; an
        // unparsable number throws NumberFormatException.
        charset = Charset.forName(hints.get(uf.c_2.CHARACTER_SET).toString());
      }
      if (hints.containsKey(uf.c_2.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(uf.c_2.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(uf.c_2.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(uf.c_2.AZTEC_LAYERS).toString());
      }
    }

    return encode(contents, format, width, height, charset, eccPercent, layers);
  }
}
