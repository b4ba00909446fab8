/*
 * A dialog plus a builder that collects a title, message, custom view and button texts and
 * listeners, then builds a themed dialog from its stored fields in create. A button whose text was
 * never set is hidden. A message takes precedence over a custom view. The confirm and cancel
 * buttons run the matching listener through click-listener classes that then cancel the dialog.
 * create casts the context to an Activity to read the screen width, so the builder needs an
 * Activity context.
 */
package com.zq.xixili.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.xixili.R;

import java.util.List;

public class MessageDialog extends Dialog{
	
	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public MessageDialog(Context context) {
		super(context);
	}

	/**
	 * 自定义对话框
	 */
	public static class MessageDialogBuilder {

		private Context context;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private String title;
		private String extraText;
		private CharSequence message;
		private View customView;
		private List<String> items;
		private int contentWidth;
		private int contentHeight;
		/**
		 * Only stored and returned here; create does not read it.
		 */
		private boolean enabledFlag;
		private Button button;
		/**
		 * Range of message characters that create colors red; 0 and 0 together mean no coloring.
		 */
		int spanEnd = 0;
		int spanStart = 0;
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = false;
		/**
		 * A resource id for the confirm button background; 0 or less keeps the layout's own
		 * background.
		 */
		int positiveBackground =0;
		int negativeBackground = 0;
		/**
		 * Set each time create runs, so before the first create it is null, and after a later
		 * create it points to the newest dialog's view.
		 */
		View contentView;
		// 确定取消按钮还有消息的处理
		DialogInterface.OnClickListener positiveListener,
				negativeListener;
		/**
		 * setExtraButton and setItems both write extraListener, so the later call replaces the
		 * earlier listener.
		 */
		private DialogInterface.OnClickListener neutralListener,
		extraListener;

		
		/**
		 * Defaults: full width and wrap-content height, and the height is also used for any custom
		 * view.
		 */
		public MessageDialogBuilder(Context context) {
			this.context = context;
			contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
			contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		
		public MessageDialogBuilder(Context context, int width, int height) {
			this.context = context;
			contentWidth = width;
			contentHeight = height;
		}
		
		public boolean isEnabledFlag() {
			return enabledFlag;
		}

		public void setEnabledFlag(boolean enabledFlag) {
			this.enabledFlag = enabledFlag;
		}		
		
		/**
		 * Clears any range from setMessageSpan, so replacing the message never reuses old
		 * coloring.
		 */
		public MessageDialogBuilder setMessage(CharSequence content){
			message = content;
			spanStart=0;
			spanEnd=0;
			return this;
		}
		
		/**
		 * start and end index into content and must lie within its length, since create passes
		 * them to setSpan. For example, "Pay 50 now" with start 4 and end 6 colors "50" red.
		 */
		public MessageDialogBuilder setMessageSpan(CharSequence content, int start, int end){
			message = content;
			spanStart=start;
			spanEnd=end;
			return this;
		}

		public MessageDialogBuilder setMessage( int message) {
			this.message = (String)context.getText(message);
			spanStart=0;
			spanEnd=0;
			return this;
		}
		
		public MessageDialogBuilder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public MessageDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public MessageDialogBuilder setCustomView(View view){
			customView = view;
			return this;
		}
		
		/**
		 * Set the positive button text and the button click listener
		 * @param positiveButtonText  the button text
		 * @param listener  the button click listener
		 * @return this builder
		 */
		public MessageDialogBuilder setPositiveButton(
				int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context
					.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		public MessageDialogBuilder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public MessageDialogBuilder setNeutralButton(String text,
				DialogInterface.OnClickListener listener) {
			this.neutralText = text;
			this.neutralListener = listener;
			return this;
		}

		public MessageDialogBuilder setNegativeButton(
				int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context
					.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		public MessageDialogBuilder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}
		
		public MessageDialogBuilder setExtraButton(String text, DialogInterface.OnClickListener listener){
			this.extraText = text;
			this.extraListener = listener;
			return this;
		}
		
		public MessageDialogBuilder setExtraButton(int text, DialogInterface.OnClickListener listener){
			// Uses getString, unlike the other resource setters, which cast getText to String.
			this.extraText = context.getString(text);
			this.extraListener = listener;
			return this;
		}
		
		public MessageDialogBuilder setItems(List<String> items, DialogInterface.OnClickListener listener){
			this.items = items;
			this.extraListener = listener;
			return this;
		}
		
		public void setPositiveBackground(int id){
			this.positiveBackground = id;
		}
		
		public void setNegativeBackground(int id){
			this.negativeBackground = id;
		}

		public View getContentView(){
			return contentView;
		}
		
		/**
		 * Builds a new dialog and a new layout on each call from the builder's current fields, so
		 * setters called afterward only affect later calls to create.
		 */
		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MessageDialog dialog = new MessageDialog(context,
					R.style.dialog_style);
			//设置是否能取消
			if (cancelable)
				dialog.setCancelable(true);
			else
				dialog.setCancelable(false);
			
			// A transparent window background, so only the inflated layout's own drawing shows.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// Filled with the current display size, used below to work out the dialog width.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			
			contentView = inflater.inflate(R.layout.dialog_xixili, null);
			TextView titleView = (TextView) contentView
					.findViewById(R.id.dialog_xixili_tv_title);
			// Without a title, the title view is removed from the layout instead of showing empty.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			// set the confirm button
			if (positiveText != null) {
				((Button) contentView.findViewById(R.id.dialog_xixili_btn_ok))
						.setText(positiveText);
				// Only positive ids are applied; the default 0 leaves the layout's background.
				if(positiveBackground>0){
					((Button) contentView.findViewById(R.id.dialog_xixili_btn_ok))
					.setBackgroundResource(positiveBackground);
				}
				((Button) contentView.findViewById(R.id.dialog_xixili_btn_ok))
						.setOnClickListener(new PositiveClickListener(this, dialog));
			} else {
				// if no confirm button just set the visibility to GONE
				contentView.findViewById(R.id.dialog_xixili_btn_ok).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) contentView.findViewById(R.id.dialog_xixili_btn_cancel))
						.setText(negativeText);
				((Button) contentView.findViewById(R.id.dialog_xixili_btn_cancel))
						.setOnClickListener(new NegativeClickListener(this, dialog));
			} else {
				// if no cancel button just set the visibility to GONE
				contentView.findViewById(R.id.dialog_xixili_btn_cancel).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				// Both ends at 0 means no coloring was asked for, so the plain text is shown.
				if(spanStart==0 && spanEnd==0){
					((TextView) contentView.findViewById(R.id.dialog_xixili_tv_content))
						.setText(message);
				}else{
					SpannableStringBuilder builder = new SpannableStringBuilder(message);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
					// EXCLUSIVE_EXCLUSIVE stops the red from spreading to text inserted at either
					// edge of the range.
					builder.setSpan(redSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					((TextView) contentView.findViewById(R.id.dialog_xixili_tv_content))
					.setText(builder);
				}
				
			} else if (customView != null) {
				// if no message set add the customview to the dialog body
				LinearLayout content = (LinearLayout)contentView.findViewById(R.id.dialog_xixili_content);
				// Clears the layout's default body so the custom view replaces it. This only runs
				// when no message is set.
				content.removeAllViews();
				content.addView(customView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
			}
			// The width is 87.5% of the screen, e.g. 1080 px wide gives (int)(945.0) = 945 px; the
			// height is the builder's contentHeight.
			dialog.addContentView(contentView,
					new ViewGroup.LayoutParams((int)(dm.widthPixels * 0.875f), contentHeight));
			return dialog;
			
		}
		
		/**
		 * Read once in create, so it must be set before create is called.
		 */
		public void setCancelable(boolean cancelable){
			this.cancelable = cancelable;
		}
		
		public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
			this.canceledOnTouchOutside = canceledOnTouchOutside;
		}

	}
}
