/*
 * Function object that forwards each invocation to the wrapped callback unchanged.
 */
package app.focus

internal class CallbackWrapper(
  private val callback: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    callback.invoke()
  }
}
