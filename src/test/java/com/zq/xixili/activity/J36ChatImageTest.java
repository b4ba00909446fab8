/*
 * Plants an incoming picture message in the IM client before any screen opens, then reaches it
 * through the found tab, the conversation list and the conversation, tapping the picture in the
 * first message row. The full-size screen is built from the started intent. Once its download sets
 * savedPhotoUri, the right button copies the file under RongCloud/Image on external storage, named
 * after the downloaded file plus .jpg. A plain file is then put where that folder stands, so a
 * second save must show an error toast and leave no copy.
 */
package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.util.ImTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationListActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** J36: tapping a received picture opens it full size; once downloaded, 保存 copies it to RongCloud/Image. */
@RunWith(RobolectricTestRunner.class)
public class J36ChatImageTest {

	@Test
	public void tappedPictureOpensAndSaves() throws Exception {
		ImTestSupport.logIn("13800000001");
		Uri remote = Uri.parse("http://img.server.example/images/party.jpg");
		// Sender and target are both im-2, so the picture lands in that private conversation, the
		// first entry of the conversation list.
		RongIM.getInstance().getRongIMClient().receive(new Message(Conversation.ConversationType.PRIVATE, "im-2", "im-2",
				new ImageMessage(null, null, remote)));
		// 发现 → 聊天 → Bob's conversation
		Intent toList = SocialTest.fromFoundTab(R.id.found_ll0);
		ConversationListActivity conversations = Robolectric.buildActivity(ConversationListActivity.class, toList).setup().get();
		TestSupport.tapItem((ListView) conversations.findViewById(R.id.rc_conversation_list), 0);
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
				shadowOf(conversations).getNextStartedActivity()).setup().get();

		ListView list = (ListView) chat.findViewById(R.id.rc_list);
		// The row's rc_content frame holds the picture view as its first child, and that child
		// takes the tap.
		TestSupport.tap(((FrameLayout) list.getChildAt(0).findViewById(R.id.rc_content)).getChildAt(0));
		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(remote, open.getParcelableExtra("photo"));

		final RongPhotoActivity photo = Robolectric.buildActivity(RongPhotoActivity.class, open).setup().get();
		// savedPhotoUri is set once the download finishes; saving before that has nothing to copy.
		TestSupport.waitFor(() -> photo.savedPhotoUri != null);
		TestSupport.tap(photo.getRightButton());
		File saved = new File(Environment.getExternalStorageDirectory(),
				"RongCloud/Image/" + new File(photo.savedPhotoUri.getPath()).getName() + ".jpg");
		assertTrue(saved.exists());
		assertTrue(saved.length() > 0);

		// a file standing where the folder should be: the copy fails and the user is told so
		File folder = saved.getParentFile();
		// The folder exists as a directory from the first save, so listFiles is not null. Its
		// files are deleted first because File.delete fails on a non-empty directory.
		for (File f : folder.listFiles())
			f.delete();
		folder.delete();
		// createNewFile returns true only if nothing is at that path, which proves the folder is
		// gone.
		assertTrue(folder.createNewFile());
		TestSupport.tap(photo.getRightButton());
		assertEquals("保存图片出错！", ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());
	}
}
