/*
 * Exercises the friends list, friend search, greetings and friend requests, and holds the helpers
 * the nearby tests share. login, fromMainTab, fromFoundTab and start walk the app as a user would.
 * They log in, build the main screen, tap a tab and a row, then check and build the activity that
 * the row's intent names. shown reads a view of a list row after idling the main looper, counting
 * from the first visible row, so positions off the screen cannot be read. Several tests call a
 * response callback directly with an HTML page to reach the failure path.
 */
package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.MainActivity;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.util.AppUtils;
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
		// The session user is dropped first, so login always starts from a logged-out state.
		UserSession.setCurrentUser(null);
		TestSupport.login(mobile, "123456");
	}

	/** Taps a tab of the main screen, then a row of it, and returns the intent it starts. */
	static Intent fromMainTab(int tabId, int rowId) {
		// A new main screen is built on every call.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(tabId));
		TestSupport.tap(main.findViewById(rowId));
		// The started activity is not built here; callers pass this intent to start.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps a row of the 发现 tab and returns the intent it starts. */
	static Intent fromFoundTab(int rowId) {
		// rb_shoppingcart is the tab whose rows the found-tab tests tap.
		return fromMainTab(R.id.rb_shoppingcart, rowId);
	}

	/**
	 * Fails the test unless the intent names cls, then builds and fully sets up that activity with
	 * the same intent, so it sees the extras.
	 */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static FriendActivity friends() {
		final FriendActivity a = start(FriendActivity.class, fromFoundTab(R.id.found_ll1));
		// The friend list loads asynchronously; any row at all means it has arrived.
		TestSupport.waitFor(() -> a.friendAdapter.getCount() > 0);
		return a;
	}

	/** The text the list shows in a view of the row at the position (which must be on the screen). */
	static String shown(ListView list, int position, int id) {
		// Idling first lets pending work and list layout run, so the children match the adapter.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only rows on the screen, so the position is shifted by the first
		// visible one; position 5 with first visible 3 is child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return TestSupport.text(row.findViewById(id));
	}

	@Test
	public void j37_friendsSortedFilteredAndIndexed() {
		login("13800000004", true); // Dave: twelve friends, more than the screen holds
		FriendActivity a = friends();
		ListView list = (ListView) a.findViewById(R.id.lv_friend_list);
		assertEquals(12, a.friendAdapter.getCount());
		assertEquals("Amy", shown(list, 1, R.id.tv_friend_name)); // row 0 is the search box
		// The category view shows the row's index letter, here C for the Chinese name.
		assertEquals("C", shown(list, 2, R.id.tv_friend_category));
		assertEquals("陈晨", shown(list, 2, R.id.tv_friend_name));
		EditText search = TestSupport.onScreen((EditText) a.findViewById(R.id.et_search_header));
		// The search matches zs to 张三 by its initials, leaving one row; clearing it restores all
		// twelve.
		search.setText("zs");
		assertEquals(1, a.friendAdapter.getCount());
		assertEquals("张三", shown(list, 1, R.id.tv_friend_name));
		search.setText("");
		assertEquals(12, a.friendAdapter.getCount());

		// a touch on L of the side bar ('#' first, then A-Z) brings L's first friend to the top
		View sideBar = TestSupport.onScreen(a.findViewById(R.id.sb_sideBar));
		// Each side-bar letter is 15 dp tall, and with '#' in slot 0, L sits in slot 1 + 11 = 12,
		// so the touch lands at 12.5 letter heights, the middle of that slot.
		int letter = AppUtils.dp2px(a, 15);
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f,
				(1 + 'L' - 'A') * letter + letter / 2f, 0));
		TestSupport.onScreen(list);
		assertEquals("L", shown(list, list.getFirstVisiblePosition(), R.id.tv_friend_category));
		assertEquals("李四", shown(list, list.getFirstVisiblePosition(), R.id.tv_friend_name));
	}

	@Test
	public void j38_friendDetailAndDelete() {
		login("13800000001", true);
		FriendActivity a = friends();
		// Child 1 is the first friend, after the search box row.
		TestSupport.tap(((ListView) a.findViewById(R.id.lv_friend_list)).getChildAt(1));
		FriendDetailActivity d = start(FriendDetailActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("Bob", TestSupport.text(d.findViewById(R.id.tv_fd_usernick)));
		assertEquals("猎娱号：2", TestSupport.text(d.findViewById(R.id.tv_fd_userid)));
		TestSupport.tap(d.getRightImageButton());
		TestSupport.choose(1); // 举报
		assertEquals("暂未开通！", ShadowToast.getTextOfLatestToast());
		TestSupport.tap(d.getRightImageButton());
		TestSupport.choose(2); // 删除
		// The deletion is answered asynchronously.
		TestSupport.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The HTTP cache is cleared before reopening so the list is fetched again after the
		// deletion.
		TestSupport.clearHttpCache();
		FriendActivity again = friends();
		// Of the two friends, one is left.
		assertEquals(1, again.friendAdapter.getCount());
		assertEquals("Carol", shown((ListView) again.findViewById(R.id.lv_friend_list), 1, R.id.tv_friend_name));
	}

	/** J39 search, J40 a found user's page, J45 the greeting and how it reaches the other user (J58). */
	@Test
	public void j39_j40_j45_searchGreetAndRequestArrives() {
		login("13800000001", true);
		FriendActivity friends = friends();
		TestSupport.tap(friends.getRightImageButton());
		TestSupport.choose(0); // 添加朋友
		final FriendAddActivity f = start(FriendAddActivity.class, shadowOf(friends).getNextStartedActivity());
		// A partial number matches several seeded users.
		TestSupport.onScreen(f.searchEditText).setText("13800");
		TestSupport.onScreen(f.resultLayout);
		// The search runs on the Enter key, not on a change of text.
		f.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The first page holds four users.
		TestSupport.waitFor(() -> f.searchAdapter.getCount() == 4);
		// the next page starts after the 4 items received, and is empty
		new FriendAddRefreshListener(f).onPullUpToRefresh(f.resultListView);
		TestSupport.waitFor(() -> "查询结果为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, f.searchAdapter.getCount());
		// a pull-up while the network is down, or answered with an error page, stops the spinner and keeps the rows
		TestSupport.networkDown(() -> {
			f.resultListView.setRefreshing(false); // the pull
			new FriendAddRefreshListener(f).onPullUpToRefresh(f.resultListView);
			TestSupport.waitFor(() -> "获取失败！".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertFalse(f.resultListView.isRefreshing());
		// Toasts are reset so the next assertion sees only the callback's toast, not the earlier
		// identical one from the network failure.
		ShadowToast.reset();
		new FriendAddResponseListener(f).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("获取失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, f.searchAdapter.getCount());

		ListView rows = f.resultListView.getRefreshableView();
		// Header views shift positions in the refreshable list, so the third user is at the header
		// count plus 2.
		int dave = rows.getHeaderViewsCount() + 2;
		assertEquals("Dave", shown(rows, dave, R.id.tv_nearby_name));
		TestSupport.tap(rows.getChildAt(dave - rows.getFirstVisiblePosition()));
		FriendAddDetailActivity detail = start(FriendAddDetailActivity.class, shadowOf(f).getNextStartedActivity());
		assertEquals("Dave", TestSupport.text(detail.findViewById(R.id.tv_fadd_detail_name)));
		TestSupport.tap(detail.findViewById(R.id.btn_fadd_detail_speak));
		Intent greet = shadowOf(detail).getNextStartedActivity();
		assertEquals("4", greet.getStringExtra("friendUserid"));
		// Type 4 marks a greeting from friend search, against 2 from nearby and 1 from shake.
		assertEquals("4", greet.getStringExtra("type"));

		final SendMessageActivity s = start(SendMessageActivity.class, greet);
		// The greeting text is prefilled with 我是 followed by the sender's nickname.
		assertEquals("我是Alice", TestSupport.text(s.findViewById(R.id.et_sendmsg_content)));
		TestSupport.tap(s.findViewById(R.id.btn_sendmsg_submit));
		TestSupport.waitFor(() -> s.isFinishing());
		assertEquals("打招呼成功！", ShadowToast.getTextOfLatestToast());

		// The server is not restarted, so the recipient who logs in now sees the request just
		// sent.
		login("13800000004", false);
		// requests waits until exactly one request is listed.
		InformationActivity info = requests(1);
		ListView list = (ListView) info.findViewById(R.id.lv_infor_list);
		assertEquals("Alice", shown(list, 0, R.id.tv_infor_name));
		assertEquals("我是Alice", shown(list, 0, R.id.tv_infor_message));
	}

	@Test
	public void j45_greetingAFriendIsRefused() {
		login("13800000001", true);
		final NearbyActivity n = start(NearbyActivity.class, fromFoundTab(R.id.found_ll2));
		TestSupport.waitFor(() -> n.adapter.getCount() == 3);
		ListView list = (ListView) n.findViewById(R.id.plv_nearby_list);
		// The second nearby row is already this user's friend.
		assertEquals("Carol", shown(list, 1, R.id.tv_nearby_name));
		TestSupport.tap(list.getChildAt(1));
		NearbyDetailActivity d = start(NearbyDetailActivity.class, shadowOf(n).getNextStartedActivity());
		TestSupport.tap(d.findViewById(R.id.btn_nearby_detail_speak));
		SendMessageActivity s = start(SendMessageActivity.class, shadowOf(d).getNextStartedActivity());
		TestSupport.tap(s.findViewById(R.id.btn_sendmsg_submit));
		TestSupport.waitFor(() -> "你们已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
		// A refused greeting keeps the send screen open.
		assertFalse(s.isFinishing());
		// an error page in place of the answer is a failure too
		new SendMessageCallback(s).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("打招呼失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
	}

	/** 我的 → 消息, once the given number of friend requests has arrived. */
	static InformationActivity requests(final int count) {
		// per_rl5 on the personal-center tab opens the request list.
		final InformationActivity info = start(InformationActivity.class, fromMainTab(R.id.rb_personalcenter, R.id.per_rl5));
		TestSupport.waitFor(() -> info.infoAdapter.getCount() == count);
		return info;
	}

	/**
	 * Starts a fresh server, logs in the first seeded user, who has one pending request, and
	 * returns the request list once its sender is checked.
	 */
	static ListView eveRequest() {
		login("13800000001", true);
		ListView list = (ListView) requests(1).findViewById(R.id.lv_infor_list);
		assertEquals("Eve", shown(list, 0, R.id.tv_infor_name));
		return list;
	}

	@Test
	public void j58_acceptFriendRequest() {
		final ListView list = eveRequest();
		TestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_infor_accept));
		// A handled request leaves the list.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("接受成功！", ShadowToast.getTextOfLatestToast());
		FriendActivity a = friends();
		// Accepting adds a third friend, shown at list position 3 after the search box row.
		assertEquals(3, a.friendAdapter.getCount());
		assertEquals("Eve", shown((ListView) a.findViewById(R.id.lv_friend_list), 3, R.id.tv_friend_name));
	}

	@Test
	public void j58_ignoreFriendRequest() {
		final ListView list = eveRequest();
		TestSupport.tap(list.getChildAt(0).findViewById(R.id.tv_infor_cancel));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("忽略成功！", ShadowToast.getTextOfLatestToast());
		// Ignoring leaves the two existing friends unchanged.
		assertEquals(2, friends().friendAdapter.getCount());
	}

	@Test
	public void j58_unreadableRequestListShowsFailure() {
		login("13800000001", true);
		InformationActivity info = requests(1);
		// An unreadable reply to the request query shows 失败！ and keeps the one request already
		// listed.
		new InformationCallback(info).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, info.infoAdapter.getCount());
	}
}
