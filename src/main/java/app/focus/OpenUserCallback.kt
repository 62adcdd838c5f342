/*
 * Click handler that passes the tag state captured at construction to the listener's
 * onFilterChanged on each call.
 */
package app.focus

import app.exitdialog.FamilyPanel
import com.quavovo.solrivo.function.user_page.TopicActionListener

internal class OpenUserCallback(
  private val listener: TopicActionListener,
  private val tagState: FamilyPanel.FamilyTagUiState,
) : () -> Unit {
  override fun invoke() {
    listener.onFilterChanged(tagState)
  }
}
