/*
 * Routes a URI string to the first registered handler that accepts it and turns failures into a
 * UriResult. It returns null both on success and on empty input.
 */
package app.deeplink

import android.net.Uri
import navigation.deeplink.DeepLinkHandler
import navigation.deeplink.UriOptions

/**
 * dispatcher for deeplink uri
 */
object UriDispatcher {

    /**
     * The list is ordered, so registration order decides which handler wins when several can
     * handle a URI.
     */
    private val handlers = mutableListOf<DeepLinkHandler>()

    fun register(uriHandler: DeepLinkHandler) {
        handlers.add(uriHandler)
    }

    fun clearHandlers() = handlers.clear()

    @JvmOverloads
    fun route(uriString: String, options: UriOptions? = null): UriResult? {
        if (uriString.isEmpty()) {
            return null
        }
        return try {
            val targetUri = Uri.parse(uriString)
            val selectedHandler = handlers.firstOrNull { it.canHandle(targetUri) }
                ?: throw NoHandlerException()
            selectedHandler.handleUri(targetUri, options = options)
            null
        } catch (e: Exception) {
            // A missing handler maps to UriNotFound, an UnsupportedOperationException from parsing
            // or a handler maps to UriUnsupported, and any other Exception maps to UriError.
            when (e) {
                is NoHandlerException -> UriResult.UriNotFound()
                is UnsupportedOperationException -> UriResult.UriUnsupported(e)
                else -> UriResult.UriError(e)
            }
        }
    }

    sealed class UriResult(private val reason: Exception? = null) {
        class UriNotFound() : UriResult()
        class UriError(reason: Exception) : UriResult(reason)
        class UriUnsupported(reason: Exception) : UriResult(reason)
    }

    class NoHandlerException() : Exception()
}
