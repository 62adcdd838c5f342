/*
 * Click handler that calls onClickBack on the given TopicActionListener each time it runs.
 */
package app.focus

import com.quavovo.solrivo.function.user_page.TopicActionListener

internal class ClickBackReference(
  private val receiver: TopicActionListener,
) : () -> Unit {
  override fun invoke() {
    receiver.onClickBack()
  }
}
