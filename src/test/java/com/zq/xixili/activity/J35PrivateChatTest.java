/*
 * Logs in as the customer through ImTestSupport, opens the friend list, then the tapped friend's
 * detail, and follows its chat button. The started intent is resolved through the package manager
 * to ConversationActivity. The friend must also be stored in the local database under its IM id,
 * im-2. Typing and tapping send must leave the text in the IM client's private history for that
 * id, marked SENT, clear the input, and show the sender's name in the first row.
 */
package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.util.ImTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** J35: a chat button opens the private conversation; typed text is sent and shown under the sender's name. */
@RunWith(RobolectricTestRunner.class)
public class J35PrivateChatTest {

	@Test
	public void typedTextIsSentAndShown() throws Exception {
		ImTestSupport.logIn("13800000001");
		FriendActivity friends = SocialTest.friends();
		// Child 1 of the list is tapped directly as a view, so it must already be laid out and on
		// screen.
		TestSupport.tap(((ListView) friends.findViewById(R.id.lv_friend_list)).getChildAt(1)); // Bob
		FriendDetailActivity detail = SocialTest.start(FriendDetailActivity.class, shadowOf(friends).getNextStartedActivity());
		TestSupport.tap(detail.findViewById(R.id.btn_fd_chat));
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(),
				intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
		assertNotNull(DbUtils.create(detail).findById(IMFriend.class, "im-2"));

		// The conversation is built from the same intent the detail screen started.
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
		EditText input = TestSupport.onScreen((EditText) chat.findViewById(R.id.rc_input));
		input.setText("see you at nine");
		TestSupport.tap(chat.findViewById(R.id.rc_send));

		// get(0) is taken as the message just sent, so this history must hold nothing else for
		// im-2.
		Message sent = RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im-2").get(0);
		assertEquals("see you at nine", ((TextMessage) sent.getContent()).getContent());
		assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
		assertEquals("", input.getText().toString());
		ListView list = (ListView) chat.findViewById(R.id.rc_list);
		assertEquals("Alice", SocialTest.shown(list, 0, R.id.rc_name));
	}
}
