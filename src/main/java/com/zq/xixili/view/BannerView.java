/*
 * Builds a page per URI and turns the pages by itself. scheduleNext stores in nextItem the page
 * for the next turn, then posts message 0 after INTERVAL to the AutoScrollHandler made with this
 * view. Every page change, by hand or by timer, drops any pending turn and schedules a fresh one.
 * Attaching to a window restarts the timer and detaching stops it.
 */
package com.zq.xixili.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;

import java.util.ArrayList;

/**
 * Picture banner that turns its pages by itself. Each page shows one picture of the URI list, the
 * host's dot views mark the current page, and a tap on a picture goes to the listener.
 */
public class BannerView extends ViewPager {
	private static final long INTERVAL = 4000;

	/**
	 * These dot views belong to the host and are indexed by page position when a page is selected.
	 */
	private final ArrayList<View> dots;
	private final int focusDrawable;
	private final int normalDrawable;
	private final BannerPageListener listener;
	private final BitmapUtils imageLoader;
	private final AutoScrollHandler handler = new AutoScrollHandler(this);
	/**
	 * setUriList keeps the caller's list itself, not a copy, and getCount reads it directly.
	 */
	private ArrayList<String> uriList = new ArrayList<String>();
	/** Page the next automatic turn goes to. */
	int nextItem;

	public interface BannerPageListener {
		void onBannerClick(int position);
	}

	public BannerView(Context context, ArrayList<View> dots, int focusDrawable, int normalDrawable, BannerPageListener listener) {
		super(context);
		this.dots = dots;
		this.focusDrawable = focusDrawable;
		this.normalDrawable = normalDrawable;
		this.listener = listener;
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < BannerView.this.dots.size(); i++) {
					BannerView.this.dots.get(i).setBackgroundResource(i == position ? BannerView.this.focusDrawable : BannerView.this.normalDrawable);
				}
				// a page turned by hand waits a full interval too
				scheduleNext();
			}
		});
	}

	public void setUriList(ArrayList<String> uriList) {
		this.uriList = uriList;
	}

	/**
	 * Shows the pictures of the URI list and starts turning the pages.
	 */
	public void start() {
		setAdapter(new BannerAdapter());
		scheduleNext();
	}

	void scheduleNext() {
		// Removing message 0 first keeps at most one turn pending, so calls from start,
		// onPageSelected and onAttachedToWindow never stack timers. Because this comes before the
		// size check, a list cut to one picture stops turning.
		handler.removeMessages(0);
		if (uriList.size() < 2) return;
		// This wraps to the first page: with 3 pictures on page 2, nextItem is (2 + 1) % 3 = 0.
		nextItem = (getCurrentItem() + 1) % uriList.size();
		handler.sendEmptyMessageDelayed(0, INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer restarts only once start has set an adapter, so a view attached before start
		// stays still.
		if (getAdapter() != null) scheduleNext();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending turns are dropped so the handler stops turning a view that is no longer shown.
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the adapter position captured when this page was built.
					if (listener != null) listener.onBannerClick(position);
				}
			});
			// BitmapUtils shows icon_moren while loading and on failure, as set in the
			// constructor.
			imageLoader.display(image, uriList.get(position));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
