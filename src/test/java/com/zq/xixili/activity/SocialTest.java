package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.xixili.FoundFragment;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.DistanceFormatter;
import com.zq.xixili.util.PinyinUtil;
import com.zq.xixili.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Friends, friend search, greetings and friend requests (J37-J40, J45, J58). */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/** Logs a seeded user in on the login screen (password 123456); fresh starts the server anew first. */
	static void login(final String mobile, boolean fresh) {
		if (fresh)
			TestSupport.startServer();
		UserSession.setCurrentUser(null);
		TestSupport.login(mobile, "123456");
	}

	/** Taps a row of the Found tab and returns the intent it starts. */
	static Intent fromFoundTab(int rowId) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FoundFragment found = new FoundFragment(host);
		found.initData();
		found.getView2().findViewById(rowId).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static FriendActivity friends() {
		final FriendActivity a = start(FriendActivity.class, fromFoundTab(R.id.found_ll1));
		TestSupport.waitFor(() -> a.friendAdapter.getCount() > 0);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String name(FriendActivity a, int i) {
		return ((FriendBean.Friend) a.friendAdapter.getItem(i)).friendName;
	}

	@Test
	public void j37_friendsSortedAndFiltered() {
		login("13800000001", true);
		FriendActivity a = friends();
		assertEquals(2, a.friendAdapter.getCount());
		assertEquals("Bob", name(a, 0));
		assertEquals("Carol", name(a, 1));
		EditText search = (EditText) a.findViewById(R.id.et_search_header);
		search.setText("c");
		assertEquals(1, a.friendAdapter.getCount());
		assertEquals("Carol", name(a, 0));
		search.setText("");
		assertEquals(2, a.friendAdapter.getCount());
	}

	@Test
	public void pinyinInitialsAndDistances() {
		assertEquals("ZS", PinyinUtil.getFirstLetters("张三"));
		assertEquals("BOB", PinyinUtil.getFirstLetters("Bob"));
		assertEquals("#", PinyinUtil.getFirstLetters(""));
		assertEquals("350m", DistanceFormatter.formatDistance("350.0"));
		assertEquals("1.5km", DistanceFormatter.formatDistance("1520"));
	}

	@Test
	public void j38_friendDetailAndDelete() {
		login("13800000001", true);
		FriendActivity a = friends();
		ListView list = (ListView) a.findViewById(R.id.lv_friend_list);
		a.friendAdapter.getView(0, null, list).performClick();
		FriendDetailActivity d = start(FriendDetailActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("Bob", text(d, R.id.tv_fd_usernick));
		assertEquals("猎娱号：2", text(d, R.id.tv_fd_userid));
		d.onItemClick(null, null, 1, 1);
		assertEquals("暂未开通！", ShadowToast.getTextOfLatestToast());
		d.onItemClick(null, null, 2, 2);
		TestSupport.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.clearHttpCache();
		FriendActivity again = friends();
		assertEquals(1, again.friendAdapter.getCount());
		assertEquals("Carol", name(again, 0));
	}

	/** J39 search, J40 a found user's page, J45 the greeting and how it reaches the other user (J58). */
	@Test
	public void j39_j40_j45_searchGreetAndRequestArrives() {
		login("13800000001", true);
		FriendActivity friends = friends();
		friends.onItemClick(null, null, 0, 0);
		final FriendAddActivity f = start(FriendAddActivity.class, shadowOf(friends).getNextStartedActivity());
		f.searchEditText.setText("13800");
		assertEquals(View.VISIBLE, f.resultLayout.getVisibility());
		f.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestSupport.waitFor(() -> f.searchAdapter.getCount() == 4);
		// the next page starts after the 4 items received, and is empty
		new FriendAddRefreshListener(f).onPullUpToRefresh(f.resultListView);
		TestSupport.waitFor(() -> "查询结果为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, f.searchAdapter.getCount());

		ListView rows = f.resultListView.getRefreshableView();
		f.searchAdapter.getView(2, null, rows).performClick();
		FriendAddDetailActivity detail = start(FriendAddDetailActivity.class, shadowOf(f).getNextStartedActivity());
		assertEquals("Dave", text(detail, R.id.tv_fadd_detail_name));
		detail.findViewById(R.id.btn_fadd_detail_speak).performClick();
		Intent greet = shadowOf(detail).getNextStartedActivity();
		assertEquals("4", greet.getStringExtra("friendUserid"));
		assertEquals("4", greet.getStringExtra("type"));

		final SendMessageActivity s = start(SendMessageActivity.class, greet);
		assertEquals("我是Alice", text(s, R.id.et_sendmsg_content));
		s.findViewById(R.id.btn_sendmsg_submit).performClick();
		TestSupport.waitFor(() -> s.isFinishing());
		assertEquals("打招呼成功！", ShadowToast.getTextOfLatestToast());

		login("13800000004", false);
		final InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		TestSupport.waitFor(() -> info.infoAdapter.getCount() == 1);
		assertEquals("Alice", info.infoAdapter.getItem(0).usernick);
		assertEquals("我是Alice", info.infoAdapter.getItem(0).message);
	}

	@Test
	public void j45_greetingAFriendIsRefused() {
		login("13800000001", true);
		Intent intent = new Intent().setClassName("com.zq.xixili", SendMessageActivity.class.getName())
				.putExtra("friendUserid", "2").putExtra("type", "2");
		SendMessageActivity s = start(SendMessageActivity.class, intent);
		s.findViewById(R.id.btn_sendmsg_submit).performClick();
		TestSupport.waitFor(() -> "你们已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());
	}

	static InformationActivity requests() {
		final InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		TestSupport.waitFor(() -> info.infoAdapter.getCount() == 1);
		assertEquals("Eve", info.infoAdapter.getItem(0).usernick);
		return info;
	}

	@Test
	public void j58_acceptFriendRequest() {
		login("13800000001", true);
		final InformationActivity info = requests();
		ListView list = (ListView) info.findViewById(R.id.lv_infor_list);
		info.infoAdapter.getView(0, null, list).findViewById(R.id.tv_infor_accept).performClick();
		TestSupport.waitFor(() -> info.infoAdapter.getCount() == 0);
		assertEquals("接受成功！", ShadowToast.getTextOfLatestToast());
		FriendActivity a = friends();
		assertEquals(3, a.friendAdapter.getCount());
		assertEquals("Eve", name(a, 2));
	}

	@Test
	public void j58_ignoreFriendRequest() {
		login("13800000001", true);
		final InformationActivity info = requests();
		ListView list = (ListView) info.findViewById(R.id.lv_infor_list);
		info.infoAdapter.getView(0, null, list).findViewById(R.id.tv_infor_cancel).performClick();
		TestSupport.waitFor(() -> info.infoAdapter.getCount() == 0);
		assertEquals("忽略成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, friends().friendAdapter.getCount());
	}
}
