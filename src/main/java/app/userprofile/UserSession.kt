/*
 * Shares the current user profile app-wide through a StateFlow that starts as null.
 */
package app.userprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object UserSession {

    private val scope = CoroutineScope(Dispatchers.Main)
    private val mUserState: MutableStateFlow<UserProfile?> = MutableStateFlow(null)
    private val mUserFlow: StateFlow<UserProfile?> = mUserState.asStateFlow()

    fun publishUser(user: UserProfile?){
        // The emit runs in a coroutine on Dispatchers.Main, so userFlow.value may still hold the
        // previous user right after publishUser returns.
        scope.launch {
            mUserState.emit(user)
        }
    }
    val userFlow: StateFlow<UserProfile?> get() = mUserFlow
}
