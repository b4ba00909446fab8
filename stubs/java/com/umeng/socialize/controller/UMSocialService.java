// Stand-in for the Umeng share library's share service, as myorderdetail and pinkerdetail_person use it: it takes
// the share text and opens a share board (here the system's send chooser).
package com.umeng.socialize.controller;

public class UMSocialService {

	String shareContent;

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** The share board: here the system's send chooser with the share text. */
	public void openShare(android.app.Activity activity, boolean forceLogin) {
		android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(android.content.Intent.createChooser(send, "分享到"));
	}
}
