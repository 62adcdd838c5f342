/*
 * Click handler that forwards each call to onClickUserHead of the given TopicActionListener.
 */
package app.focus

import com.quavovo.solrivo.function.user_page.TopicActionListener

internal class ClickUserHeadReference(
  private val receiver: TopicActionListener,
) : () -> Unit {
  override fun invoke() {
    receiver.onClickUserHead()
  }
}
