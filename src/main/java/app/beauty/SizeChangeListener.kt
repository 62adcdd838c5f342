/*
 * Receives the renderer's two size values, delivered on the main thread.
 */
package app.beauty

interface SizeChangeListener {
    fun onSizeChanged(i: Int, i2: Int)
}
