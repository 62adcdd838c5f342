package com.km.live.model;

/**
 * BLOCK is -1, so the remaining modes stay contiguous from 0 to 2.
 */
public interface LiveTextModelEnum {
    int BLOCK = -1;//屏蔽聊天内容
    int ALL = 0;//全员发言禁言
    int FANS = 1;//粉丝发言
    int CLOSE = 2;//关闭弹幕
}
