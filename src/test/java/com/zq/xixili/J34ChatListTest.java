/*
 * Checks the chat path through the IM kit. A message is received locally before the main screen is
 * built, so the conversation list has one private conversation to show. Each step feeds the
 * started intent into the next activity. The tapped row's intent carries a conversation URI whose
 * query holds the target id and the title.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.zq.xixili.activity.ConversationActivity;
import com.zq.xixili.util.ImTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationListActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** J34: the Found tab's 聊天 row opens the conversation list; a row there opens its private conversation. */
@RunWith(RobolectricTestRunner.class)
public class J34ChatListTest {

	@Test
	public void chatRowListsConversations() throws Exception {
		ImTestSupport.logIn("13800000001");
		// The message is delivered with im-3 as both target and sender, so row 0 of the list is
		// that private conversation and its summary is the message text.
		RongIM.getInstance().getRongIMClient().receive(new Message(Conversation.ConversationType.PRIVATE, "im-3", "im-3",
				new TextMessage("are you coming tonight?")));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// rb_shoppingcart selects the tab that holds the found_ll0 chat row; the order matters
		// because the row is found after the tab is shown.
		TestSupport.tap(main.findViewById(R.id.rb_shoppingcart));
		TestSupport.tap(main.findViewById(R.id.found_ll0));

		Intent toList = shadowOf(main).getNextStartedActivity();
		ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class, toList).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.rc_conversation_list);
		View row = TestSupport.tapItem(rows, 0);
		assertEquals("Carol", TestSupport.text(row.findViewById(R.id.rc_title)));
		assertEquals("are you coming tonight?", TestSupport.text(row.findViewById(R.id.rc_summary)));
		Uri chat = shadowOf(list).getNextStartedActivity().getData();
		assertEquals("im-3", chat.getQueryParameter("targetId"));
		assertEquals("Carol", chat.getQueryParameter("title"));
		// This last build only shows that the conversation screen starts from that URI without
		// throwing.
		Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, chat)).setup();
	}
}
