/*
 * Process-wide flag for whether the red packet guide should still be shown.
 */
package redpacket2

object RedPacketVisibility {

    var isVisible = true
}
