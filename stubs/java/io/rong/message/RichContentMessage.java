// Stand-in for RongCloud IMLib io.rong.message.RichContentMessage: a titled text (image-and-text message).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgTextMsg")
public class RichContentMessage extends MessageContent {

	/**
	 * No image or link URL, unlike RongCloud's class.
	 */
	private final String title;
	private final String content;

	public RichContentMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
