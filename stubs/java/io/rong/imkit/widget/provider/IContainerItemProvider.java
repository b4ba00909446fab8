// Stand-in for RongCloud IMKit io.rong.imkit.widget.provider.IContainerItemProvider: how a conversation row shows a message type.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

	/**
	 * There are no item click or long-click hooks here, unlike IMKit's MessageProvider.
	 */
	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

		/** The view the message is shown in, inside its conversation row. */
		public abstract View newView(Context context, ViewGroup group);

		public abstract void bindView(View v, int position, T content, Message message);

		/** The one line shown for it in the conversation list. */
		public abstract Spannable getContentSummary(T data);
	}
}
