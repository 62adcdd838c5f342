package picker

import java.util.EnumSet

/**
 * The media types the photo picker can offer, each with its MIME type. The of* sets choose what a
 * pick shows; the is* checks classify an item's MIME type.
 */
enum class MimeTypes(val mime_type: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    override fun toString(): String = mime_type

    companion object {
        @JvmStatic
        fun ofAll(): Set<MimeTypes> = EnumSet.allOf(MimeTypes::class.java)

        @JvmStatic
        fun ofImage(): Set<MimeTypes> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)

        @JvmStatic
        fun ofVideo(): Set<MimeTypes> = EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI)

        @JvmStatic
        fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

        @JvmStatic
        fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

        @JvmStatic
        fun isGif(mimeType: String?): Boolean = mimeType == GIF.mime_type
    }
}
