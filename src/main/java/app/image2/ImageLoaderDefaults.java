/*
 * Declares no members; being final, it cannot be subclassed.
 */
package app.image2;

public final class ImageLoaderDefaults {
}
