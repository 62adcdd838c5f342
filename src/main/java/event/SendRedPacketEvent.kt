package event

import redpacket.SendRedPacketBean

/**
 * Sent once the server has accepted a red packet; carries the packet that was sent.
 */
class SendRedPacketEvent(val data: SendRedPacketBean)
