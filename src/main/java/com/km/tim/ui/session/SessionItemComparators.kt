package com.km.tim.ui.session

import com.km.core.model.SessionItem

/** The session list order: pinned sessions first, then the newest message first. */
class SessionItemOrderComparator : Comparator<SessionItem> {
    override fun compare(a: SessionItem, b: SessionItem): Int {
        if (a.isPinned != b.isPinned) {
            return if (a.isPinned) -1 else 1
        }
        return b.mTime.compareTo(a.mTime)
    }
}

/** Match sessions before the others; the order within each group is kept. */
class SessionItemMarkAction : Comparator<SessionItem> {
    override fun compare(a: SessionItem, b: SessionItem): Int {
        return b.isMatch.compareTo(a.isMatch)
    }
}
