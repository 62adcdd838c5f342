/*
 * Creates one RtcStreamManager on first request and hands back that same instance as an
 * ActionListener.
 */
package servicehub

import app.io.RtcStreamManager
import app.list.ActionListener

object ServiceHolder {

    private val serviceLazy = lazy { RtcStreamManager() }

    fun getService(): ActionListener {
        return serviceLazy.value
    }
}
