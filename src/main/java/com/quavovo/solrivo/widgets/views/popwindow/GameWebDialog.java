/*
 * A final WebDialog subtype that adds no members of its own.
 */
package com.quavovo.solrivo.widgets.views.popwindow;

public final class GameWebDialog extends WebDialog {
}
