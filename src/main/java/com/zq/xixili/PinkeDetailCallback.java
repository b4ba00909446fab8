package com.zq.xixili;

import com.library.core.exception.HttpException;
import com.library.core.http.ResponseInfo;
import com.library.core.http.callback.RequestCallback;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.util.JsonUtils;

class PinkeDetailCallback extends RequestCallback<String>{
	final Recommend_package_toorder order;

	PinkeDetailCallback(Recommend_package_toorder order){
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
		Pinkedetail_perbean pinkestr = JsonUtils.parseJson(response.result, Pinkedetail_perbean.class);
		if(pinkestr !=null && "1".equals(pinkestr.errorcode)){
			Pinkedetail_perbean.pinke_per pinkeper = pinkestr.data;
			if(pinkeper!=null){
				order.packageName.setText(pinkeper.title);
				order.imageLoader.display(order.avatarIcon, pinkeper.linkUrl);
				order.buyCount.setText(pinkeper.buynum+"人已购买");
				order.rangeText.setText("[适合"+pinkeper.minnum+"-"+pinkeper.maxnum+"人]");
				order.priceText.setText("￥"+pinkeper.price);
				order.unitPriceText.setText("￥"+pinkeper.marketprice);
				//设置返利
				if(pinkeper.rebate != null && !"".equals(pinkeper.rebate)){
					float	rate = Float.parseFloat(pinkeper.rebate)*100;
					float rateFloat = Math.round(rate*100)/100f;
					order.rebateText.setText("再返利:"+ rateFloat+"%");	
				}else{
					order.rebateText.setText("再返利:0%");
				}
				order.payButton.setText("马上支付(￥"+pinkeper.price+")");
				order.unitPrice = pinkeper.price;
				order.dateText.setText(order.smTime);
				
				Pinkedetail_perbean.barinfos barinfo = pinkeper.barinfo;
				if(barinfo != null){
					order.barName.setText(barinfo.barname);
					order.barAddress.setText(barinfo.address);
				}
			}
			
			
			order.managerList = pinkeper.managerList;
			if(order.managerList != null && order.managerList.size()> 0){
				order.vipAdapter = order.new VipAdapter(order.context, order.managerList);
				order.vipListView.setAdapter(order.vipAdapter);
			}
		}else{
			order.showToast(order.context.getString(R.string.pinkedetail_fail));
		}
	}

}
