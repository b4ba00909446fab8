package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.util.JsonUtils;

class PinkeDetailCallback extends RequestCallBack<String>{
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
				order.rpName.setText(pinkeper.title);
				order.imageLoader.display(order.rpIcon, pinkeper.linkUrl);
				order.rpBuy.setText(pinkeper.buynum+"人已购买");
				order.rpGiven.setText("[适合"+pinkeper.minnum+"-"+pinkeper.maxnum+"人]");
				order.rpPrice.setText("￥"+pinkeper.price);
				order.rpPerprice.setText("￥"+pinkeper.marketprice);
				//设置返利
				if(pinkeper.rebate != null && !"".equals(pinkeper.rebate)){
					float	rate = Float.parseFloat(pinkeper.rebate)*100;
					float rateFloat = Math.round(rate*100)/100f;
					order.rpRebate.setText("再返利:"+ rateFloat+"%");	
				}else{
					order.rpRebate.setText("再返利:0%");
				}
				order.payBtn.setText("马上支付(￥"+pinkeper.price+")");
				order.unitPrice = pinkeper.price;
				order.rpDate.setText(order.smtime);
				
				Pinkedetail_perbean.barinfos barinfo = pinkeper.barinfo;
				if(barinfo != null){
					order.rpBarname.setText(barinfo.barname);
					order.rpBarAddr.setText(barinfo.address);
				}
				
				
				order.vipList = pinkeper.managerList;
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
