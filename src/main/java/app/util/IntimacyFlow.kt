package app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Intimacy changes with a chat partner: the new value (from IM notices and the chat screen's own
 * loads) and the tip messages to show in the chat. Collectors see what is emitted after they
 * start; a short buffer keeps emitters from waiting.
 */
object IntimacyFlow {

    /** Java reads the object through this field. */
    @JvmField
    val instance: IntimacyFlow = this

    private val intimacyState = MutableSharedFlow<IntimacyItem?>(extraBufferCapacity = 16)
    private val intimacyMsgState = MutableSharedFlow<IntimacyMsgItem?>(extraBufferCapacity = 16)

    val flow: SharedFlow<IntimacyItem?> = intimacyState.asSharedFlow()
    val intimacyMsgFlow: SharedFlow<IntimacyMsgItem?> = intimacyMsgState.asSharedFlow()

    fun emitIntimacy(item: IntimacyItem?) {
        intimacyState.tryEmit(item)
    }

    fun emitIntimacyMsg(item: IntimacyMsgItem?) {
        intimacyMsgState.tryEmit(item)
    }

    /**
     * @param willDecr 1 when the intimacy is about to drop, 2 when it dropped, else 0
     * @param fid the chat partner's uid
     */
    class IntimacyItem(private val willDecr: Int, private val fid: Int, private val intimacy: Int) {
        fun getWillDecr(): Int = willDecr
        fun getFid(): Int = fid
        fun getIntimacy(): Int = intimacy
    }

    /** A tip for the chat with [fid]: [body] plus optional [tips] text, of intimacy [type]. */
    class IntimacyMsgItem(body: String, tips: String, private val fid: Int, private val type: Int) {
        val body: String = body
            @JvmName("bodyText") get
        val tips: String = tips
            @JvmName("tipsText") get

        fun getBody(): String = body
        fun getTips(): String = tips
        fun getFid(): Int = fid
        fun getType(): Int = type
    }
}
