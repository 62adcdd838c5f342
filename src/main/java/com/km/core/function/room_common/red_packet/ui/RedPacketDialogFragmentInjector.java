/*
 * Contract the component implements so a RedPacketDialogFragment can be injected.
 */
package com.km.core.function.room_common.red_packet.ui;

public interface RedPacketDialogFragmentInjector {
    void injectRedPacketDialogFragment(RedPacketDialogFragment redPacketDialogFragment);
}
