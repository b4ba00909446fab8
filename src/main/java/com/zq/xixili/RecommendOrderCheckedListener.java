/*
 * Reacts to the order screen's two radio buttons. Each button sets the explanatory note and the
 * order's typeStr; other ids change nothing.
 */
package com.zq.xixili;

import android.widget.RadioGroup;

class RecommendOrderCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final Recommend_package_toorder order;

	RecommendOrderCheckedListener(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.rb0:
			// rb0 sets typeStr "1" with a note on the cancellation fee once the reservation time
			// has passed.
			order.rpNote.setText("一定会去的状态：请您在规定的预约时间内到您所选购的商家地点消费，如果您已超过预约时间，无法消费，需取消订单，我们将会收取您的20%卡座占用费（100元封顶）多有不便，敬请谅解！");
			order.typeStr = "1";
			break;
		case R.id.rb1:
			// rb1 sets typeStr "0" with a note on refunds without that fee.
			order.rpNote.setText("不一定会去的状态：1.为了确保你退款不扣除卡座占用费，您可以选择不一定去，2.不一定去可以给您一定的确认缓冲时间，予以您确定前做好确定会去准备。");
			order.typeStr = "0";
			break;
		}
	}

}
