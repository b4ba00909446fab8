/*
 * Receives the order-detail HTTP response as text and writes the parsed order straight into a
 * myorderdetail activity, filling its fields and views instead of keeping state of its own. When
 * the reply has errorcode "1" and data, it first works out the group-order figures (joined count,
 * whether the viewer started the order, the viewer's own price, sn, id and payment state, and the
 * participant rows), because the later branches read them. It then chooses labels and visibility
 * by orderStatus and ordertype, fills the shared order, venue, amount and item fields, and
 * attaches list adapters. Last, it binds click listeners that capture the button labels set
 * earlier; the loading view is hidden on failure and at the end of onSuccess.
 */
package com.zq.xixili;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Myorderdetailbean;
import com.zq.xixili.bean.Oderdetailrpbean_person;
import com.zq.xixili.bean.pinkelistbean;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

/**
 * Extends the xUtils string callback, so the body arrives as raw text in responseInfo.result and
 * is parsed here; both handlers touch views, so they must be delivered on the main thread.
 */
class OrderDetailCallback  extends RequestCallBack<String>{
	/**
	 * Every outcome is written into this activity's public fields and views, so the activity must
	 * have its views bound before the request returns.
	 */
	final myorderdetail detailActivity;
	
	OrderDetailCallback(myorderdetail activity){
		this.detailActivity = activity;
	}
	/**
	 * Leaves orderInfo and every view as they were, so the screen keeps its earlier content apart
	 * from the loader being removed and a failure toast appearing.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		detailActivity.hideLoadingView();
		detailActivity.showToast("获取订单详情失败");
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		// A null parse result, an errorcode other than "1" or missing data skips every update
		// below and only reaches hideLoadingView at the end.
		Myorderdetailbean myorderdetailbean = JsonUtils.parseJson(responseInfo.result, Myorderdetailbean.class);
		if (myorderdetailbean != null
				&& "1".equals(myorderdetailbean.errorcode) &&
				myorderdetailbean.data != null) { 
			// Stored first because every later step reads the order through this field rather than
			// the local bean.
			detailActivity.orderInfo = myorderdetailbean.data;
			
			// Group-order figures are settled before the status branches, since those branches
			// read joinedCount, isInitiator, isPaid and myPrice.
			if ("1".equals(detailActivity.orderInfo.ordertype)) {
				ArrayList<Myorderdetailbean.pinkerist> pinkerLists = detailActivity.orderInfo.pinkerList;
				// A missing or empty participant list counts as zero joined.
				if (pinkerLists != null && pinkerLists.size() > 0) {
					// For group orders joinedCount holds the participant count; it is later
					// compared with allnum and shown as the number of people joined.
					detailActivity.joinedCount = pinkerLists.size();
				}else {
					detailActivity.joinedCount = 0;
				}
				// userId must be non-null here. isInitiator marks the viewer as the order's initiator,
				// and it is only set for group orders; other types keep the previous value.
				if (detailActivity.userId.equals(detailActivity.orderInfo.userid)) {
					detailActivity.isInitiator = true;
				}else {
					detailActivity.isInitiator = false;
				}
				
				// The row whose inmember equals userId supplies the viewer's own price, sn and
				// pinker id, which later feed the paid amount, the refund maths and the action
				// listeners.
				if (  pinkerLists != null
						&& pinkerLists.size() > 0) {
					for (int i = 0; i < pinkerLists.size(); i++) {
						if (detailActivity.userId.equals(pinkerLists.get(i).inmember)) {
							detailActivity.myPrice = pinkerLists.get(i).price;
							detailActivity.mySn = pinkerLists.get(i).sn;
							detailActivity.myPinkeId = pinkerLists.get(i).id;
							//判断用户是否已经支付,如果没有支付，要继续发起支付
							if (pinkerLists.get(i).paymentStatus.equals("0")) {
								// isPaid is only written for paymentStatus "0" or "1"; any other
								// value leaves the earlier value, which later chooses between the
								// pay and the waiting labels.
								detailActivity.isPaid = false;
							}else if (pinkerLists.get(i).paymentStatus.equals("1")) {
								detailActivity.isPaid = true;
								
							}
						}
						// The initiator gets every participant in the list, while any other viewer
						// gets only the initiator's own row. Rows are appended; nothing here
						// clears pinkeList first.
						if (detailActivity.isInitiator) {
							detailActivity.pinkeList.add(new pinkelistbean(pinkerLists.get(i).inmenberAvatar_img, pinkerLists.get(i).inmemberName, pinkerLists.get(i).price,pinkerLists.get(i).inmenbermobile,pinkerLists.get(i).inmenberImUserid,pinkerLists.get(i).paymentStatus));
						}else if (detailActivity.orderInfo.userid.equals(pinkerLists.get(i).inmember)) {//该条数据为发起者本人
							detailActivity.pinkeList.add(new pinkelistbean(pinkerLists.get(i).inmenberAvatar_img, pinkerLists.get(i).inmemberName, pinkerLists.get(i).price,pinkerLists.get(i).inmenbermobile,pinkerLists.get(i).inmenberImUserid,pinkerLists.get(i).paymentStatus));
						}
					}
				}
			}
			
			// The top labels set here are the unpaid defaults; the group branch below overwrites
			// them per viewer.
			if ("0".equals(detailActivity.orderInfo.orderStatus)) {//待付款
				detailActivity.blueButton.setText("还未\n付款");
				detailActivity.greenButton.setText("支付\n消费");
				// Set-meal ("0") and product ("2") orders share one unpaid layout: VIP card shown,
				// info panel hidden, bottom bar offering delete and pay now.
				if ("0".equals(detailActivity.orderInfo.ordertype)
						|| "2".equals(detailActivity.orderInfo.ordertype)) {//普通订单和商品订单的底部样式一样
					detailActivity.vipLayout.setVisibility(View.VISIBLE);
					detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
					detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
					detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
					detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
					
					detailActivity.infoLayout.setVisibility(View.GONE);
					detailActivity.infoContentLayout.setVisibility(View.GONE);
					detailActivity.bottomLayout.setVisibility(View.VISIBLE);
					detailActivity.bottomLinearLayout.setVisibility(View.VISIBLE);
					detailActivity.cancelButton1.setText("删除订单");
					detailActivity.mustButton.setText("立即付款");
					
				}else if ("1".equals(detailActivity.orderInfo.ordertype)) {//拼客订单                
					if (detailActivity.isInitiator) {//拼客订单的发起者显示底部样式
						detailActivity.vipLayout.setVisibility(View.VISIBLE);
						detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
						detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
						detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
						detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
						
						detailActivity.infoLayout.setVisibility(View.GONE);
						detailActivity.infoContentLayout.setVisibility(View.GONE);
						detailActivity.bottomLayout.setVisibility(View.VISIBLE);
						detailActivity.bottomLinearLayout.setVisibility(View.VISIBLE);
						// For the initiator, payment state picks the bottom actions: unpaid offers
						// delete and pay, paid offers cancel plus either invite or full.
						if (!detailActivity.isPaid) {// 还未支付
							detailActivity.blueButton.setText("还未\n付款");
							detailActivity.greenButton.setText("立即\n付款");
							detailActivity.cancelButton1.setText("删除订单");
							detailActivity.mustButton.setText("立即付款");
						}else {//如果已经支付
							detailActivity.blueButton.setText("开始\n拼客");
							detailActivity.greenButton.setText("等待\n拼成");
							//判断拼客人数是否够了
							if (detailActivity.joinedCount < Integer.parseInt(detailActivity.orderInfo.allnum)) {
								detailActivity.cancelButton1.setText("取消订单");
								detailActivity.mustButton.setText("立即邀请");
							}else {
								detailActivity.cancelButton1.setText("取消订单");
								detailActivity.mustButton.setText("人数已满");
							}
						}
						
					}else {//拼客订单的其他人底部样式
						// Other participants never see the VIP card; once paid, the bottom bar is
						// hidden again after being shown above, which leaves them no cancel or pay
						// action.
						detailActivity.vipLayout.setVisibility(View.GONE);
						detailActivity.vipContentLayout.setVisibility(View.GONE);
						detailActivity.bottomLayout.setVisibility(View.VISIBLE);
						detailActivity.bottomLinearLayout.setVisibility(View.VISIBLE);
						if (!detailActivity.isPaid) {
							detailActivity.blueButton.setText("还未\n付款");
							detailActivity.greenButton.setText("立即\n付款");
							detailActivity.cancelButton1.setText("退出拼客");
							detailActivity.mustButton.setText("立即付款");
						}else {
							detailActivity.blueButton.setText("已经\n参与");
							detailActivity.greenButton.setText("等待\n拼成");
							detailActivity.bottomLayout.setVisibility(View.GONE);
						}
						
					}
					
				}
				
			}else if ("1".equals(detailActivity.orderInfo.orderStatus) //已支付
					|| "2".equals(detailActivity.orderInfo.orderStatus)) {//已预订
				
				// Statuses "1" and "2" share this branch, and inner checks on orderStatus pick
				// between the paid-waiting wording and the seat-reserved wording.
				if ("0".equals(detailActivity.orderInfo.ordertype)) {
					detailActivity.vipLayout.setVisibility(View.VISIBLE);
					detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
					detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
					detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
					detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
					
					detailActivity.infoLayout.setVisibility(View.VISIBLE);
					detailActivity.infoContentLayout.setVisibility(View.VISIBLE);
					detailActivity.bottomLayout.setVisibility(View.VISIBLE);
					
					// consumptionStatus "0" shows the undecided notice with not-going and will-go
					// labels and leaves cancelButton untouched; any other value shows cancelButton
					// with notice text that depends on the status.
					if ("0".equals(detailActivity.orderInfo.consumptionStatus)) {
						/**
						 * 根据预订状态的逻辑判断确定底部按钮条数
						 */
						detailActivity.bottomLinearLayout.setVisibility(View.VISIBLE);
						detailActivity.infoTitle.setText("关于待确定");
						detailActivity.infoContent.setText("对于不确定一定会去的用户来说，我们专属经理不会为您留位；当用户决定一定会去的时候，只要点击一定会去按钮，我们的专属经理将会在为您预订卡座。");
						detailActivity.blueButton.setText("还没\n想去");
						detailActivity.greenButton.setText("一定\n会去");
					}else {
						
						// Given the outer condition, orderStatus here is "1" or "2", so exactly
						// one of these two blocks runs.
						if ("1".equals(detailActivity.orderInfo.orderStatus)) {//已支付
							detailActivity.infoTitle.setText("关于等待留位");
							detailActivity.infoContent.setText("请您耐心等待，VIP专属经理将会帮您预留座位，如预留成功，您将会收到短信消费码提示。");
							detailActivity.cancelButton.setVisibility(View.VISIBLE);
							detailActivity.cancelButton.setText("取消订单");
							detailActivity.blueButton.setText("一定\n会去");
							detailActivity.greenButton.setText("等待\n留位");
						}else if ("2".equals(detailActivity.orderInfo.orderStatus)) {//已预订
							detailActivity.infoTitle.setText("关于卡座预订费");
							detailActivity.infoContent.setText("VIP专属经理已经帮你预留座位，请您提前30分钟到店消费。如取消退款将会收取您20%的卡座占用费（100元封顶），如有不便，敬请谅解！");
							detailActivity.cancelButton.setVisibility(View.VISIBLE);
							detailActivity.cancelButton.setText("取消订单");
							detailActivity.blueButton.setText("已经\n留位");
							detailActivity.greenButton.setText("到店\n消费");
						}
					}
					
				}else if ("2".equals(detailActivity.orderInfo.ordertype)) {
					// Product orders offer cancel through deleteButton rather than cancelButton,
					// so deleteButton's listener at the end captures the cancel text.
					detailActivity.vipLayout.setVisibility(View.VISIBLE);
					detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
					detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
					detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
					detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
					
					detailActivity.infoLayout.setVisibility(View.GONE);
					detailActivity.infoContentLayout.setVisibility(View.GONE);
					detailActivity.bottomLayout.setVisibility(View.VISIBLE);
					detailActivity.deleteButton.setVisibility(View.VISIBLE);
					detailActivity.deleteButton.setText("取消订单");
					detailActivity.blueButton.setText("已经\n付款");
					detailActivity.greenButton.setText("等待\n消费");
					
				}else if ("1".equals(detailActivity.orderInfo.ordertype)) {
					// Group initiators get the same status labels as other participants plus the
					// VIP card, info panel and a cancel button; others have the VIP card and the
					// bottom bar hidden.
					if (detailActivity.isInitiator) {
						detailActivity.vipLayout.setVisibility(View.VISIBLE);
						detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
						detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
						detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
						detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
						
						detailActivity.infoLayout.setVisibility(View.VISIBLE);
						detailActivity.infoContentLayout.setVisibility(View.VISIBLE);
						detailActivity.bottomLayout.setVisibility(View.VISIBLE);
						detailActivity.cancelButton.setVisibility(View.VISIBLE);
						detailActivity.cancelButton.setText("取消订单");
						
						if ("1".equals(detailActivity.orderInfo.orderStatus)) {//已支付
							detailActivity.blueButton.setText("已经\n拼成");
							detailActivity.greenButton.setText("等待\n留位");
						}else if ("2".equals(detailActivity.orderInfo.orderStatus)) {//已预订
							detailActivity.blueButton.setText("已经\n留位");
							detailActivity.greenButton.setText("到店\n消费");
						}
						
					}else {
						detailActivity.vipLayout.setVisibility(View.GONE);
						detailActivity.vipContentLayout.setVisibility(View.GONE);
						detailActivity.bottomLayout.setVisibility(View.GONE);
						
						if ("1".equals(detailActivity.orderInfo.orderStatus)) {//已支付
							detailActivity.blueButton.setText("已经\n拼成");
							detailActivity.greenButton.setText("等待\n留位");
						}else if ("2".equals(detailActivity.orderInfo.orderStatus)) {//已预订
							detailActivity.blueButton.setText("已经\n留位");
							detailActivity.greenButton.setText("到店\n消费");
						}
					}
					
				}
				
			}else if ("7".equals(detailActivity.orderInfo.orderStatus)) {//已经消费
				// Status "7": the phone and chat entries become INVISIBLE, which unlike GONE keeps
				// their space, and the bottom button becomes a phone enquiry. Group participants
				// who did not start the order only get the two top labels.
				detailActivity.blueButton.setText("已经\n消费");
				detailActivity.greenButton.setText("等待\n返利");
				if ("0".equals(detailActivity.orderInfo.ordertype) 
						|| "2".equals(detailActivity.orderInfo.ordertype)) {
					detailActivity.vipLayout.setVisibility(View.VISIBLE);
					detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
					detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
					detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
					detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
					
					detailActivity.phoneLayout.setVisibility(View.INVISIBLE);
					detailActivity.imLayout.setVisibility(View.INVISIBLE);
					detailActivity.infoTitle.setText("关于返利");
					detailActivity.infoContent.setText("用户只需在线下单并消费成功，即可获得对应的订单返利。乐途平台承若返利金额将会在15个工作日内汇到用户在乐途平台支付的对应账户内。");
					detailActivity.infoLayout.setVisibility(View.VISIBLE);
					detailActivity.infoContentLayout.setVisibility(View.VISIBLE);
					detailActivity.bottomLayout.setVisibility(View.VISIBLE);
					detailActivity.deleteButton.setVisibility(View.VISIBLE);
					detailActivity.deleteButton.setText("电话咨询");
					
				}else if ("1".equals(detailActivity.orderInfo.ordertype)) {//拼客的配置
					if (detailActivity.isInitiator) {
						detailActivity.vipLayout.setVisibility(View.VISIBLE);
						detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
						detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
						detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
						detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
						
						detailActivity.phoneLayout.setVisibility(View.INVISIBLE);
						detailActivity.imLayout.setVisibility(View.INVISIBLE);
						detailActivity.infoTitle.setText("关于返利");
						detailActivity.infoContent.setText("用户只需在线下单并消费成功，即可获得对应的订单返利。乐途平台承若返利金额将会在15个工作日内汇到用户在乐途平台支付的对应账户内。");
						detailActivity.infoLayout.setVisibility(View.VISIBLE);
						detailActivity.infoContentLayout.setVisibility(View.VISIBLE);
						detailActivity.bottomLayout.setVisibility(View.VISIBLE);
						detailActivity.deleteButton.setVisibility(View.VISIBLE);
						detailActivity.deleteButton.setText("电话咨询");
						
					}
					
				}
				
			}else if ("3".equals(detailActivity.orderInfo.orderStatus)
					|| "4".equals(detailActivity.orderInfo.orderStatus)
					|| "5".equals(detailActivity.orderInfo.orderStatus)) {
				// Statuses "3", "4" and "5" share the awaiting-refund view: everything but the
				// amounts is hidden, and the rebate row is reused to show the refund.
				detailActivity.blueButton.setText("取消\n订单");
				detailActivity.greenButton.setText("等待\n退款");
				detailActivity.vipLayout.setVisibility(View.GONE);
				detailActivity.vipContentLayout.setVisibility(View.GONE);
				detailActivity.infoLayout.setVisibility(View.GONE);
				detailActivity.infoContentLayout.setVisibility(View.GONE);
				detailActivity.bottomLayout.setVisibility(View.GONE);
				
				float amountPay = Float.parseFloat(detailActivity.orderInfo.amountPay);
				float penalty = Float.parseFloat(detailActivity.orderInfo.penalty);
				detailActivity.rebatePriceTitle.setText("退款金额：");
				// Refund is amountPay minus penalty rounded to cents: amountPay "200" and penalty
				// "20" give 180 * 100 = 18000, rounded and divided by 100.0F, shown as ￥180.0.
				// Both strings must parse as floats.
				detailActivity.rebatePrice.setText("￥"+Math.round((amountPay - penalty)*100)/100.0F);
				     
				// Set-meal orders also show the penalty, product orders keep the refund computed
				// above, and group orders replace it below with a figure based on the viewer's own
				// share.
				if ("0".equals(detailActivity.orderInfo.ordertype)) {//普通订单显示违约金
					detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
					detailActivity.weiyueText.setText("￥"+detailActivity.orderInfo.penalty);
				}else if ("2".equals(detailActivity.orderInfo.ordertype)) {
					
				}else if ("1".equals(detailActivity.orderInfo.ordertype)) {
					// myPrice comes from the current user's entry in the participant loop;
					// if no entry matched, it holds whatever value it had before, and parsing
					// fails on null.
					float price = Float.parseFloat(detailActivity.myPrice);
					// The initiator's refund is their own share minus the whole penalty; for
					// example, myPrice "150" and penalty "30" give ￥120.0. A paid participant gets
					// the full share back with a ￥0 penalty, and an unpaid one sees ￥0 for both.
					if (detailActivity.isInitiator) {
						detailActivity.rebatePrice.setText("￥"+Math.round((price - penalty)*100)/100.0F);
						detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
						detailActivity.weiyueText.setText("￥"+detailActivity.orderInfo.penalty);
						
					}else {
						if (detailActivity.isPaid) {
							detailActivity.rebatePrice.setText("￥"+price);
							detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
							detailActivity.weiyueText.setText("￥0");
						}else {
							detailActivity.rebatePrice.setText("￥0");
							detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
							detailActivity.weiyueText.setText("￥0");
						}
					}
				}
				
			}else if ("8".equals(detailActivity.orderInfo.orderStatus)){//已经返利
				// Status "8": set-meal and product orders hide the info panel and offer delete in
				// the bottom bar; for group orders only the initiator's layout changes beyond the
				// two top labels.
				detailActivity.blueButton.setText("已经\n返利");
				detailActivity.greenButton.setText("继续\n消费");
				/**
				 * 根据订单的类型配置样式
				 */
				if ("0".equals(detailActivity.orderInfo.ordertype)
						|| "2".equals(detailActivity.orderInfo.ordertype)) {
					
					detailActivity.vipLayout.setVisibility(View.VISIBLE);
					detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
					detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
					detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
					detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
					
					detailActivity.phoneLayout.setVisibility(View.INVISIBLE);
					detailActivity.imLayout.setVisibility(View.INVISIBLE);
					
					detailActivity.infoLayout.setVisibility(View.GONE);
					detailActivity.infoContentLayout.setVisibility(View.GONE);
					
					detailActivity.bottomLayout.setVisibility(View.VISIBLE);
					detailActivity.deleteButton.setVisibility(View.VISIBLE);
					detailActivity.deleteButton.setText("删除订单");
					
				}else if ("1".equals(detailActivity.orderInfo.ordertype)) {
					if (detailActivity.isInitiator) {
						detailActivity.vipContentLayout.setVisibility(View.VISIBLE);
						detailActivity.imageLoader.display(detailActivity.vipImage, detailActivity.orderInfo.checkUserAvatar_img);
						detailActivity.vipName.setText(detailActivity.orderInfo.checkUserName);
						detailActivity.vipAge.setText("年龄："+detailActivity.orderInfo.checkUserAge);
						
						detailActivity.phoneLayout.setVisibility(View.INVISIBLE);
						detailActivity.imLayout.setVisibility(View.INVISIBLE);
						
						detailActivity.infoLayout.setVisibility(View.GONE);
						detailActivity.infoContentLayout.setVisibility(View.GONE);
						
						detailActivity.bottomLayout.setVisibility(View.VISIBLE);
						detailActivity.deleteButton.setVisibility(View.VISIBLE);
						detailActivity.deleteButton.setText("删除订单");
						
					}
					
					
				}
				
				
			}else if ("10".equals(detailActivity.orderInfo.orderStatus)) {//已经退款
				// Status "10": the bottom bar offers delete, and the refund and penalty figures
				// follow the same rules as the awaiting-refund statuses above.
				detailActivity.blueButton.setText("已经\n退款");
				detailActivity.greenButton.setText("删除\n订单");
				detailActivity.vipLayout.setVisibility(View.GONE);
				detailActivity.vipContentLayout.setVisibility(View.GONE);
				detailActivity.infoLayout.setVisibility(View.GONE);
				detailActivity.infoContentLayout.setVisibility(View.GONE);
				detailActivity.bottomLayout.setVisibility(View.VISIBLE);
				detailActivity.deleteButton.setVisibility(View.VISIBLE);
				detailActivity.deleteButton.setText("删除订单");
				
				float amountPay = Float.parseFloat(detailActivity.orderInfo.amountPay);
				float penalty = Float.parseFloat(detailActivity.orderInfo.penalty);
				// Same rounding as the awaiting-refund view; only the title differs, with no
				// trailing colon.
				detailActivity.rebatePriceTitle.setText("退款金额");
				detailActivity.rebatePrice.setText("￥"+Math.round((amountPay - penalty)*100)/100.0F);
				
				if ("0".equals(detailActivity.orderInfo.ordertype)) {//普通订单显示违约金
					detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
					detailActivity.weiyueText.setText("￥"+detailActivity.orderInfo.penalty);
				}else if ("2".equals(detailActivity.orderInfo.ordertype)) {
					
				}else if ("1".equals(detailActivity.orderInfo.ordertype)) {
					float price = Float.parseFloat(detailActivity.myPrice);
					if (detailActivity.isInitiator) {
						detailActivity.rebatePrice.setText("￥"+Math.round((price - penalty)*100)/100.0F);
						detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
						detailActivity.weiyueText.setText("￥"+detailActivity.orderInfo.penalty);
						
					}else {
						if (detailActivity.isPaid) {
							detailActivity.rebatePrice.setText("￥"+price);
							detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
							detailActivity.weiyueText.setText("￥0");
						}else {
							detailActivity.rebatePrice.setText("￥0");
							detailActivity.weiyueLayout.setVisibility(View.VISIBLE);
							detailActivity.weiyueText.setText("￥0");
						}
					}
				}
				
			}
			
			
			// From here on, fields are filled for every accepted response; statuses outside the
			// handled set get only these shared parts.
			detailActivity.orderIdText.setText("订单："+detailActivity.orderInfo.id);
			detailActivity.orderTimeText.setText("订单时间："+detailActivity.orderInfo.createDate);
			
			Myorderdetailbean.barinfos barinfo = detailActivity.orderInfo.barinfo;
			// Venue image, name and address are only set when barinfo is present; otherwise they
			// keep their earlier content.
			if (barinfo != null ) {
				
				detailActivity.imageLoader.display(detailActivity.orderBarImage, barinfo.baricon);
				detailActivity.orderBarName.setText(barinfo.barname);
				detailActivity.address.setText(barinfo.address);
			}
			// The consumption code is withheld only from group participants who did not start the
			// order; non-group orders pass on ordertype alone, whatever isInitiator holds.
			if (detailActivity.isInitiator
					 || !"1".equals(detailActivity.orderInfo.ordertype)) {
				detailActivity.orderCode.setText(detailActivity.orderInfo.consumptionCode);
			}
			
			detailActivity.payAmountTitle.setText("实际付款：");
			// Group orders show the viewer's own share as the amount paid, not the order total.
			if ("1".equals(detailActivity.orderInfo.ordertype)) {
				detailActivity.payAmount.setText("￥"+detailActivity.myPrice);
				
				
			}else {
				detailActivity.payAmount.setText("￥"+detailActivity.orderInfo.amountPay);
			}
			// Refund statuses skip this block so the refund figure written above is not replaced
			// by the rebate.
			if("3".equals(detailActivity.orderInfo.orderStatus)
					|| "4".equals(detailActivity.orderInfo.orderStatus)
					|| "5".equals(detailActivity.orderInfo.orderStatus)
					|| "10".equals(detailActivity.orderInfo.orderStatus)){
				// 这些状态的退款金额已在上面设置
			}else {
				// Group participants who did not start the order have the rebate row removed;
				// everyone else sees rebateAmout as the rebate.
				if ("1".equals(detailActivity.orderInfo.ordertype) && !detailActivity.isInitiator) {
					detailActivity.rebateLayout.setVisibility(View.GONE);
					
				}else {
					detailActivity.rebatePriceTitle.setText("返利金额：");
					detailActivity.rebatePrice.setText("￥"+detailActivity.orderInfo.rebateAmout);
				}
				
			}
			
			
			// Product orders have no arrival time, so that row is hidden.
			if ("2".equals(detailActivity.orderInfo.ordertype)) {
				detailActivity.retimeLayout.setVisibility(View.GONE);
			}else {
				detailActivity.retime.setText(detailActivity.orderInfo.reachtime);
			}
			
			
			// One summary row per order kind goes into rpList, and the last constructor argument
			// repeats the order type code. allnum sits in the fifth slot for set meals and the
			// eighth for group orders, while product rows carry quantity in the fifth.
			if ("0".equals(detailActivity.orderInfo.ordertype)) {//套餐订单
				Myorderdetailbean.setmealinfo setmealinfo = detailActivity.orderInfo.setMealInfo;
				detailActivity.rpList.add(new Oderdetailrpbean_person(setmealinfo.setMealVO.linkUrl,
						setmealinfo.setMealVO.smname,
						setmealinfo.setMealVO.minnum,
						setmealinfo.setMealVO.maxnum,
						detailActivity.orderInfo.allnum,
						setmealinfo.setMealVO.price,
						setmealinfo.setMealVO.marketprice,
						"",
						"0"));
			}else if ("2".equals(detailActivity.orderInfo.ordertype)) {
				// One row per goods entry, in list order, appended to rpList.
				ArrayList<Myorderdetailbean.goodslist> goodslists = detailActivity.orderInfo.goodslist;
				for (int i = 0; i < goodslists.size(); i++) {
					detailActivity.rpList.add(new Oderdetailrpbean_person(goodslists.get(i).productVO.image,
							goodslists.get(i).productVO.fullname,
							"", 
							"",
							goodslists.get(i).quantity,
							goodslists.get(i).productVO.price,
							goodslists.get(i).productVO.marketprice,
							"",
							"2"));
				}
			}else if ("1".equals(detailActivity.orderInfo.ordertype)) {
				Myorderdetailbean.pinkeinfo pinkeinfo = detailActivity.orderInfo.pinkerinfo;
				detailActivity.rpList.add(new Oderdetailrpbean_person(pinkeinfo.linkUrl,
						pinkeinfo.smname, 
						"",
						"",
						"", 
						pinkeinfo.price,
						pinkeinfo.marketprice,
						detailActivity.orderInfo.allnum,
						"1"));
				// Only group orders show the participant panel. Its title suffix comes from
				// pinkerType: "0" means the initiator treats, worded from the viewer's side, "1"
				// means AA and "2" free payment; any other value adds no suffix.
				detailActivity.pinkeLayout.setVisibility(View.VISIBLE);
				String pinketypestr = "";
				if ("0".equals(detailActivity.orderInfo.pinkerType)) pinketypestr = detailActivity.isInitiator ? "(我请客)":"(他请客)";
				else if ("1".equals(detailActivity.orderInfo.pinkerType)) pinketypestr = "(AA付款)";
				else if ("2".equals(detailActivity.orderInfo.pinkerType)) pinketypestr = "(自由付款)";
				
				if (detailActivity.isInitiator) {
					detailActivity.pinkeTitle.setText("我的拼客好友"+pinketypestr);
				}else {
					detailActivity.pinkeTitle.setText("邀请我的好友"+pinketypestr);
				}
				
				// joinedCount is the raw participant count, not the size of the filtered
				// pinkeList, so a non-initiator still sees the full number.
				detailActivity.pinkeNum.setText(detailActivity.joinedCount+"人已参与");
				// The adapters are non-static inner classes of myorderdetail, hence the
				// detailActivity.new form that supplies the enclosing instance.
				myorderdetail.PinkeListAdapter pinkelistadapter = detailActivity.new PinkeListAdapter(detailActivity.context, detailActivity.pinkeList);
				detailActivity.pinkeListView.setAdapter(pinkelistadapter);
			}
			
			if (detailActivity.rpList != null) {
				myorderdetail.RpListAdapter rpListAdapter = detailActivity.new RpListAdapter(detailActivity.context, detailActivity.rpList);
				detailActivity.rpListView.setAdapter(rpListAdapter);
			}
			// Listeners are built after all labels are set because each captures its button's
			// trimmed text at this moment; a label changed later would not reach them. Group
			// orders pass the viewer's own price, sn and pinker id, other orders the order total
			// and sn.
			if ("1".equals(detailActivity.orderInfo.ordertype)) {
				
				detailActivity.cancelButton.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.cancelButton.getText().toString().trim(), "","","",detailActivity.myPrice,detailActivity.mySn,detailActivity.myPinkeId));
				detailActivity.deleteButton.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.deleteButton.getText().toString().trim(), "","","",detailActivity.myPrice,detailActivity.mySn,detailActivity.myPinkeId));
				detailActivity.cancelButton1.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.cancelButton1.getText().toString().trim(), "","","",detailActivity.myPrice,detailActivity.mySn,detailActivity.myPinkeId));
				detailActivity.mustButton.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.mustButton.getText().toString().trim(), "","","",detailActivity.myPrice,detailActivity.mySn,detailActivity.myPinkeId));
				
			}else {
				detailActivity.cancelButton.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.cancelButton.getText().toString().trim(), "","","",detailActivity.orderInfo.amountPay,detailActivity.orderInfo.sn));
				detailActivity.deleteButton.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.deleteButton.getText().toString().trim(), "","","",detailActivity.orderInfo.amountPay,detailActivity.orderInfo.sn));
				detailActivity.cancelButton1.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.cancelButton1.getText().toString().trim(), "","","",detailActivity.orderInfo.amountPay,detailActivity.orderInfo.sn));
				detailActivity.mustButton.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, detailActivity.mustButton.getText().toString().trim(), "","","",detailActivity.orderInfo.amountPay,detailActivity.orderInfo.sn));
				
			}
			// Phone and chat actions carry the check user's contact data under fixed action names,
			// whatever the order type.
			detailActivity.phoneLayout.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, "电话", detailActivity.orderInfo.checkUserMobile));
			detailActivity.imLayout.setOnClickListener(detailActivity.new ActionClickListener(detailActivity.orderId, "私聊", detailActivity.orderInfo.checkUserImUserid, detailActivity.orderInfo.checkUserName, detailActivity.orderInfo.checkUserAvatar_img));
			
		}
		// Runs for both accepted and rejected responses, so the loader is cleared even when
		// nothing was shown.
		detailActivity.hideLoadingView();
	
	
		
	}

}
