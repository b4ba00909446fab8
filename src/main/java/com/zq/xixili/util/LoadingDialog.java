/*
 * Builds its layout in code under R.style.dialog_style: a centred vertical column on translucent
 * black, with the spinner first and white message text added only when msg is non-null.
 */
package com.zq.xixili.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zq.xixili.R;

/**
 * Wait dialog: a spinner over the message; a touch outside does not close it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String msg) {
		super(context, R.style.dialog_style);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// These padding values are raw pixels, not dp.
		layout.setPadding(40, 30, 40, 30);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		if (msg != null) {
			TextView text = new TextView(context);
			text.setTextColor(Color.WHITE);
			text.setText(msg);
			layout.addView(text);
		}
		setContentView(layout);
		// Only outside touches are blocked, so the back key can still cancel the dialog.
		setCanceledOnTouchOutside(false);
	}
}
