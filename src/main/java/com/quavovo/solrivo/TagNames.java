/*
 * Empty final class; it holds no fields, methods or constructors.
 */
package com.quavovo.solrivo;

public final class TagNames {
}
