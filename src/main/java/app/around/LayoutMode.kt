package app.around

/**
 * 列表模式
 */
enum class LayoutMode {
    Column, Grid,
}
