/*
 * Fills the package ordering screen from the package detail reply. It hides the loader, parses
 * Pinkedetail_perbean and, on errorcode "1", writes the title, image, buyer count, group size
 * range, prices, rebate and bar info into the order screen's views. The price string also goes
 * onto the pay button and into order.unitPrice. A failed request shows the rpdetail_fail toast,
 * while an unparsed body or another errorcode shows pinkedetail_fail.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.util.JsonUtils;

class RecommendOrderDetailCallback extends RequestCallBack<String>{
	final Recommend_package_toorder order;

	RecommendOrderDetailCallback(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onFailure(HttpException exception, String msg) {
		order.hideLoadingView();
		order.showToast(order.context.getString(R.string.rpdetail_fail));
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		order.hideLoadingView();
		Pinkedetail_perbean pinkeBean = JsonUtils.parseJson(response.result, Pinkedetail_perbean.class);
		if(pinkeBean !=null && "1".equals(pinkeBean.errorcode)){
			Pinkedetail_perbean.pinke_per pinke = pinkeBean.data;
			if(pinke!=null){
				order.rpName.setText(pinke.title);
				order.imageLoader.display(order.rpIcon, pinke.linkUrl);
				order.rpBuy.setText(pinke.buynum+"人已购买");
				order.rpGiven.setText("[适合"+pinke.minnum+"-"+pinke.maxnum+"人]");
				order.rpPrice.setText("￥"+pinke.price);
				order.rpPerprice.setText("￥"+pinke.marketprice);
				//设置返利
				if(pinke.rebate != null && !"".equals(pinke.rebate)){
					// rebate is a fraction turned into a percentage. For example, "0.05" gives
					// 5.0; rounding 500 and dividing by 100 shows 5.0%, and the round trip trims
					// float noise to two decimals.
					float	rate = Float.parseFloat(pinke.rebate)*100;
					float rateFloat = Math.round(rate*100)/100f;
					order.rpRebate.setText("再返利:"+ rateFloat+"%");	
				}else{
					order.rpRebate.setText("再返利:0%");
				}
				order.payBtn.setText("马上支付(￥"+pinke.price+")");
				// unitPrice keeps the raw price string, not a parsed number.
				order.unitPrice = pinke.price;
				// The date shown comes from the screen's own smtime, not from the reply.
				order.rpDate.setText(order.smtime);
				
				Pinkedetail_perbean.barinfos barinfo = pinke.barinfo;
				if(barinfo != null){
					order.rpBarname.setText(barinfo.barname);
					order.rpBarAddr.setText(barinfo.address);
				}
				
				
				// vipList is replaced even when null; the adapter is rebuilt only when the list
				// has entries.
				order.vipList = pinke.managerList;
				if(order.vipList != null && order.vipList.size()> 0){
					order.vipAdapter = order.new VipAdapter(order.context, order.vipList);
					order.rpLv.setAdapter(order.vipAdapter);
				}
			}
		}else{
			order.showToast(order.context.getString(R.string.pinkedetail_fail));
		}
	}

}
