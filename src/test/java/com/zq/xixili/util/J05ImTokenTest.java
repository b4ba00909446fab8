/*
 * Logs a seeded user in against the test server and waits for the real IM token. It then calls
 * ImTokenCallback.onSuccess directly with a 502 HTML body and checks the failure toast and the
 * unchanged token.
 */
package com.zq.xixili.util;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J05: the IM token fetched after login; an error page in place of the token is a failure and keeps the token. */
@RunWith(RobolectricTestRunner.class)
public class J05ImTokenTest {

	@Test
	public void errorPageAnswerIsAFailure() {
		TestSupport.startServer();
		TestSupport.login("13800000001", "123456");
		// Waiting first lets the login's own token fetch finish, so nothing can overwrite the
		// token after the fake answer.
		TestSupport.waitFor(() -> "imtok-alice".equals(UserSession.getToken()));

		new ImTokenCallback(new RongImManager(RuntimeEnvironment.getApplication()))
				.onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("获取IMTOKEN失败", ShadowToast.getTextOfLatestToast());
		assertEquals("imtok-alice", UserSession.getToken());
	}
}
