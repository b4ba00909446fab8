/*
 * Shows one bar's details in a pull-to-refresh list: a header holds the bar's icon, name, buyer
 * count, distance, address and two ratings, and the rows list the bar's recommended packages.
 * createView inflates and binds the views, then initData sets up image loading, posts the first
 * page request for barId and smDate, and attaches the refresh and click listeners. fillBarDetail
 * takes a response body, fills the header, and either replaces or extends recommendPackages before
 * updating the adapter. The listener classes read and change page, expandUrl, smDate and
 * recommendPackages directly.
 */
package com.zq.xixili;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.Bardetailbean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.SquareListView;

import java.util.ArrayList;
import java.util.List;

public class BarDetailFragment extends BaseView {
	public BarDetailFragment(Context context,String barId,String smDate) {
		super(context);
		this.barId = barId;
		this.smDate = smDate;
	}

	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;

	/**
	 * Inner ListView of pullRefreshList, set in createView and used for the header, the selector
	 * and item clicks.
	 */
	private ListView listView;

	@ViewInject(R.id.baricon_iv)
	private ImageView barIcon;
	@ViewInject(R.id.barname_tx)
	private TextView barName;
	@ViewInject(R.id.buynum_tx)
	private TextView buyNum;
	@ViewInject(R.id.distance_tx)
	private TextView distance;
	@ViewInject(R.id.address_tx)
	private TextView address;
	@ViewInject(R.id.ratingbar)
	private RatingBar ratingBar;
	@ViewInject(R.id.ratingbar1)
	private RatingBar environmentRatingBar;
	@ViewInject(R.id.package_num)
	private TextView packageSum;

	/**
	 * Loader for the header icon, created in initData with the same placeholder for loading and
	 * failure.
	 */
	private BitmapUtils imageLoader;

	// 本店推荐

	ArrayList<Bardetailbean.recommendpackage> recommendPackages = new ArrayList<Bardetailbean.recommendpackage>();
	/**
	 * Used for the first load and for every pull-down or pull-up reload.
	 */
	String expandUrl ="http://www.service.example/app/toPlayAction.do?action=expand";
	/**
	 * Page number sent as "p", starting at 1; RecommendPackageRefreshListener resets it to 1 on
	 * pull-down and increments it on pull-up.
	 */
	int page = 1;
	/**
	 * Sent as "barid" with every request.
	 */
	private String barId;

	@Override
	protected View createView(LayoutInflater layoutInflater) {

		View view = layoutInflater.inflate(R.layout.itemplaytogetherpage,
				null);

		headerView = layoutInflater.inflate(R.layout.topview4, null);
		
		// Injected separately into the list layout and the header, so each annotated field is
		// found in whichever layout holds its id.
		ViewUtils.inject(this, view);

		ViewUtils.inject(this, headerView);
		
		listView = pullRefreshList.getRefreshableView();
		// The header is added here, before fillBarDetail sets the adapter, as ListView requires on
		// older platform versions.
		listView.addHeaderView(headerView);
		// A transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0));

		return view;
	}

	@Override
	public void initData() {
		imageLoader = new BitmapUtils(context);
		int defaultImage = R.drawable.icon_moren;
		imageLoader.configDefaultLoadingImage(defaultImage);
		imageLoader.configDefaultLoadFailedImage(defaultImage);

		// First load: the current page (1), refresh true so the package list is replaced, and mode
		// 0 so the loading view is shown.
		loadData(expandUrl, true,0);

		pullRefreshList
				.setOnRefreshListener(new RecommendPackageRefreshListener(this));

		listView.setOnItemClickListener(new RecommendPackageClickListener(this));

	
	}

	@Override
	protected void initView(View view) {
		
	}

	/**
	 * 加载酒吧详情
	 * 
	 * @param url
	 * @param refresh
	 */
	final void loadData(String url, final boolean refresh,final int loadMode) {

		// Only mode 0, the initial load, shows the loading view; pull-to-refresh loads pass 1.
		if(loadMode == 0){
			showLoading();
		}

		RequestParams params = new RequestParams();

		params.addBodyParameter("p", page + "");

		// The page size is fixed at 20 packages.
		params.addBodyParameter("per", "20");
		
		params.addBodyParameter("barid", barId);
		
		params.addBodyParameter("smdate", smDate);

		// loadMode and refresh are handed to PageLoadCallback together with this fragment.
		sendRequest(HttpMethod.POST, url, params,new PageLoadCallback(this, loadMode, refresh));
	}

	private RecommendPackageAdapter adapter;

	private View headerView;

