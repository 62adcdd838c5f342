/*
 * Base matcher whose accepts admits any path, even null; subclasses supply transform.
 */
package app.route

abstract class StringPathMatcher {

    open fun accepts(path: String?): Boolean = true
    abstract fun transform(path: String): String
}
