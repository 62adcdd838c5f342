package app.net.api

/**
 * A plain type check: subclasses count, but an ApiException wrapped as a cause does not.
 */
internal fun Throwable.isApiException(): Boolean = this is ApiException
