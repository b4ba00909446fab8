/*
 * A full-screen popup that lays out labels and icons in a grid. A tap on a grid cell goes to
 * GridItemClickListener, which passes it to the caller's listener and then closes the popup. The
 * cancel button and the background only dismiss. Only the four-argument constructor sets labels,
 * icons and the listener before initView builds the adapter; the other constructors pass nulls to
 * it.
 */
package com.zq.xixili.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zq.xixili.R;
import com.zq.xixili.adapter.StringArrayAdapter;

public class GridChoicePopup extends PopupWindow implements View.OnClickListener{
	
	private Context context;
	/**
	 * Package-private so GridItemClickListener can call it; it stays null unless the four-argument
	 * constructor is used.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	private String[] labels;
	private int[] icons;
	
	public GridChoicePopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public GridChoicePopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public GridChoicePopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public GridChoicePopup(View contentView, int width, int height) {
		super(contentView, width, height);
		this.context = contentView.getContext();
		initView();
	}
	
	@SuppressLint("InflateParams")
	public GridChoicePopup(Context context, String[] labels, int[] icons, AdapterView.OnItemClickListener listener){
		super(context);
		this.context = context;
		this.labels = labels;
		this.icons = icons;
		this.itemClickListener = listener;
		initView();
	}
	
	@SuppressLint("InflateParams")
	private void initView(){
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_choose, null);
		contentView.findViewById(R.id.pop_choose_btn_cannel).setOnClickListener(this);
		contentView.findViewById(R.id.v_bg).setOnClickListener(this);
		GridView gv = (GridView)contentView.findViewById(R.id.pop_choose_gridview);
		// Takes labels and icons as they are at this moment, so they must be set before initView
		// runs.
		gv.setAdapter(new StringArrayAdapter(labels, icons, context));
		// Wraps the popup rather than the caller's listener, so the listener is looked up on the
		// popup at click time.
		gv.setOnItemClickListener(new GridItemClickListener(this));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(contentView);
		setAnimationStyle(R.style.PopupAnimation_up);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The background and the cancel button both just dismiss, without notifying the item
		// listener.
		case R.id.v_bg:
		case R.id.pop_choose_btn_cannel:
			dismiss();
			break;

		default:
			break;
		}
	}
	
}
