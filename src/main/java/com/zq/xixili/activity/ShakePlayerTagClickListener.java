/*
 * Click listener that holds a ShakePlayerTagActivity reference; its onClick body runs no code.
 */
package com.zq.xixili.activity;

import android.view.View;

class ShakePlayerTagClickListener implements View.OnClickListener {
	final ShakePlayerTagActivity activity;

	ShakePlayerTagClickListener(ShakePlayerTagActivity shakeplayertagactivity) {
        super();
        activity = shakeplayertagactivity;
    }

	public void onClick(View view) {
        
    }
}
