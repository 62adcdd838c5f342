/*
 * Contract the component implements so a RedPacketRecordActivity can be injected.
 */
package com.km.core.function.room_common.red_packet.ui;

public interface RedPacketRecordActivityInjector {
    void injectRedPacketRecordActivity(RedPacketRecordActivity redPacketRecordActivity);
}
