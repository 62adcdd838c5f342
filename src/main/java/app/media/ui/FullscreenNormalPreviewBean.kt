/*
 * Describes one asset to preview full screen, and autoCloseAfterFinish defaults to true.
 */
package app.media.ui

data class FullscreenNormalPreviewBean(
    val id: String,
    val resourcePath: String,
    val type: AssetType,
    val autoCloseAfterFinish: Boolean = true
)
