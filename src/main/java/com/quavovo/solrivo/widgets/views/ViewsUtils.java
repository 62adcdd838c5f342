/*
 * Declares a final class with no fields or methods.
 */
package com.quavovo.solrivo.widgets.views;

public final class ViewsUtils {
}
