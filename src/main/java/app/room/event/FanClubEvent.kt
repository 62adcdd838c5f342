/*
 * Room event that holds a FanClubInfo value for whoever receives it.
 */
package app.room.event

import com.km.core.room.model.FanClubInfo

class FanClubEvent(val fanClubInfo: FanClubInfo) : RoomEvent
