/*
 * Tied to ContactNotificationMessage through ProviderTag, so these methods decide how that message
 * appears in a conversation. newView makes a bare TextView, bindView writes the message text into
 * it, and getContentSummary returns the same text as a Spannable summary.
 */
package com.zq.xixili.rong.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

/**
 * 会话中显示好友通知消息
 */
@ProviderTag(messageContent = ContactNotificationMessage.class)
public class ContactNotificationProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

	@Override
	public View newView(Context context, ViewGroup group) {
		return new TextView(context);
	}

	/**
	 * The cast to TextView holds because newView always creates one. The text is reset on every
	 * bind because the view is reused across positions.
	 */
	@Override
	public void bindView(View v, int position, ContactNotificationMessage content, Message message) {
		((TextView) v).setText(content.getMessage());
	}

	@Override
	public Spannable getContentSummary(ContactNotificationMessage data) {
		return new SpannableString(data.getMessage());
	}
}
