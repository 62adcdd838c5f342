/*
 * Two native pixel routines: one merges int pixel arrays at a position, the other clips byte
 * frames with a camera flag.
 */
package JNI.pack;

public class WaterMarkJni {
    public static native void mergeARGB1toARGB2(int[] arPixArgb1, int iWidth1, int iHigh1, int[] arPixArgb2, int iWidth2, int iHigh2, int iX2, int iY2);

    public static native void clipYUV(byte[] arYuv1, int iWidth1, int iHigh1, byte[] arYuv2, int iWidth2, int iHigh2, boolean isFrontCamera);
}
