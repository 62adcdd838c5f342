package app.report

/**
 * Where a clicked banner was shown, reported as "bannerType" with "click_banner". No numeric
 * codes are known for these, so the constant's name is sent.
 */
enum class BannerType {
    /** The voice room's banners. */
    CHAT_ROOM,

    /** The banners at the top of the make-friends page. */
    MAKE_FRIENDS_TOP;
}
