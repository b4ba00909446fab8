// Stand-in for the Umeng Social SDK's UMSocialService: the share controller for one descriptor.
package com.umeng.socialize.controller;

public class UMSocialService {

	final String descriptor;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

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
