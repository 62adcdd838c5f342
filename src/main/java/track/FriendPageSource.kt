package track

/**
 * Why the friend value page was opened from the chat (its permission dialog, or TOP_VIEW: a tap
 * on the intimacy badge), reported as enterFriendSource. The report value is the constant's name.
 */
enum class FriendPageSource {
    CHECK_ALBUM_PERMIS,
    CHECK_MONENT_PERMIS,
    REVOKE_PERMIS,
    FLASH_PHOTO_PERMIS,
    FLASH_VIDEO_PERMIS,
    EXCHANGE_PERMIS,
    LOCATION_PERMIS,
    VOICE_PERMIS,
    TOP_VIEW;
}
