/*
 * PanelFlag whose answer is the constant passed to its constructor.
 */
package app.deeplink2

class StaticPanelFlag(private val enabled: Boolean) : PanelFlag {
    override fun isPanel(): Boolean {
        return enabled
    }
}
