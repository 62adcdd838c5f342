/*
 * Declares nothing; a final class that cannot be extended further.
 */
package com.quavovo.solrivo;

public final class RouteNames {
}
