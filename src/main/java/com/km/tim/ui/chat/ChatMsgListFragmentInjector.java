/*
 * Lets the Hilt component inject fields into a ChatMsgListFragment.
 */
package com.km.tim.ui.chat;

public interface ChatMsgListFragmentInjector {
    void injectChatMsgListFragment(ChatMsgListFragment fragment);
}
