// Stand-in for RongCloud IMKit io.rong.imkit.model.UIConversation: a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * Only a title is kept here; IMKit's UIConversation also keeps an unread count and a time.
 */
public class UIConversation {

	private final Conversation conversation;
	private final String title;

	public UIConversation(Conversation conversation, String title) {
		this.conversation = conversation;
		this.title = title;
	}

	public Conversation.ConversationType getConversationType() {
		return conversation.getConversationType();
	}

	public String getConversationTargetId() {
		return conversation.getTargetId();
	}

	public String getUIConversationTitle() {
		return title;
	}

	public MessageContent getMessageContent() {
		return conversation.getLatestMessage().getContent();
	}
}
