/*
 * A single shared ImageLoaderLocal that AsyncImage reads its loader from.
 */
package image.compose

val DefaultImageLoader: ImageLoaderLocal = ImageLoaderLocal()
