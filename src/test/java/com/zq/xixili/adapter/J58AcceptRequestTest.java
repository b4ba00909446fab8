/*
 * Checks the failure path of the accept callback: after logging in against a fresh server and
 * opening the request list from the personal-center tab, it hands AcceptRequestCallback an HTML
 * page in place of the server's answer.
 */
package com.zq.xixili.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.MainActivity;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.activity.InformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J58: accepting a friend request whose answer is an error page is a failure, and the request stays listed. */
@RunWith(RobolectricTestRunner.class)
public class J58AcceptRequestTest {

	@Test
	public void errorPageAnswerIsAFailure() {
		TestSupport.startServer();
		TestSupport.login("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(R.id.rb_personalcenter));
		TestSupport.tap(main.findViewById(R.id.per_rl5)); // 消息
		final InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The list loads asynchronously; one request is seeded for this user.
		TestSupport.waitFor(() -> info.infoAdapter.getCount() == 1);

		// The callback gets the adapter and the listed request; on failure it shows 接受失败！ and
		// leaves that request in the adapter.
		new AcceptRequestCallback(info.infoAdapter, info.infoAdapter.getItem(0))
				.onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("接受失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, info.infoAdapter.getCount());
	}
}
