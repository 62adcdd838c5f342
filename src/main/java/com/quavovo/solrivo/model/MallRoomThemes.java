/*
 * Wraps the list of MallProp room themes; the setter returns this and stores the list as given.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class MallRoomThemes {
    private List<MallProp> room_themes;

    public List<MallProp> getRoom_themes() {
        return room_themes;
    }

    public MallRoomThemes setRoom_themes(List<MallProp> room_themes) {
        this.room_themes = room_themes;
        return this;
    }
}
