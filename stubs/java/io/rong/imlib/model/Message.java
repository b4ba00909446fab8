// Stand-in for RongCloud IMLib io.rong.imlib.model.Message: a message of a conversation with its content, sender and status.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * There is no sent time, received time or message direction here, unlike IMLib's Message.
 */
public class Message {

	public enum SentStatus {
		SENDING, SENT, FAILED, RECEIVED
	}

	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String senderUserId;
	private final MessageContent content;
	private int messageId;
	private SentStatus sentStatus;

	public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	/** The type name from the content class's MessageTag. */
	public String getObjectName() {
		MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
		return tag == null ? null : tag.value();
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		this.sentStatus = sentStatus;
	}
}
