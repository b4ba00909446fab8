/*
 * A page header bar that inflates its layout into itself and keeps references to the title text,
 * the left and right text buttons and the left and right image buttons. Callers set up the header
 * through the getters, which return these child views directly. The class itself adds no behavior.
 */
package com.zq.xixili.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.xixili.R;

/**
 * 页面头控件
 */
public class TitleBar extends LinearLayout{
	private RelativeLayout titleBarLayout;
	private Button leftButton;
	private ImageButton leftImageButton;
	private ImageButton rightImageButton;
	private Button rightButton;
	private TextView titleText;
	
	public TitleBar(Context context ) {
		// A null AttributeSet, so code-built bars use the same setup as ones from XML.
		this(context, null);
	}
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews(){
		
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflating with this as the root attaches the layout's children to this LinearLayout.
		// titleBarView is this view, so the lookups below search its own children.
		View titleBarView = inflater.inflate(R.layout.layout_title_bar_qs, this);
		
		titleBarLayout = (RelativeLayout) titleBarView.findViewById(R.id.title_bar_layout);
		leftButton = (Button) titleBarView.findViewById(R.id.title_bar_relative_btn_left);
		leftImageButton = (ImageButton) titleBarView.findViewById(R.id.title_bar_relative_img_btn_left);
		titleText = (TextView) titleBarView.findViewById(R.id.title_bar_text_view_title);
		rightImageButton = (ImageButton) titleBarView.findViewById(R.id.title_bar_relative_img_btn_right);
		rightButton = (Button) titleBarView.findViewById(R.id.title_bar_relative_btn_right);
	}
	
	/**
	 * Returns the inner layout, e.g. for setting the header's background.
	 */
	public RelativeLayout getTitleBar() {
		return titleBarLayout;
	}

	public Button getLeftButton() {
		return leftButton;
	}
	
	public ImageButton getLeftImageButton(){
		return leftImageButton;
	}

	public TextView getTitle() {
		return titleText;
	}

	public ImageButton getRightImgBtn() {
		return rightImageButton;
	}
	
	public Button getRightButton() {
		return rightButton;
	}
	
}
