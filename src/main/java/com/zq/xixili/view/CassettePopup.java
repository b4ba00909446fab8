/*
 * A full-screen popup with a yes/no radio pair and a submit button. The constructor that takes a
 * starting choice and a listener stores both before initView runs, so the radios open in that
 * state. initView also links the two radios so they always disagree. Submit reports whether "no"
 * is unchecked, then dismisses; tapping the background only dismisses. The other constructors
 * leave the choice at "no" and the listener null, so their submit just closes the popup.
 */
package com.zq.xixili.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.zq.xixili.R;

public class CassettePopup extends PopupWindow implements View.OnClickListener,RadioButton.OnCheckedChangeListener{
	private Context context;
	private RadioButton noRadio;
	private RadioButton yesRadio;
	/**
	 * Starting choice; it must be set before initView, because initView reads it once to check the
	 * radios.
	 */
	private boolean yesSelected = false;
	private CassetteChoiceListener listener;
	
	public CassettePopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	public CassettePopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	public CassettePopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	@SuppressLint("InflateParams")
	public CassettePopup(Context context, boolean selected, CassetteChoiceListener listener) {
		super(context);
		this.context = context;
		yesSelected = selected;
		this.listener = listener;
		initView();
	}
	
	public CassettePopup(View contentView, int width, int height) {
		super(contentView, width, height);
		context = contentView.getContext();
		initView();
	}
	
	@SuppressLint("InflateParams")
	private void initView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_cassette, null);
		contentView.findViewById(R.id.pop_cassette_btn_submit).setOnClickListener(this);
		contentView.findViewById(R.id.v_bg).setOnClickListener(this);
		noRadio = (RadioButton)contentView.findViewById(R.id.pop_cassette_rb_no);
		yesRadio = (RadioButton)contentView.findViewById(R.id.pop_cassette_rb_yes);
		noRadio.setOnCheckedChangeListener(this);
		yesRadio.setOnCheckedChangeListener(this);
		// The change listeners are already attached, so each setChecked here also sets the other
		// radio to the opposite state.
		noRadio.setChecked(!yesSelected);
		yesRadio.setChecked(yesSelected);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(contentView);
		setAnimationStyle(R.style.PopupAnimation_up);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Keeps exactly one radio checked by setting the other to the opposite state. That call
		// fires this listener again, but it asks for a state the first radio already has, so
		// CompoundButton reports no change and the loop stops.
		switch (button.getId()) {
		case R.id.pop_cassette_rb_no:
			yesRadio.setChecked(!isChecked);
			break;
		case R.id.pop_cassette_rb_yes:
			noRadio.setChecked(!isChecked);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pop_cassette_btn_submit:
			if(listener!=null){
				// True means "yes" is selected, since the radios are kept opposite.
				listener.onChoice(!noRadio.isChecked());
			}
		// Submit has no break, so it falls through into this case and dismisses after reporting
		// the choice.
		case R.id.v_bg:
			CassettePopup.this.dismiss();
			break;

		default:
			break;
		}
	}
	
	public interface CassetteChoiceListener {
		public void onChoice(boolean canBeFilled);
	}
}
