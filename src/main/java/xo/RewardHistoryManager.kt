package xo

/**
 * The past rewards of the ranks (reward types 1 to 4), answered as bus event 6504. Neither the code
 * nor the backend names an action for them, so a request loads nothing and the page keeps its
 * empty state.
 */
class RewardHistoryManager private constructor() {

    fun requestHistory(rewardType: Int) {
    }

    companion object {
        private val instance = RewardHistoryManager()

        @JvmStatic
        fun getInstance(): RewardHistoryManager = instance
    }
}
