/*
 * Avatar size variants that select which head image URL is shown.
 */
package app.userhead

enum class HeadSize {
    Normal, //标准
    Middle,
    Small
}
