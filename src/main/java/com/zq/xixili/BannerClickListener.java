/*
 * Opens a detail screen for a tapped banner, choosing the target by the banner's ad_type. "1"
 * opens Bardetail with linkid as barid. "3" opens Recommend_package_detail with linkid as smid
 * plus today's date. "4" opens pinkerdetail with linkid as smid. A null, "0", "2" or any other
 * ad_type does nothing.
 */
package com.zq.xixili;

import android.content.Intent;

import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;
import java.util.Date;

class BannerClickListener implements BannerView.BannerPageListener {

	/**
	 * The same list the banner pages were built from, so a page position indexes straight into it.
	 */
	private final ArrayList<gettoplaylistbean.newbannerinfo> banners;
	final WantToPlayFragment owner;
	
	BannerClickListener(WantToPlayFragment owner, ArrayList<gettoplaylistbean.newbannerinfo> banners) {
		this.owner = owner;
		this.banners = banners;
	}
	
	@Override
	public void onBannerClick(int position) {
		// The null test comes first, and the literal-first equals calls below also tolerate a null
		// ad_type without throwing.
		if ((this.banners
				.get(position).ad_type != null)
				&& (!"0".equals(this.banners
						.get(position).ad_type)))
			if ("1".equals(this.banners
					.get(position).ad_type)) {
				Intent intent = new Intent();
				intent.putExtra(
						"barid",
						this.banners
								.get(position).linkid);
				intent.setClass(owner.context, Bardetail.class);
				owner.context.startActivity(intent);
			} else {
				if ("2".equals(this.banners
						.get(position).ad_type))
					return;
				if ("3".equals(this.banners
						.get(position).ad_type)) {
					Intent intent = new Intent();
					intent
							.putExtra(
									"smid",
									this.banners
											.get(position).linkid);
					// The date is the day of the tap, formatted with the owner's yyyy-MM-dd
					// pattern.
					intent.putExtra("smdate",
							owner.dateFormat.format(new Date()));
					intent.setClass(owner.context,
							Recommend_package_detail.class);
					owner.context.startActivity(intent);
				} else if ("4".equals(this.banners
						.get(position).ad_type)) {
					Intent intent = new Intent();
					intent.setClass(owner.context, pinkerdetail.class);
					intent
							.putExtra(
									"smid",
									this.banners
											.get(position).linkid);
					owner.context.startActivity(intent);
				}
			}
	}
}
