package livemodel

/**
 * One selectable room tag: the tag id as text (what setRoomTag sends back) and its display name.
 */
data class NodeAppender(val id: String, val name: String)
