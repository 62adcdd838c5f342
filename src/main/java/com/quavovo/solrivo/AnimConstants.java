/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.quavovo.solrivo;

public final class AnimConstants {
}
