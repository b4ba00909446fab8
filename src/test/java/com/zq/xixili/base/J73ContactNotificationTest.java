/*
 * Checks how a contact notification arriving over the IM client after login is stored. A
 * notification carrying sender info adds that sender to the local IMFriend table, and one without
 * it adds no row. Each test logs in through ImTestSupport first, delivers a private message
 * through the client's receive, then reads the table with DbUtils by the sender's IM id.
 */
package com.zq.xixili.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.util.ImTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

/** J73: a contact notification received over IM after login adds its sender to the local IMFriend table. */
@RunWith(RobolectricTestRunner.class)
public class J73ContactNotificationTest {

	@Test
	public void contactNotificationAddsSender() throws Exception {
		ImTestSupport.logIn("13800000001");
		ContactNotificationMessage note = new ContactNotificationMessage("AcceptResponse", "im-5", "im-1", "Eve 接受了你的好友请求", "");
		note.setUserInfo(new UserInfo("im-5", "Eve", Uri.parse("http://img.server.example/images/avatar5.png")));
		// The message's target and sender are both the notifying user's IM id.
		RongIM.getInstance().getRongIMClient().receive(new Message(Conversation.ConversationType.PRIVATE, "im-5", "im-5", note));

		IMFriend friend = DbUtils.create(RuntimeEnvironment.getApplication()).findById(IMFriend.class, "im-5");
		assertEquals("Eve", friend.name);
		// Only the path of the avatar URL is stored, without scheme or host.
		assertEquals("/images/avatar5.png", friend.icon);
	}

	@Test
	public void notificationWithoutSenderInfoAddsNobody() throws Exception {
		ImTestSupport.logIn("13800000001");
		ContactNotificationMessage note = new ContactNotificationMessage("Request", "im-4", "im-1", "Dave 请求添加你为好友", "");
		RongIM.getInstance().getRongIMClient().receive(new Message(Conversation.ConversationType.PRIVATE, "im-4", "im-4", note));

		// With no user info attached, nothing is stored under the sender's id.
		assertNull(DbUtils.create(RuntimeEnvironment.getApplication()).findById(IMFriend.class, "im-4"));
	}
}
