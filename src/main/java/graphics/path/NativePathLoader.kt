package graphics.path

/**
 * Initialising any subclass runs the companion init, loading the library once.
 */
internal abstract class NativePathLoader {
    private companion object {
        // Loads the native library when the class is first initialised
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
