/*
 * Acts only after each edit. It rebuilds the shared filteredFriends list from activity.friends and
 * points the adapter at either the full list or the filtered one.
 */
package com.zq.xixili.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.PinyinUtil;

/**
 * Filters the friend list by the search box: a friend stays when the name or its pinyin
 * initials contain the typed text. An empty box shows all friends again.
 */
class FriendSearchTextWatcher implements TextWatcher {

	private final FriendActivity activity;
	private final EditText editText;

	FriendSearchTextWatcher(FriendActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the box itself rather than the Editable passed in. Trimming means a box holding
		// only spaces counts as empty.
		String key = editText.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			activity.friendAdapter.setFriends(activity.friends);
		} else {
			// filteredFriends is reused on every keystroke and the adapter may hold this same
			// list, so it is emptied before each pass.
			activity.filteredFriends.clear();
			for (FriendBean.Friend friend : activity.friends) {
				// A null name is searched as empty text, so it never contains a non-empty key.
				String name = friend.friendName == null ? "" : friend.friendName;
				// Initials are compared with the upper-cased key, so a typed "zs" is checked as
				// "ZS". The plain name check stays case-sensitive.
				if (name.contains(key) || PinyinUtil.getFirstLetters(name).contains(key.toUpperCase())) {
					activity.filteredFriends.add(friend);
				}
			}
			activity.friendAdapter.setFriends(activity.filteredFriends);
		}
		activity.friendAdapter.notifyDataSetChanged();
	}

}
