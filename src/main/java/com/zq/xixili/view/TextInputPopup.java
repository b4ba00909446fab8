/*
 * A full-screen popup with a text field for user input. Submit trims the text, passes it to the
 * listener, then dismisses. Tapping the background or the pop_duima_view area only dismisses. The
 * context must be an Activity, since initView casts it to get the screen height. A listener is
 * only set by the two-argument constructor; with the others, submit just closes the popup.
 */
package com.zq.xixili.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lib.util.ScreenUtils;
import com.zq.xixili.R;

public class TextInputPopup extends PopupWindow implements View.OnClickListener {
	
	private Context context;
	private TextInputListener listener;
	private EditText input;
	
	public TextInputPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public TextInputPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public TextInputPopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public TextInputPopup(View contentView, int width, int height) {
		super(contentView, width, height);
		this.context = contentView.getContext();
		initView();
	}
	
	@SuppressLint("InflateParams")
	public TextInputPopup(Context context, TextInputListener listener){
		super(context);
		this.context = context;
		this.listener = listener;
		initView();
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_duima, null);
		// Sets pop_duima_view to the full screen height and a width of 1, using the helper below.
		adjustLayoutParams(contentView.findViewById(R.id.pop_duima_view)
				, ScreenUtils.getScreenHeight((Activity) context),1);
		contentView.findViewById(R.id.pop_duima_btn_submit).setOnClickListener(this);
		contentView.findViewById(R.id.v_bg).setOnClickListener(this);
		// A click on this area counts as cancel: it dismisses without calling the listener.
		contentView.findViewById(R.id.pop_duima_view).setOnClickListener(this);
		input = (EditText)contentView.findViewById(R.id.pop_duima_edt_content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(contentView);
		setAnimationStyle(R.style.PopupAnimation_dom);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
	
	private void adjustLayoutParams(View v, int height, int width) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		// A height or width of zero or less leaves that dimension as the layout set it. The view's
		// parent must be a RelativeLayout, or the cast above fails.
		if (height > 0)
			lp.height = height;
		if (width > 0)
			lp.width = width;
		v.setLayoutParams(lp);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pop_duima_btn_submit:
			// Leading and trailing spaces are removed, so input of only spaces reaches the
			// listener as an empty string.
			String text = input.getText().toString().trim();
			if(listener!=null){
				listener.onSubmit(text);
			}
		// Submit has no break, so after reporting the text it falls into these cases and
		// dismisses.
		case R.id.v_bg:
		case R.id.pop_duima_view:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	public interface TextInputListener{
		void onSubmit(String text);
	}
}
