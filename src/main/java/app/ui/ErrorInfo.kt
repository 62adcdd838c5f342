package app.ui

/**
 * The Play billing service could not be reached or refused a request (connection, product query):
 * [message] is the billing library's debug message, [code] its response code.
 */
class ErrorInfo(val message: String, val code: Int) : ResourceMarker
