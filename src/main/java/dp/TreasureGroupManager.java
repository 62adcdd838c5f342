package dp;

import com.quavovo.solrivo.live.bean.TreasureGroupInfo;

/**
 * Holds the treasure (fans) group of the live room the user is in, for code that looks up room
 * users with it (LiveRoomJNI.getRoomUserInfoDefault). Null until the room's group is known.
 */
public class TreasureGroupManager {

    private static final TreasureGroupManager instance = new TreasureGroupManager();

    private TreasureGroupInfo treasureGroupInfo;

    private TreasureGroupManager() {
    }

    public static TreasureGroupManager getInstance() {
        return instance;
    }

    public TreasureGroupInfo getTreasureGroupInfo() {
        return treasureGroupInfo;
    }

    public void setTreasureGroupInfo(TreasureGroupInfo treasureGroupInfo) {
        this.treasureGroupInfo = treasureGroupInfo;
    }
}
