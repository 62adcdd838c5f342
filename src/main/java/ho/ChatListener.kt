package ho

import com.quavovo.solrivo.live.LiveRoomFragment
import oo.LiveClient
import yj.LiveChatBinding

/** The room's chat input: it closes when the room is left. */
class ChatListener(
    @Suppress("unused") private val fragment: LiveRoomFragment,
    private val binding: LiveChatBinding
) : LiveClient.Listener {

    override fun onExit() {
        binding.chatInput.hideInput()
    }
}
