/*
 * Draws a vertical index of # and A to Z. While a finger is down or moving on it, it scrolls the
 * attached ListView to the touched letter's section and shows that letter in a tip TextView.
 * setListView and setTextView must be called before any touch, and the list's adapter must be a
 * HeaderViewListAdapter that wraps a SectionIndexer.
 */
package com.zq.xixili.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zq.xixili.R;
import com.zq.xixili.util.AppUtils;

public class SideBar extends View {
	private char[] sections;
	private ListView listView;
	private TextView tipView;
	private SectionIndexer indexer = null;
	/**
	 * Each letter gets 15dp of height, and both touch mapping and drawing use this value.
	 */
	private int itemHeight  =AppUtils.dp2px(getContext(), 15);

	private void initSections() {
		sections=new char[] { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
				'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
		};
    }

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSections();
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSections();
	}
	
	public SideBar(Context context) {
		super(context);
		initSections();
	}
	
	public void setListView(ListView listView) {
	    this.listView = listView;
	}
	
	public void setTextView(TextView textView) {
		this.tipView = textView;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		
		int i = (int) event.getY();
		// The row index comes from the touch y. With itemHeight 30px, a touch at y=75 gives 2,
		// which is 'B'. Touches above or below the strip are clamped to the first or last letter.
		int index = i / itemHeight;
		if(index >= sections.length) {
			index = sections.length - 1;
		} else if(index < 0) {
			index = 0;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText("" + sections[index]);
			// The indexer is looked up once, on the first touch, and reused after that.
			if (indexer == null) {
				indexer = (SectionIndexer) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			}

			
			// The section char is passed as its int code, so the indexer must key sections by
			// character value. A result of -1 means there is no entry, and the list is not moved.
			int position = indexer.getPositionForSection(sections[index]);
			if (position == -1) {
				return true;
			}
			
			listView.setSelection(position);
		} else {
			// Any other action, such as lifting the finger, hides the tip.
			tipView.setVisibility(View.INVISIBLE);
		}
		
		
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.gray));
		paint.setTextSize(AppUtils.dp2px(getContext(), 12));
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth()/2;
		
		for (int i = 0; i < sections.length; i++) {
			// The baseline of letter i sits at itemHeight*(i+1), so each letter is drawn at the
			// bottom of its own touch row.
			canvas.drawText(String.valueOf(sections[i]), widthCenter, itemHeight + i * itemHeight, paint);
		}
		
		super.onDraw(canvas);
	}
}
