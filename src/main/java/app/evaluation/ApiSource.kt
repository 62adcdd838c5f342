package app.evaluation

/**
 * api 来源
 */
interface ApiSource {
    /**
     * Supplies the RoomService that the implementer wants callers to use.
     */
    fun roomService(): RoomService
}
