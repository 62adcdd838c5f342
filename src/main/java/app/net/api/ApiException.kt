package app.net.api

/**
 * Exception carrying a response's status code and error text.
 */
class ApiException(val statusCode: Int, val statusError: String) : Exception()
