/*
 * Reads negativeListener from the builder at click time, so a listener set after this handler was
 * made is still called.
 */
package com.zq.xixili.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click handler for the cancel button. It runs the builder's negative listener and then closes
 * the dialog.
 */
class NegativeClickListener implements View.OnClickListener{
	
	final MessageDialog.MessageDialogBuilder builder;
	private final MessageDialog dialog;
	
	NegativeClickListener(MessageDialog.MessageDialogBuilder builder, MessageDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if(builder.negativeListener!=null){
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		// Cancel runs after the listener, and also when there is none, so the dialog always
		// closes. Unlike dismiss, cancel also fires any cancel listener.
		dialog.cancel();
	}
}
