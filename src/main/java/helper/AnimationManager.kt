package helper

/**
 * The animation a guide runs over a panel; stop ends it (the gift panel's guide, on leaving). The
 * gift guide here only turns the panel to its tab and starts no animation, so there is none to end.
 */
class AnimationManager private constructor() {

    fun stop() {
    }

    companion object {
        private val instance = AnimationManager()

        @JvmStatic
        fun getInstance(): AnimationManager = instance
    }
}
