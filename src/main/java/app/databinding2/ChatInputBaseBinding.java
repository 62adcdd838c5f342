/*
 * Holds the three views of a chat input screen (an IMChatInputLayout, a FrameLayout called msgList
 * and a plain View) as public final fields that a subclass fills once through the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import com.km.tim.view.IMChatInputLayout;

public abstract class ChatInputBaseBinding extends androidx.databinding.ViewDataBinding {
	public final IMChatInputLayout imChatInputLayout;
	public final FrameLayout msgList;
	public final View view;


	protected ChatInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, IMChatInputLayout imChatInputLayout
		, FrameLayout msgList
		, View view
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imChatInputLayout = imChatInputLayout;
		this.msgList = msgList;
		this.view = view;
	}
}
