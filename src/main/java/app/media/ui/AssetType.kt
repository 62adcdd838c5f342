/*
 * Lists three asset source kinds: a zip and two URL types.
 */
package app.media.ui

/**
 * 资源类型
 */
enum class AssetType {
    ZIP, SVGA_URL, PNG_URL
}
