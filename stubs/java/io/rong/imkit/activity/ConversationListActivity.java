// Part of the RongCloud IMKit stand-in: the conversation list screen that RongIM.startConversationList and the
// rong://<package>/conversationlist URI open (the kit's conversation list). A row opens its conversation.
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.KitViews;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListActivity extends Activity implements RongIMClient.MessageObserver {

	private final List<UIConversation> rows = new ArrayList<UIConversation>();
	private RowAdapter adapter;
	private RongIMClient observed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(KitViews.layout(this, "rc_conversation_list"));
		ListView list = (ListView) findViewById(KitViews.id(this, "rc_conversation_list"));
		list.setEmptyView(findViewById(KitViews.id(this, "rc_empty")));
		adapter = new RowAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIConversation row = rows.get(position);
				RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
				if (l == null || !l.onConversationClick(ConversationListActivity.this, view, row)) {
					RongIM.getInstance().startConversation(ConversationListActivity.this, row.getConversationType(),
							row.getConversationTargetId(), row.getUIConversationTitle());
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
				return l != null && l.onConversationLongClick(ConversationListActivity.this, view, rows.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		observed = RongIM.getInstance().getRongIMClient();
		observed.addMessageObserver(this);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		observed.removeMessageObserver(this);
	}

	@Override
	public void onMessageStored(Message message) {
		refresh();
	}

	private void refresh() {
		rows.clear();
		for (Conversation c : RongIM.getInstance().getRongIMClient().getConversationList()) {
			UserInfo info = RongIM.getInstance().getUserInfo(c.getTargetId());
			rows.add(new UIConversation(c, info != null && info.getName() != null ? info.getName() : c.getTargetId()));
		}
		adapter.notifyDataSetChanged();
	}

	private class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			View row = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(KitViews.layout(context, "rc_item_conversation"), parent, false);
			UIConversation c = rows.get(position);
			((TextView) row.findViewById(KitViews.id(context, "rc_title"))).setText(c.getUIConversationTitle());
			((TextView) row.findViewById(KitViews.id(context, "rc_summary"))).setText(KitViews.summary(c.getMessageContent()));
			UserInfo info = RongIM.getInstance().getUserInfo(c.getConversationTargetId());
			ImageView portrait = (ImageView) row.findViewById(KitViews.id(context, "rc_portrait"));
			portrait.setImageDrawable(null);
			if (info != null) {
				KitViews.showPicture(portrait, info.getPortraitUri());
			}
			return row;
		}
	}
}
