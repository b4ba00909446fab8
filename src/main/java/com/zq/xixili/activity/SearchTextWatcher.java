/*
 * Switches the friend-add screen between its menu and its search results as the search text
 * empties or fills.
 */
package com.zq.xixili.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	private final FriendAddActivity activity;

	SearchTextWatcher(FriendAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text shows the menu and hides both the results and the cancel button, and any text
		// does the reverse. INVISIBLE keeps the layout space of the hidden views.
		if (TextUtils.isEmpty(s)) {
			activity.menuLayout.setVisibility(View.VISIBLE);
			activity.resultLayout.setVisibility(View.INVISIBLE);
			activity.searchCancelView.setVisibility(View.INVISIBLE);
		} else {
			activity.menuLayout.setVisibility(View.INVISIBLE);
			activity.resultLayout.setVisibility(View.VISIBLE);
			activity.searchCancelView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
