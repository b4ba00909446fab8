/*
 * Routes a banner tap to a screen chosen by the banner's ad_type, with the same mapping and extras
 * as PlayListResultBannerClickListener: "1" opens Bardetail with barid, "3" opens
 * Recommend_package_detail with smid and today's date, and "4" opens pinkerdetail with smid.
 */
package com.zq.xixili;

import android.content.Intent;

import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;
import java.util.Date;

class PlayListUpdateBannerClickListener
	implements BannerView.BannerPageListener
{
	final WantToPlayPage owner;
	/**
	 * Kept by reference; the position handed in by the banner view indexes straight into it.
	 */
	private final ArrayList<gettoplaylistbean.newbannerinfo> banners;

	PlayListUpdateBannerClickListener(WantToPlayPage wantToPlayPage, ArrayList<gettoplaylistbean.newbannerinfo> bannerList)
	{
		owner = wantToPlayPage;
		banners = bannerList;
	}

	@Override
	public void onBannerClick(int position)
	{
		// null or "0" means no action; the empty block keeps all dispatch in the else branch.
		if(banners.get(position).ad_type==null || "0".equals(banners.get(position).ad_type))
		{
			
		}
		else 
		{
			if("1".equals(banners.get(position).ad_type)) //酒吧
			{
				Intent intent=new Intent();
				intent.putExtra("barid", banners.get(position).linkid);
				intent.setClass(owner.context, Bardetail.class);
				owner.context.startActivity(intent);	
			}
			else if("2".equals(banners.get(position).ad_type))
			{
				
			}
			else if("3".equals(banners.get(position).ad_type)) //套餐
			{
				Intent intent=new Intent();
				intent.putExtra("smid", banners.get(position).linkid);
				// The date comes from new Date() when the banner is tapped, so it is the day of
				// the tap, not the day the banners were loaded.
				intent.putExtra("smdate", owner.dateFormat.format(new Date()));
				intent.setClass(owner.context, Recommend_package_detail.class);
				owner.context.startActivity(intent);
			}
			else if("4".equals(banners.get(position).ad_type))
			{
				Intent intent = new Intent();
				intent.setClass(owner.context, pinkerdetail.class);
				intent.putExtra("smid", banners.get(position).linkid);
				owner.context.startActivity(intent);
			}
		}
	}
}
