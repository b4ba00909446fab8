// Stand-in for RongCloud IMLib io.rong.message.ContactNotificationMessage: a contact (friend) request or answer between two users.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ContactNtf")
public class ContactNotificationMessage extends MessageContent {

	private final String message;
	private final String extra;

	/**
	 * Drops operation and both user ids, which RongCloud's class keeps.
	 */
	public ContactNotificationMessage(String operation, String sourceUserId, String targetUserId, String message, String extra) {
		this.message = message;
		this.extra = extra;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}
}
