// Stand-in for RongCloud IMLib io.rong.message.VoiceMessage: a recorded voice file.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {

	/**
	 * No duration here, unlike RongCloud's VoiceMessage.
	 */
	private final Uri uri;

	public VoiceMessage(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}
}
