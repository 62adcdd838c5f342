/*
 * Wraps a single mic_control_uids string that is set once in the constructor and can only be read.
 */
package com.quavovo.solrivo.model;

/**
 * 麦位控制 UID 的字符串
 */
public final class MicControlUids {
    public static final int $stable = 0;
    private final String mic_control_uids;

    public MicControlUids(String mic_control_uids) {
        this.mic_control_uids = mic_control_uids;
    }

    public final String getMic_control_uids() {
        return this.mic_control_uids;
    }
}
