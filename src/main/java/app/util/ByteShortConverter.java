package app.util;

public class ByteShortConverter {

    /**
     * byte[] to short[]
     * @param input as byte[]
     * @return output as short[]
     */
    public static short[] bytesToShorts(byte[] input)
    {
        // Pairs are little-endian: {0x01, 0x02} gives 0x0201 (513). An odd last byte is
        // sign-extended on its own, so 0xFF gives -1.
        short[] output = new short[(input.length + 1) / 2];
        for (int i = 0; i < input.length / 2; i++) {
            output[i] = (short)((input[i * 2] & 0XFF) | ((input[i * 2 + 1] & 0xFF) << 8));
        }

        if (input.length % 2 != 0) {
            output[output.length - 1] = (short)input[input.length - 1];
        }
        return output;
    }
}
