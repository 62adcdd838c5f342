/*
 * Two integer type codes, 0 and 1, held as interface constants.
 */
package com.km.live.model;

public interface LivePopularEnum {
    int TYPE_NORMAL = 0;//普通文案
    int TYPE_BANNER = 1;//显示直播间banner
}
