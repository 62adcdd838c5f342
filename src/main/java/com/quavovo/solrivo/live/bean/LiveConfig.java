/*
 * Holds two int switches, each 0 until a caller assigns it.
 */
package com.quavovo.solrivo.live.bean;

public class LiveConfig {
    public int liveMusicEnable = 0; // 音乐
    // 官方直播
    public int liveOfficialEnable = 0;
}
