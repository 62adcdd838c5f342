package share

import app.sharefriends.ShareItem

/** What the older live room does for each share target of its share sheet; the room hands it to the sheet. */
interface LiveRoomShareHandler : ShareItem.ShareAction
