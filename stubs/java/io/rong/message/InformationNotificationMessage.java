// Stand-in for RongCloud IMLib io.rong.message.InformationNotificationMessage: a grey information line in a conversation.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends MessageContent {

	/**
	 * No extra field, unlike RongCloud's class.
	 */
	private final String message;

	public InformationNotificationMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
