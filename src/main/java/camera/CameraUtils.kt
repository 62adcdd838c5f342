package camera

import android.hardware.Camera

object CameraUtils {
    /**
     * How far the image of the camera facing [facing] (Camera.CameraInfo.CAMERA_FACING_*) is turned
     * clockwise (its CameraInfo.orientation); 0 when no camera faces that way.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getCameraOrientation(facing: Int): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) {
                return info.orientation
            }
        }
        return 0
    }
}
