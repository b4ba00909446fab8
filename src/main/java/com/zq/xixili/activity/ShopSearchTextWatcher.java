/*
 * Filters the product list as the search text changes. The text is trimmed, then an empty result
 * restores the full list through refreshKcList and anything else goes to filterKcList as the key.
 */
package com.zq.xixili.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShopSearchTextWatcher implements TextWatcher {
	final ShopManagementActivity activity;

	ShopSearchTextWatcher(ShopManagementActivity shopactivity) {
        super();
        activity = shopactivity;
    }

	public void afterTextChanged(Editable s) {}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Trimming makes a query of only spaces count as empty, so typing "  " restores the full
		// list.
		String key = text.toString().trim();
        if (key.length() >= 0)
        {
            if (key.length() == 0)
                activity.refreshKcList();
            else
                activity.filterKcList(key);
        }
	}
}
