/*
 * A status panel that shows an image and a message for the loading, network, empty, no-manager and
 * error states. The constructor inflates layout_tip_view into this LinearLayout, sets a click
 * handler on it and applies optional XML attributes. setTip then picks the text and drawable for a
 * state code and falls back to the error state for any code it does not match.
 */
package com.zq.xixili.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.listener.PageLoadListener;
import com.frame.util.StringUtils;
import com.zq.xixili.R;
import com.zq.xixili.base.ProjectApp;
import com.zq.xixili.constants.FormKeys;

public class TipView extends LinearLayout {
	
	private Context context;
	
	private ImageView tipImage;
	
	TextView tipText;
	
	public static final String LOADING_CODE = "0000"; 
	public static final int DEFAULT_CODE = 8888;  
	
	private Drawable loadingPic;
	
	private Drawable failPic;
	
	private Drawable emptyPic;

	private Drawable errorPic;
	
	private Drawable noManagerPic;
	
	/**
	 * Package-private, like retryAction and tipText, so classes in this package such as
	 * TipClickListener can read them.
	 */
	PageLoadListener retryListener;
	
	int retryAction;

	public TipView(Context context) {
		this(context, null);
	}

	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initAttributes(attrs);
	}
	
	/**
	 * 初始化属性
	 * @param attrs
	 */
	private void initAttributes(AttributeSet attrs) {
		Resources res = getResources();
		// Every state drawable is loaded once here and reused by setTip; the fail and error states
		// load the same resource.
		loadingPic = res.getDrawable(R.drawable.load1);
		failPic = res.getDrawable(R.drawable.icon_load_fail);
		emptyPic = res.getDrawable(R.drawable.icon_load_empty);
		errorPic =res.getDrawable(R.drawable.icon_load_fail);
		noManagerPic = res.getDrawable(R.drawable.no_ex_manager);
		
		// Inflating with this view as root attaches the layout's children to TipView, so the
		// returned view is the TipView itself and the click listener covers the whole panel.
		View view = View.inflate(context, R.layout.layout_tip_view, TipView.this);
		view.setOnClickListener(new TipClickListener(this));
		tipImage = (ImageView) view.findViewById(R.id.tip_view_iv_image);
		tipText = (TextView) view.findViewById(R.id.tip_view_tv_desc);
		
		if(attrs != null) {
			// Attribute index 0 is read as the initial text and index 1 as the initial image; a
			// missing attribute comes back null and clears that view.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipView);
			String tipTextValue = typedArray.getString(0);
			Drawable tipPicRes = typedArray.getDrawable(1);
			tipText.setText(tipTextValue);
			tipImage.setImageDrawable(tipPicRes);
			// The TypedArray must be recycled after use.
			typedArray.recycle();
		}
		
	}

	public void setOnRetryAction(int retryAction) {
		this.retryAction = retryAction;
	}
	
	public void setOnRetryListener(PageLoadListener retryListener) {
		this.retryListener = retryListener;
	}
	
	/**
	 * Each comparison calls equals on the constant, so a null code falls through to the error
	 * branch instead of throwing.
	 */
	public void setTip(String tipCode) {
		if(LOADING_CODE.equals(tipCode)) {  
			// Messages come from the application instance's resources, not from this view's
			// context.
			setTipText(ProjectApp.getInstance().getResources().getString(R.string.msg_loading));
			setTipPic(loadingPic);
        }  
		else if (FormKeys.NET_DISCONNECTED_CODE.equals(tipCode)) {
			setTipText(ProjectApp.getInstance().getResources().getString(R.string.msg_net_disconnected));
			setTipPic(failPic);
		} 
		else if (FormKeys.EMPTY_RESULT_CODE.equals(tipCode)) {
			setTipText(ProjectApp.getInstance().getResources().getString(R.string.msg_result_empty));
			setTipPic(emptyPic);
		}

	else if (FormKeys.NO_MANAGER_CODE.equals(tipCode))
	{
		setTipText(ProjectApp.getInstance().getResources().getString(R.string.you_have_no_ex_manager));
		setTipPic(noManagerPic);
	}
		else {
			setTipText(ProjectApp.getInstance().getResources().getString(R.string.msg_result_error));
			setTipPic(errorPic);
		}
	}
	
	public void setTipText(String tipText) {
		this.tipText.setText(tipText);
	}
	
	public void setTipPic(Drawable pic) {
		tipImage.setImageDrawable(pic);
	}
	
	/**
	 * Overload that takes a drawable resource id in place of the preloaded drawables.
	 */
	public void setTipPic(int resId) {
		tipImage.setImageResource(resId);
	}
	
	public void setTipPic(String tipCode) {
		if(StringUtils.isEmpty(tipCode)) {
		}
	}

}
