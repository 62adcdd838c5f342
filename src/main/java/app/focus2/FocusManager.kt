/*
 * Keeps follow relations in step between the server, RelationCache and listeners. The is* checks
 * and getFocusState read only the cache. focusUser and unfocusUser send a request only when the
 * cached state allows it. On a true result they update the cache and emit a FocusChangeEvent on
 * eventFlow. focus, unfocus and postEvent run this work on MainScope so that callers do not have
 * to suspend.
 */
package app.focus2

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import app.util.RelationCache
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object FocusManager {

    private val scope = MainScope()

    private val api = FocusApi.api

    /**
     * With the default settings there is no replay and no buffer. A collector that subscribes
     * after an emit never sees that event, and emit suspends until every current subscriber has
     * taken it.
     */
    private val eventsSource = MutableSharedFlow<FocusChangeEvent>()

    private val eventFlowSource = eventsSource.asSharedFlow()
    val eventFlow
        get() = eventFlowSource

    data class FocusChangeEvent(
        val uid: Int,
        val isFocus: Boolean,
        val scene: Int,
        val tag: Any?
    )

    enum class FocusState {
        // 每个人都没有关注过彼此
        EACH_NO_FOCUS,
        // 互相关注过对方
        EACH_FOCUS,
        // 他关注过我们
        HE_FOCUS_ME,
        // 我关注过他
        I_FOCUS_HIM
    }

    enum class FocusMode(val code: Int) {
        DEFAULT(0),
        MATCH(2)
    }

    val focusCount: Int
        get() = RelationCache.getInstance().focusCount

    val count: Int
        get() = RelationCache.getInstance().friendCount



    /**
     * Changes only the local cache: no request is sent and no event is emitted.
     */
    fun clearFocus(uid: Int) {
        RelationCache.getInstance().removeFan(uid)
        RelationCache.getInstance().removeFocus(uid)
    }

     fun postEvent(event: FocusChangeEvent) {
        scope.launch {  eventsSource.emit(event) }
    }

    /**
     * Returns false without a request when the user is already followed or mutual. It also returns
     * false when the response has null data or result false, or when the request fails. A failed
     * request calls showError.
     */
    suspend fun focusUser(uid: Int, scene : Int = 0, tag : Any? = null): Boolean {
        if (!isIFocusHim(uid) && !isEachFocus(uid)) {
            val r = api.focus(uid, scene)
            if (r.isSuccess()) {
                val data = (r as Result2.Success).body.data ?: return false

                if (data.result) {
                    // 自己关注人数+1
                    RelationCache.getInstance().addFocus(uid,  data.type == 1)

                    eventsSource.emit(FocusChangeEvent(uid, true, scene, tag))

                    return true
                }

            } else {
                r.showError()
            }
        }
        return  false
    }

    fun focus(uid: Int,scene : Int = 0, tag : Any? = null) {
        scope.launch { focusUser(uid, scene, tag) }
    }


    /**
     * Mutual is checked first, so it wins even when isFocused or isFan also holds for that uid.
     */
    fun getFocusState(uid: Int): FocusState {
        return if (isEachFocus(uid)) {
            FocusState.EACH_FOCUS
        }
        else if (isIFocusHim(uid)) {
            FocusState.I_FOCUS_HIM
        } else if (isHeFocusMe(uid)) {
            FocusState.HE_FOCUS_ME
        } else {
             FocusState.EACH_NO_FOCUS
        }
    }

    fun isHeFocusMe(uid: Int): Boolean {
        return RelationCache.getInstance().isFan(uid)
    }

    fun isIFocusHim(uid: Int): Boolean {
        return RelationCache.getInstance().isFocused(uid)
    }

    fun isEachFocus(uid: Int): Boolean {
        return RelationCache.getInstance().isFriend(uid)
    }

    /**
     * Sends the request only if a follow or mutual relation is cached. Otherwise it returns false
     * at once.
     */
    suspend fun unfocusUser(uid: Int, scene : Int = 0, tag : Any? = null): Boolean {
        if (isEachFocus(uid) || isIFocusHim(uid)) {
            val r = api.unFocus(uid, scene)
            if (r.isSuccess()) {
                val data = (r as Result2.Success).body.data ?: return false
                if (data) {
                    // 自己关注人数-1
                    RelationCache.getInstance().removeFocus(uid)
                    eventsSource.emit(FocusChangeEvent(uid, false, scene, tag))
                    return true
                }

            } else {
                r.showError()
            }
        }
        return false
    }

    fun unfocus(uid: Int, scene : Int = 0, tag : Any? = null) {
        scope.launch { unfocusUser(uid, scene, tag) }
    }

}
