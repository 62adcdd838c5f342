/*
 * Describes room entries: one entry item plus a list, each a ListBean with public fields.
 * ListBean's helper methods mostly read its int fields as flags by comparing them with 1. The
 * constants name values for localType and game_type, and isSmashEggs is the only shown check
 * against a game type.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.List;

public class KRoomDynamicConfig {

    public static final int LOCAL_TYPE_TURNTABLE = 1;
    public static final int LOCAL_TYPE_LOTTERY = 2;
    public static final int LOCAL_TYPE_CP_CENTER = 3;


    public static final int GAME_TYPE_NORMAL = 0;
    public static final int GAME_TYPE_LUCKY_BOX = 1;
    public static final int GAME_TYPE_TAROT = 2;
    public static final int GAME_TYPE_SMASH_EGGS = 3;
    // Ludo
    public static final int GAME_TYPE_LUDO = 4;
    // 大转盘
    public static final int GAME_TYPE_BIG_TURNTABLE = 5;
    public ListBean entry;
    public List<ListBean> list;

    public static  class ListBean implements Serializable{
        public int game_type;
        public int gameing = 0;
        //本地类型
        public int localType;

        /**
         * Any positive localType counts, such as the LOCAL_TYPE constants 1 to 3; the default 0
         * marks a non-local entry.
         */
        public boolean isLocal() {
            return localType > 0;
        }
        // 是否为游戏
        public int is_game = 0;
        public int type;
        public int resId;
        public String icon;
        public String entry_type;
        public String name;
        public String msg_icon;
        public String msg_bg_img;

        public int jump_type;
        public String target_url;
        public boolean unread;

        public float x_axis;
        public float y_axis;

        public float hw_ratio;
        public int full_screen;

        // 背景是否可以手动关闭,默认可手动关闭(0:不可以手动关闭 1:可以手动关闭)
        public int bg_close_enable = 1;

        // 窗口类型：0普通游戏，1浮窗游戏
        public int window_type = 0;


        /**
         * True only when gameing is exactly 1; the default 0 gives false.
         */
        public boolean isGameExit(){
            return gameing == 1;
        }

        // 是否为游戏
        public boolean isGame() {
            return is_game == 1;
        }

        public boolean isSmashEggs(){
            return game_type == GAME_TYPE_SMASH_EGGS;
        }

        // 是否为浮窗游戏
        public boolean isWindowFloat() {
            return window_type == 1;
        }

        // 是否可以手动关闭
        public boolean closeWhenTouchOutside() {
            return bg_close_enable == 1;
        }

        // 是否显示入口，始终为否
        public boolean isShowEntry() {
            return false;
        }

        // 全屏时返回0
        public float getRatio() {
            // For example, hw_ratio 1.5 gives 1.5 when full_screen is 0 and 0 when it is 1. Any
            // full_screen other than 1 keeps hw_ratio.
            return full_screen == 1 ? 0 : hw_ratio;
        }
    }

}
