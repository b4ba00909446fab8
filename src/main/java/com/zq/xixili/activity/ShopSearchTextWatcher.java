package com.zq.xixili.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShopSearchTextWatcher implements TextWatcher {
	final ShopManagementActivity activity;

	ShopSearchTextWatcher(ShopManagementActivity shopactivity) {
        super();
        activity = shopactivity;
    }

	public void afterTextChanged(Editable editable) {}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Text that is empty after trimming reloads the full list; anything else filters by it, so
		// spaces alone also reload.
		String s = charsequence.toString().trim();
        if (s.length() >= 0)
        {
            if (s.length() == 0)
                activity.refreshKcList();
            else
                activity.filterKcList(s);
        }
	}
}
