/*
 * Receives the yes/no choice from the CassettePopup opened by DlzMenuAdapter and shows it as a
 * toast through the owner's context.
 */
package com.zq.xixili.adapter;

import com.frame.util.ToastUtil;
import com.zq.xixili.view.CassettePopup;

class DlzPopupCallback implements CassettePopup.CassetteChoiceListener {
	
	final DlzMenuAdapter owner;
	
	DlzPopupCallback(DlzMenuAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onChoice(boolean hasCassette) {
		ToastUtil.show(owner.context, hasCassette ? "有" : "无");
	}
}
