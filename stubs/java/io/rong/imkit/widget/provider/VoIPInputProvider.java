// Stand-in for RongCloud IMKit io.rong.imkit.widget.provider.VoIPInputProvider: the "+" panel's voice-call button.
// The call service is not part of this stand-in, so the button says so.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import io.rong.imkit.RongContext;

public class VoIPInputProvider extends InputProvider.ExtendProvider {

	public VoIPInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable getPluginDrawable(Context context) {
		return context.getResources().getDrawable(android.R.drawable.ic_menu_call);
	}

	@Override
	public CharSequence getPluginTitle(Context context) {
		return "语音通话";
	}

	@Override
	public void onPluginClick(View view) {
		Toast.makeText(view.getContext(), "语音通话暂不可用", Toast.LENGTH_SHORT).show();
	}
}
