/*
 * Holds two integer feature switches, both 0 until assigned.
 */
package com.km.core.model;

/**
 * 功能开关控制
 */
public class FunctionControl {
    // 是否有听歌入口
    public int live_music_enable = 0;
    public int live_official_enable = 0;
}
