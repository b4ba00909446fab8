/*
 * Opens and closes the soft keyboard for an EditText through the InputMethodManager obtained from
 * the given Context. showKeyboard both requests and toggles the input method, and hideKeyboard
 * closes it using the field's window token.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	public static void showKeyboard(EditText editText, Context context) {
		InputMethodManager inputMgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	//关闭键盘事件
	public static void hideKeyboard(EditText editText, Context context) {
		InputMethodManager inputMgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
