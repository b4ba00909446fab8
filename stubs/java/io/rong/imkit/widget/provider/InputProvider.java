// Stand-in for RongCloud IMKit io.rong.imkit.widget.provider.InputProvider: a plug-in of the conversation screen's input area;
// ExtendProvider is a button of its "+" panel.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

	private final RongContext context;
	private Fragment fragment;
	private Conversation conversation;

	public InputProvider(RongContext context) {
		this.context = context;
	}

	public RongContext getContext() {
		return context;
	}

	/** Set by the conversation screen that shows this plug-in. */
	public void setCurrentConversation(Fragment fragment, Conversation conversation) {
		this.fragment = fragment;
		this.conversation = conversation;
	}

	public Conversation getCurrentConversation() {
		return conversation;
	}

	/** The result comes back to onActivityResult. */
	public void startActivityForResult(Intent intent, int requestCode) {
		fragment.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static abstract class ExtendProvider extends InputProvider {

		public ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract Drawable getPluginDrawable(Context context);

		public abstract CharSequence getPluginTitle(Context context);

		public abstract void onPluginClick(View view);
	}
}
