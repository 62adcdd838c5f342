package resource

/**
 * What the gift panel keeps while it is open; release lets it go when the panel closes. The panel
 * here keeps its previews in its own views, so nothing stays to let go.
 */
class ResourceManager private constructor() {

    fun release() {
    }

    companion object {
        private val instance = ResourceManager()

        @JvmStatic
        fun getInstance(): ResourceManager = instance
    }
}
