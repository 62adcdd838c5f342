package app.report

/**
 * Who is shown the back-gift popup, reported as "backUserType": the room's anchor (owner) or
 * someone in the audience. No numeric codes are known for these, so the constant's name is sent.
 */
enum class BackUserType {
    Anchor,
    Audience;
}
