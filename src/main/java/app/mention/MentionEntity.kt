/*
 * Plain holder for a mention's uid and tag name, attached as a marker span while parsing.
 */
package app.mention

class MentionEntity {
    var uid: String? = null
    var tag: String? = null

    companion object {
        const val TAG: String = "mention"
    }
}
