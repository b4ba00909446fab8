// Stand-in for RongCloud IMLib io.rong.imlib.model.Conversation: one conversation (type + target) and its latest message.
package io.rong.imlib.model;

public class Conversation {

	/**
	 * There are only three types here; IMLib's enum also has group, discussion, chatroom, system
	 * and customer service.
	 */
	public enum ConversationType {
		PRIVATE("private"), PUBLIC_SERVICE("public_service"), APP_PUBLIC_SERVICE("app_public_service");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private final ConversationType conversationType;
	private final String targetId;
	private Message latestMessage;

	public Conversation(ConversationType conversationType, String targetId) {
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public Message getLatestMessage() {
		return latestMessage;
	}

	public void setLatestMessage(Message latestMessage) {
		this.latestMessage = latestMessage;
	}
}
