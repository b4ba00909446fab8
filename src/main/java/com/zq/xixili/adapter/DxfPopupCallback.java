/*
 * Takes the text submitted in the TextInputPopup opened by DxfMenuAdapter and shows it as a toast
 * through the owner's context.
 */
package com.zq.xixili.adapter;

import com.frame.util.ToastUtil;
import com.zq.xixili.view.TextInputPopup;

class DxfPopupCallback implements TextInputPopup.TextInputListener {

	final DxfMenuAdapter owner;

	DxfPopupCallback(DxfMenuAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSubmit(String result) {
		ToastUtil.show(owner.context, result);
	}

}
