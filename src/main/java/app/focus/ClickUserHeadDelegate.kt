/*
 * Click handler that forwards each call to onStart of the given TopicActionListener.
 */
package app.focus

import com.quavovo.solrivo.function.user_page.TopicActionListener

internal class ClickUserHeadDelegate(
  private val listener: TopicActionListener,
) : () -> Unit {
  override fun invoke() {
    listener.onStart()
  }
}
