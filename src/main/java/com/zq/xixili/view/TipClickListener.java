/*
 * Retry handler for TipView. When the tip text is empty it does nothing. Otherwise it switches the
 * view to its loading state and then calls the retry listener with the stored retry action.
 */
package com.zq.xixili.view;

import android.text.TextUtils;
import android.view.View;

class TipClickListener implements View.OnClickListener {
	final TipView tipView;
	
	TipClickListener(TipView tv){
		tipView = tv;
	}
	
	@Override
	public void onClick(View view) {
		// An empty tip means there is nothing to retry, so a click is ignored.
		if(TextUtils.isEmpty(tipView.tipText
				.getText().toString())){
			return;
		}
		// The loading state is set before the callback, so the view already shows loading while
		// the retry runs.
		tipView.setTip(TipView.LOADING_CODE);
		if(tipView.retryListener!=null){
			tipView.retryListener.onRetry(tipView.retryAction);
		}
	}
}
