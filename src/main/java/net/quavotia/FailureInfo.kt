package net.quavotia

/**
 * Holds a message and the non-null throwable behind it.
 */
class FailureInfo(val message: String, val cause: Throwable) {
    /** The throwable behind the failure, under the name most callers read. */
    val exception: Throwable get() = cause
}
