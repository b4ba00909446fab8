/*
 * Fills the person-booking detail screen from the detail reply. It hides the loader, parses the
 * body into Pinkedetail_perbean and, on errorcode "1", writes the title, prices, bar info, goods
 * and manager lists into the outer screen's views. The amount to pay depends on outer.pinkerType:
 * "0" pays the full price, "1" splits the price over the person count, and "2" hides the computed
 * amount and shows an edit field instead. A computed amount is also stored in outer.payAmount as a
 * string. A failed request, an unparsed body or another errorcode all show the same failure toast.
 */
package com.zq.xixili;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

class PinkerPersonLoadCallback extends RequestCallBack<String> {
	final pinkerdetail_person outer;

	PinkerPersonLoadCallback(pinkerdetail_person outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		outer.hideLoadingView();
		Pinkedetail_perbean pinkedetail_perbean = JsonUtils.parseJson(responseInfo.result, Pinkedetail_perbean.class);
		if (pinkedetail_perbean != null && "1".equals(pinkedetail_perbean.errorcode)) {
			Pinkedetail_perbean.pinke_per data = pinkedetail_perbean.data;
			if (data != null) {
				outer.packageNameText.setText(data.title);

				outer.typeText.setText(outer.pinkerName);

				// numText must be set before the payment block below, which reads the person count
				// back from this view rather than from allNum directly.
				outer.numText.setText(outer.allNum);

				outer.priceText.setText("￥" + data.price);
				outer.markerPriceText.setText("￥"+data.marketprice);

				outer.timeText.setText(outer.reachTime);

				// 计算应付金额，返利
				if (data.price != null && !"".equals(data.price) && data.rebate != null
						&& !"".equals(data.rebate)) {
					// Both strings must parse as floats; the check above only filters out null and
					// empty text.
					float originalPrice = Float.parseFloat(data.price);
					float rebatePercent = Float.parseFloat(data.rebate);
					// The count is read back from numText, so it must hold a number; trim drops
					// surrounding spaces.
					float pinkerNum = Float.parseFloat(outer.numText.getText().toString().trim());
					float payAmount = 0;

					if ("0".equals(outer.pinkerType)) {
						outer.payAmount = originalPrice + "";
						outer.realPayText.setText("￥" + outer.payAmount);

						outer.payTitleText.setVisibility(View.VISIBLE);
						outer.realPayText.setVisibility(View.VISIBLE);
						outer.payAmountEdit.setVisibility(View.GONE);

					} else if ("1".equals(outer.pinkerType)) {
						// Example: price "100" over 3 people gives 33.333…; rounding 3333.33 to
						// 3333 and dividing by 100 shows ￥33.33.
						payAmount = originalPrice / pinkerNum;
						payAmount = Math.round(payAmount * 100) / 100f;

						outer.payAmount = payAmount + "";
						outer.realPayText.setText("￥" + outer.payAmount);

						outer.payTitleText.setVisibility(View.VISIBLE);
						outer.realPayText.setVisibility(View.VISIBLE);
						outer.payAmountEdit.setVisibility(View.GONE);

					} else if ("2".equals(outer.pinkerType)) {
						// Type "2" computes no amount and leaves outer.payAmount as it was. A
						// pinkerType outside "0" to "2" leaves both the amount and the visibility
						// of these three views unchanged.
						outer.payTitleText.setVisibility(View.GONE);
						outer.realPayText.setVisibility(View.GONE);
						outer.payAmountEdit.setVisibility(View.VISIBLE);

					}

					// 返利金额
					float savingAmount = Math.round(originalPrice * rebatePercent * 100) / 100f;
					// rebate is a fraction of the price: price 100 and rebate 0.05 give 100 × 0.05
					// × 100 = 500, which is rounded and divided by 100 to 5.0. The rebate line is
					// shown for every pinkerType.
					outer.savingText.setText("可获得" + savingAmount + "" + "元返利");
				}

				Pinkedetail_perbean.barinfos barinfo = data.barinfo;
				if (barinfo != null) {
					outer.imageLoader.display(outer.barIcon, barinfo.baricon);
					outer.barNameText.setText(barinfo.barname);
					outer.addressText.setText(barinfo.address);

				}

				ArrayList<Pinkedetail_perbean.goodsLists> goodsList = data.goodsList;
				if (goodsList != null && goodsList.size() > 0) {
					// The goods adapter is replaced only when goods are present; a missing or
					// empty list leaves whatever adapter the list view already had.
					pinkerdetail_person.PersonGoodsAdapter adapter = outer.new PersonGoodsAdapter(outer.context, goodsList);
					outer.relatedListView.setAdapter(adapter);
				}

				// managerLists is overwritten even with null, but the manager adapter is rebuilt
				// only for a non-empty list.
				outer.managerLists = data.managerList;
				if (outer.managerLists != null && outer.managerLists.size() > 0) {
					outer.managerAdapter = outer.new VipAdapter(outer.context, outer.managerLists);
					outer.managerListView.setAdapter(outer.managerAdapter);
				}
			}

		} else {
			outer.showToast(outer.context.getString(R.string.pinkedetail_fail));
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		outer.hideLoadingView();
		outer.showToast(outer.context.getString(R.string.pinkedetail_fail));
	}
}
