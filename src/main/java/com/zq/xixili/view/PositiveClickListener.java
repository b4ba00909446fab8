/*
 * Handles a click on the dialog's confirm button. It calls the builder's positive listener, if one
 * is set, with BUTTON_POSITIVE, and then cancels the dialog either way.
 */
package com.zq.xixili.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener{
	
	/**
	 * The builder is read at click time, so a positive listener changed after create is still the
	 * one that runs.
	 */
	final MessageDialog.MessageDialogBuilder builder;
	private final MessageDialog dialog;
	
	PositiveClickListener(MessageDialog.MessageDialogBuilder builder, MessageDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		//如果单击事件被设定执行其方法
		if(builder.positiveListener!=null){
			// Passes the dialog, so the callback can act on it before it is cancelled below.
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		//取消对话框
		dialog.cancel();
	}
}
