// Stand-in for RongCloud IMLib io.rong.notification.PushNotificationMessage: a message that arrived while the app was not connected.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

	private final String content;
	private final Conversation.ConversationType conversationType;
	private final String objectName;

	/**
	 * Keeps three fields; RongCloud's class also carries sender and target ids.
	 */
	public PushNotificationMessage(String content, Conversation.ConversationType conversationType, String objectName) {
		this.content = content;
		this.conversationType = conversationType;
		this.objectName = objectName;
	}

	public String getContent() {
		return content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getObjectName() {
		return objectName;
	}
}
