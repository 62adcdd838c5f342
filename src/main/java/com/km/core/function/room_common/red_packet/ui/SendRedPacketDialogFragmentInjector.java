/*
 * Contract the component implements so a SendRedPacketDialogFragment can be injected.
 */
package com.km.core.function.room_common.red_packet.ui;

public interface SendRedPacketDialogFragmentInjector {
    void injectSendRedPacketDialogFragment(SendRedPacketDialogFragment sendRedPacketDialogFragment);
}
