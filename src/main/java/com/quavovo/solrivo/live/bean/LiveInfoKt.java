/*
 * Maps a level value to a rank text drawable: 2 and 3 have their own, and every other value,
 * including 0 and negatives, gets rank_text1.
 */
package com.quavovo.solrivo.live.bean;

import com.km.solrivo.R;

public final class LiveInfoKt {

    public static final int getRandLevelRes(int v) {
        return switch (v) {
            case 2 -> R.drawable.rank_text2;
            case 3 -> R.drawable.rank_text3;
            default -> R.drawable.rank_text1;
        };
    }
}
