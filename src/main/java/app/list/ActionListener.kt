/*
 * Extends RtcController with one callback that receives a ByteStream for each action.
 */
package app.list

import app.io.ByteStream
import app.rtc.RtcController

interface ActionListener: RtcController {
    fun onAction(byteStream: ByteStream)
}