	/**
	 * Views change only when the body parses with errorcode "1" and data is present. Otherwise
	 * nothing is updated and isShowing keeps its previous value.
	 */
	public void fillBarDetail(boolean refresh, String result) {
		Bardetailbean detailbean = JsonUtils.parseJson(result,
				Bardetailbean.class);
		if ((detailbean != null) && ("1".equals(detailbean.errorcode))) {

			if (detailbean.data != null) {
				isShowing = true;
				Bardetailbean.bardetail bardetail = detailbean.data;

				imageLoader.display(barIcon, bardetail.baricon);
				barName.setText(bardetail.barname);
				buyNum.setText(bardetail.today_sm_buynum);
				distance.setText(bardetail.distance);
				address.setText(bardetail.address);

				// An empty string falls back to a full 5-star rating; any other value must parse
				// as a float.
				if (!"".equals(bardetail.environment_num)) {
					float environment_num = Float
							.parseFloat(bardetail.environment_num);
					environmentRatingBar.setRating(environment_num);
				} else {
					environmentRatingBar.setRating(5f);
				}
				if (!"".equals(bardetail.star_num)) {
					float star_num = Float.parseFloat(bardetail.star_num);
					ratingBar.setRating(star_num);
				} else {
					ratingBar.setRating(5f);
				}

				ArrayList<Bardetailbean.recommendpackage> recommendPackageList = bardetail.recommend_package;

				// A null or empty package list leaves recommendPackages as it was, even on a
				// refresh.
				if ((recommendPackageList != null)
						&& (recommendPackageList.size() > 0)) {

					// The first load and pull-down replace the list; pull-up appends the next page
					// to it.
					if (refresh) {
						recommendPackages.clear();
						recommendPackages.addAll(recommendPackageList);
					} else {
						recommendPackages.addAll(recommendPackageList);
					}
				}
				if ((recommendPackages != null)
						&& (recommendPackages.size() > 0)) {
					// Shows the number of packages loaded so far, e.g. 25 after a first page of 20
					// and a second of 5.
					packageSum.setText(recommendPackages.size() + "");
				} else {
					packageSum.setText("0");
				}

				// 刷新本店推荐套餐列表
				if (adapter == null) {
					// The adapter is created once over recommendPackages itself, so later changes
					// to that list only need notifyDataSetChanged.
					adapter = new RecommendPackageAdapter(context,
							recommendPackages);
					pullRefreshList.getRefreshableView().setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();

				}

				// Ends the pull-to-refresh animation; this is reached only when the body parsed
				// with errorcode "1" and data present.
				pullRefreshList.onRefreshComplete();
			}
		}
	}

	// 本店推荐套餐列表的适配器
	private class RecommendPackageAdapter extends
			BaseSharedListAdapter<Bardetailbean.recommendpackage, SquareListView> {
		/**
		 * A separate loader for row images, configured with the same placeholder as the header
		 * icon.
		 */
		BitmapUtils imageLoader;

		public RecommendPackageAdapter(Context context,
				List<Bardetailbean.recommendpackage> list) {
			super(context, list);
			imageLoader = new BitmapUtils(context);
			int defaultImage = R.drawable.icon_moren;
			imageLoader.configDefaultLoadingImage(defaultImage);
			imageLoader.configDefaultLoadFailedImage(defaultImage);

		}

		/**
		 * Reuses a recycled row through the holder stored in its tag, inflating and looking up the
		 * child views only for a new row, then fills every field from the package at that
		 * position.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Bardetailbean.recommendpackage info = items
					.get(position);

			RecommendPackageViewHolder holder = null;
			if (view == null) {
				holder = new RecommendPackageViewHolder();
				view = View.inflate(context, R.layout.recommend_package_item,
						null);
				holder.icon = (ImageView) view
						.findViewById(R.id.packageicon_iv);
				holder.title = (TextView) view
						.findViewById(R.id.packagename_tx);
				holder.buyNum = (TextView) view
						.findViewById(R.id.buynum_tx);
				holder.priceRange = (TextView) view
						.findViewById(R.id.min_to_max_tx);
				holder.price = (TextView) view.findViewById(R.id.price_tx);
				holder.marketPrice = (TextView) view
						.findViewById(R.id.perprice_tx);
				holder.rebate = (TextView) view.findViewById(R.id.rebate_tx);

				view.setTag(holder);
			} else {
				holder = (RecommendPackageViewHolder) view.getTag();
			}

			imageLoader.display(holder.icon, info.linkUrl);

			holder.title.setText(info.title);
			holder.buyNum.setText(info.buynum + "人已购买");
			// E.g. minnum 2 and maxnum 6 give "[适合2-6人]".
			holder.priceRange.setText("[适合" + info.minnum + "-"
					+ info.maxnum + "人]");
			holder.price.setText("￥" + info.price);

			holder.marketPrice.setText("￥" + info.marketprice);
		
			// A missing or empty rebate shows 0%.
			if(info.rebate == null || "".equals(info.rebate)){
				holder.rebate.setText("再返利:0%");
			}else{
				
				
				// The rebate is a fraction shown as a percent with two decimals: "0.1234" becomes
				// 1234 after rounding, then 12.34, giving "再返利:12.34%".
				float rebate = Float.parseFloat(info.rebate);
				rebate = Math.round(rebate*100*100)/100f;//先*100 *100 然后round 最后 除以 100
				holder.rebate.setText("再返利:" + rebate + "%");
			}

			return view;
		}
	}

	/**
	 * Date string from the constructor, sent as "smdate" and passed on by
	 * RecommendPackageClickListener.
	 */
	String smDate;

	/**
	 * Holds a row's child views, so getView looks them up only once per inflated row.
	 */
	class RecommendPackageViewHolder {
		ImageView icon;
		TextView title;
		TextView buyNum;
		TextView priceRange;
		TextView price;
		TextView marketPrice;
		TextView rebate;
	}
}
