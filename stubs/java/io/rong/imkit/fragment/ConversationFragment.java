// Stand-in for RongCloud IMKit io.rong.imkit.fragment.ConversationFragment: a conversation screen (message list, input box,
// send button, "+" panel of the input plug-ins); typed text is sent through RongIM and shown with the app's user info.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.KitViews;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * The input area here has only a text box, a send button and the plug-in panel, while IMKit's
 * conversation screen also offers voice and emoji input.
 */
public class ConversationFragment extends Fragment implements RongIMClient.MessageObserver {

	private Conversation.ConversationType conversationType;
	private String targetId;
	private final List<Message> messages = new ArrayList<Message>();
	private MessageAdapter adapter;
	private EditText input;
	private LinearLayout extension;
	private RongIMClient observed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		View view = inflater.inflate(KitViews.layout(context, "rc_conversation"), container, false);
		ListView list = (ListView) view.findViewById(KitViews.id(context, "rc_list"));
		adapter = new MessageAdapter();
		list.setAdapter(adapter);
		input = (EditText) view.findViewById(KitViews.id(context, "rc_input"));
		extension = (LinearLayout) view.findViewById(KitViews.id(context, "rc_extension"));
		view.findViewById(KitViews.id(context, "rc_send")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		view.findViewById(KitViews.id(context, "rc_plugin")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extension.setVisibility(extension.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		return view;
	}

	/** rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=... */
	public void setUri(Uri uri) {
		conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
		targetId = uri.getQueryParameter("targetId");
		showPlugins();
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		observed = RongIM.getInstance().getRongIMClient();
		observed.addMessageObserver(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (observed != null) {
			observed.removeMessageObserver(this);
			observed = null;
		}
	}

	@Override
	public void onMessageStored(Message message) {
		if (message.getConversationType() == conversationType && message.getTargetId() != null
				&& message.getTargetId().equals(targetId)) {
			refresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(conversationType)) {
			provider.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void sendText() {
		String text = input.getText().toString();
		if (conversationType == null || text.trim().length() == 0) {
			return;
		}
		RongIM.getInstance().sendMessage(conversationType, targetId, new TextMessage(text));
		input.setText("");
	}

	private void showPlugins() {
		extension.removeAllViews();
		Conversation conversation = new Conversation(conversationType, targetId);
		for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(conversationType)) {
			provider.setCurrentConversation(this, conversation);
			Button button = new Button(getActivity());
			button.setText(provider.getPluginTitle(getActivity()));
			button.setCompoundDrawablesWithIntrinsicBounds(null, provider.getPluginDrawable(getActivity()), null, null);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					provider.onPluginClick(v);
				}
			});
			extension.addView(button);
		}
	}

	private void refresh() {
		if (conversationType == null || adapter == null) {
			return;
		}
		messages.clear();
		messages.addAll(RongIM.getInstance().getRongIMClient().getHistoryMessages(conversationType, targetId));
		adapter.notifyDataSetChanged();
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return messages.get(position).getMessageId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Context context = parent.getContext();
			final Message message = messages.get(position);
			MessageContent content = message.getContent();
			View row = LayoutInflater.from(context).inflate(KitViews.layout(context, "rc_item_message"), parent, false);

			UserInfo info = RongIM.getInstance().getUserInfo(message.getSenderUserId());
			if (info == null) {
				info = content.getUserInfo();
			}
			final UserInfo user = info;
			((TextView) row.findViewById(KitViews.id(context, "rc_name")))
					.setText(user != null && user.getName() != null ? user.getName() : message.getSenderUserId());
			ImageView portrait = (ImageView) row.findViewById(KitViews.id(context, "rc_portrait"));
			if (user != null) {
				KitViews.showPicture(portrait, user.getPortraitUri());
			}
			portrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
					if (l != null) l.onUserPortraitClick(getActivity(), conversationType, user);
				}
			});
			portrait.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
					return l != null && l.onUserPortraitLongClick(getActivity(), conversationType, user);
				}
			});
			((TextView) row.findViewById(KitViews.id(context, "rc_status")))
					.setText(message.getSentStatus() == Message.SentStatus.FAILED ? "发送失败" : "");

			FrameLayout frame = (FrameLayout) row.findViewById(KitViews.id(context, "rc_content"));
			View body = contentView(context, frame, position, message);
			frame.addView(body);
			body.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
					if (l != null) l.onMessageClick(getActivity(), v, message);
				}
			});
			body.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
					return l != null && l.onMessageLongClick(getActivity(), v, message);
				}
			});
			return row;
		}

		private View contentView(Context context, FrameLayout frame, int position, Message message) {
			MessageContent content = message.getContent();
			IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.getTemplate(content.getClass());
			if (template != null) {
				View v = template.newView(context, frame);
				template.bindView(v, position, content, message);
				return v;
			}
			if (content instanceof ImageMessage) {
				ImageView image = new ImageView(context);
				image.setMinimumWidth(120);
				image.setMinimumHeight(120);
				image.setBackgroundColor(0xFFDDDDDD);
				KitViews.showPicture(image, ((ImageMessage) content).getThumUri());
				return image;
			}
			TextView text = new TextView(context);
			CharSequence summary = KitViews.summary(content);
			if (content instanceof TextMessage) {
				text.setText(withLinks(summary));
				text.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				text.setText(summary);
			}
			return text;
		}

		/** Links go to the app's link listener first; unless it takes them, they open. */
		private CharSequence withLinks(CharSequence text) {
			SpannableString s = new SpannableString(text);
			Linkify.addLinks(s, Linkify.WEB_URLS);
			for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
				final String url = span.getURL();
				int start = s.getSpanStart(span);
				int end = s.getSpanEnd(span);
				s.removeSpan(span);
				s.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
						if (l == null || !l.onMessageLinkClick(url)) {
							widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					}
				}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return s;
		}
	}
}
