/*
 * Extension that tests whether a Throwable is an ApiException instance.
 */
package net.quavotia

fun Throwable.isApiException(): Boolean = this is ApiException
