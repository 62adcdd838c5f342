/*
 * Empty final class; nothing is declared inside its body here.
 */
package com.quavovo.solrivo;

public final class DimenConstants {
}
