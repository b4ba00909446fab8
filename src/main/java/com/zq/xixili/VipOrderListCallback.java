/*
 * Consumes an order-list reply for MyOrderPage and rebuilds what its list shows. The parsed
 * Myorderbean pages build up in owner.myOrders. Every order in it is then flattened into
 * Myorder_personbean rows in owner.orders, and the rows are bound to owner.pullRefreshList through
 * an OrderAdapter. owner.consumptionFilter decides which orders get rows, and each order's
 * ordertype decides the shape of its rows. Both success and failure end by stopping the
 * pull-to-refresh animation.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Myorder_personbean;
import com.zq.xixili.bean.Myorderbean;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

/**
 * Turns an order-list response into the flat row list MyOrderPage shows. mode 0 hides the first
 * loading indicator; mode 1 hides the second one and shows a toast. Any other mode touches
 * neither. refresh true replaces earlier pages, and false appends to them.
 */
class VipOrderListCallback extends RequestCallBack<String> {

	/**
	 * The page whose myOrders, orders, adapter and pullRefreshList this callback rewrites, and
	 * whose consumptionFilter it reads.
	 */
	final MyOrderPage owner;
	
	/**
	 * Fixed at construction; picks which indicator is closed and whether a toast is shown, in both
	 * onSuccess and onFailure.
	 */
	private final int mode;
	
	/**
	 * Fixed at construction; the same flag also chooses between binding a new adapter and
	 * notifying the old one at the end of onSuccess.
	 */
	private final boolean refresh;
	
	VipOrderListCallback(MyOrderPage owner, int mode, boolean refresh) {
		this.owner = owner;
		this.mode = mode;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// Indicators are handled before the body is looked at, so with mode 1 the success toast
		// appears even when the reply carries another errorcode or no orders.
		if (mode == 0) {
			owner.hideLoading();
		} else if (mode == 1) {
			owner.dismissLoadingDialog();
			owner.showToast("订单操作成功");
		}
		// Only a parsed body with errorcode "1" is used. A null parse result or any other code
		// falls through to the refresh-only reset near the end.
		Myorderbean myorderbean = JsonUtils.parseJson(response.result,Myorderbean.class);
		if ((myorderbean != null) && ("1".equals(myorderbean.errorcode))) {
			// A missing or empty data page leaves myOrders unchanged. On refresh the shown rows
			// are emptied below; on load-more the current rows stay.
			if ((myorderbean.data != null) && (myorderbean.data.size() != 0)) {
				// myOrders holds every page loaded so far. Refresh restarts it from this page, and
				// load-more appends this page after the earlier ones.
				if (refresh) {
					// Clearing first drops every earlier page, so after a refresh myOrders holds
					// only this page; without it, the old orders would stay ahead of the new ones.
					owner.myOrders.clear();
					owner.myOrders.addAll(myorderbean.data);
				} else {
					// No de-duplication happens here, so an order that also appeared on an earlier
					// page is kept twice.
					owner.myOrders.addAll(myorderbean.data);
				}
				// After the non-empty addAll above, myOrders is non-null and non-empty, so this
				// block always runs here. Example: 20 orders loaded plus a load-more page of 5
				// makes 25, and rows are built from all 25.
				if ((owner.myOrders != null ) && (owner.myOrders.size() > 0)) {
					// The row list is rebuilt from all of myOrders on each response, not just the
					// new page. With two pages of 20 orders each, all 40 are flattened again.
					owner.orders =  new ArrayList<Myorder_personbean>(); 
					// Each order becomes a run of rows in a fixed order. First comes a header row:
					// first flag true, with createDate, amountPay and sn. Then a person row:
					// fourth flag true, with avatar, name, reachtime, consumptionStatus and
					// penalty. Then come item rows that depend on ordertype. An ordertype other
					// than "0", "1" or "2" yields the header row only.
					for (int i = 0; i < owner.myOrders.size(); i++) {
						// consumptionFilter "0" or "1" keeps only orders whose consumptionStatus equals
						// it; any other consumptionFilter keeps every order. The three branches build
						// identical rows, so a change to a row layout must be made in all three.
						if ("0".equals(owner.consumptionFilter)) {
							// consumptionStatus is called on directly, so it must be non-null for
							// every order while consumptionFilter is "0" or "1".
							if ((owner.myOrders.get(i)).consumptionStatus
									.equals(owner.consumptionFilter)) {
								// Header row. id, ordertype and orderStatus are repeated on every
								// row an order produces, so any single row identifies its order
								// and type. Slots 29 and 30 are false, and slots 28 and 32 are
								// empty, on every row built in this method.
								owner.orders
										.add(new Myorder_personbean(true,
												(owner.myOrders.get(i)).id,
												(owner.myOrders.get(i)).createDate,
												false,
												(owner.myOrders.get(i)).ordertype,
												(owner.myOrders.get(i)).orderStatus,
												"", "", false,
												"", "", "", "", "", "", "",
												"", "", "", "", "", "",
												(owner.myOrders.get(i)).amountPay,(owner.myOrders.get(i)).sn,
												"", "", "", "", false, false, "", ""));
								
								// A set-meal order gets one item row from setMealInfo.setMealVO,
								// which must be present because it is read without a null check.
								// The ninth flag is true on the last item row of an order. That
								// row also carries the contact fields, penalty and rebateAmout.
								if (("0").equals((owner.myOrders.get(i)).ordertype)) {
									
									// Person row for a set-meal order: slots 7 and 8 hold the
									// buyer's avatar and name, slot 25 reachtime, slot 26
									// consumptionStatus and slot 27 penalty, while every item slot
									// stays empty.
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", true,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													false,
													"", "", "", "", "", "", "",
													"", "", "", "", "", "",
													(owner.myOrders.get(i)).amountPay,(owner.myOrders.get(i)).sn,
													(owner.myOrders.get(i)).reachtime,(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,"",""));
									// Read once here and followed through setMealVO for every item
									// field in the next row.
									Myorderbean.setmealinfo setMealInfo = (owner.myOrders.get(i)).setMealInfo;
									// Set-meal item row: slots 10 to 13 take linkUrl, smname,
									// maxnum and then minnum; slot 14 takes the order's allnum;
									// slots 16 to 18 take price, marketprice and rebate; and slots
									// 19 to 22 take the buyer's avatar, name, IM id and phone.
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", false,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													"", "", true,
													setMealInfo.setMealVO.linkUrl,
													setMealInfo.setMealVO.smname,
													setMealInfo.setMealVO.maxnum,
													setMealInfo.setMealVO.minnum,
													(owner.myOrders.get(i)).allnum,"", 
													setMealInfo.setMealVO.price,setMealInfo.setMealVO.marketprice,
													setMealInfo.setMealVO.rebate,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													(owner.myOrders.get(i)).imuserid,
													(owner.myOrders.get(i)).phone,
													(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,"",
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
								} else  if (("1").equals((owner.myOrders.get(i)).ordertype)) {
									// The person row for this type also carries allnum, which the
									// set-meal person row leaves empty.
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", true,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													false,
													"","","","","",
													(owner.myOrders.get(i)).allnum,"",
													"","","","","","",(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,
													(owner.myOrders.get(i)).reachtime,
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,"",""));
									// pinkerinfo must be present. Its item row puts the checkUser
									// avatar, name, IM id and mobile in the contact slots instead
									// of the buyer's. It also places allnum one slot later than
									// set-meal and goods rows place their count.
									Myorderbean.pinkeinfo pinkerinfo = (owner.myOrders.get(i)).pinkerinfo;
									
									// Pinker item row: slots 12 to 14 stay empty where a set-meal
									// row has maxnum, minnum and allnum, and price, marketprice
									// and rebate come from pinkerinfo rather than from a
									// setMealVO.
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", false,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													"", "", true,
													pinkerinfo.linkUrl,
													pinkerinfo.smname,
													"",
													"",
													"",
													(owner.myOrders.get(i)).allnum,
													pinkerinfo.price,
													pinkerinfo.marketprice,
													pinkerinfo.rebate,
													(owner.myOrders.get(i)).checkUserAvatar_img,
													(owner.myOrders.get(i)).checkUserName,
													(owner.myOrders.get(i)).checkUserImUserid,
													(owner.myOrders.get(i)).checkUserMobile,
													(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,"",
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
								} else if(("2").equals((owner.myOrders.get(i)).ordertype)){
									Myorderbean.barinfos barinfo = (owner.myOrders.get(i)).barinfo;
									// The bar person row passes an empty penalty, unlike the other
									// two order types.
									owner.orders
									.add(new Myorder_personbean(false,
											(owner.myOrders.get(i)).id,
											"", true,
											(owner.myOrders.get(i)).ordertype,
											(owner.myOrders.get(i)).orderStatus,
											(owner.myOrders.get(i)).avatar_img,
											(owner.myOrders.get(i)).username,
											false,
											"", "", "", "", "", "", "",
											"", "", "", "", "", "",
											(owner.myOrders.get(i)).amountPay,
											(owner.myOrders.get(i)).sn,
											(owner.myOrders.get(i)).reachtime,
											(owner.myOrders.get(i)).consumptionStatus,
											"","",false,false,"",""));
									// A null or empty goodslist leaves the bar order with only its
									// header and person rows. Every entry that is present must
									// have a productVO.
									ArrayList<Myorderbean.goodslist> goodsList = (owner.myOrders.get(i)).goodslist;
									if ((goodsList != null) && (goodsList.size() > 0)) {
										// Goods rows keep the order of goodslist. Each row shows
										// the productVO image, fullname, price, marketprice and
										// rebate, with the quantity in slot 14, where a set-meal
										// row has allnum.
										for (int j = 0; j < goodsList.size(); j++) {
											// Only the last goods row gets the ninth flag plus
											// consumptionStatus, penalty and rebateAmout; earlier
											// goods rows leave these empty. With three goods, rows
											// 1 and 2 are plain and row 3 closes the order.
											if (j == goodsList.size() - 1) {
												// Closing goods row, with rebateAmout in slot 31.
												// For a one-item list, j = 0 is also the last index,
												// so the only goods row is this one.
												owner.orders
												.add(new Myorder_personbean(
														false,
														(owner.myOrders
																.get(i)).id,
														"",
														false,
														(owner.myOrders
																.get(i)).ordertype,
														(owner.myOrders
																.get(i)).orderStatus,
														"", "", true,
														goodsList
																.get(j).productVO.image,
														goodsList
																.get(j).productVO.fullname,
														"",
														"",
														goodsList
														.get(j).quantity,
														"",goodsList.get(j).productVO.price,goodsList.get(j).productVO.marketprice,
														goodsList.get(j).productVO.rebate,
														(owner.myOrders.get(i)).avatar_img,
														(owner.myOrders.get(i)).username,
														(owner.myOrders.get(i)).imuserid,
														(owner.myOrders.get(i)).phone,
														(owner.myOrders.get(i)).amountPay,
														(owner.myOrders.get(i)).sn,"",
														(owner.myOrders.get(i)).consumptionStatus,
														(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
											} else {
												// Non-closing goods row: it still carries the
												// buyer's contact fields, amountPay and sn, but
												// leaves slots 25 to 28 and slot 31 empty.
												owner.orders
												.add(new Myorder_personbean(
														false,
														(owner.myOrders
																.get(i)).id,
														"",
														false,
														(owner.myOrders
																.get(i)).ordertype,
														(owner.myOrders
																.get(i)).orderStatus,
														"", "", false,
														goodsList
																.get(j).productVO.image,
														goodsList
																.get(j).productVO.fullname,
														"",
														"",
														goodsList
														.get(j).quantity,
														"",goodsList.get(j).productVO.price,goodsList.get(j).productVO.marketprice,
														goodsList.get(j).productVO.rebate,
														(owner.myOrders.get(i)).avatar_img,
														(owner.myOrders.get(i)).username,
														(owner.myOrders.get(i)).imuserid,
														(owner.myOrders.get(i)).phone,
														(owner.myOrders.get(i)).amountPay,
														(owner.myOrders.get(i)).sn,
														"", "", "", "", false, false, "", ""));
											}
										}
									}
								}
							}
						} else if ("1".equals(owner.consumptionFilter)) {
							// Same rows as the "0" branch; only the filter value differs.
							if ((owner.myOrders.get(i)).consumptionStatus
									.equals(owner.consumptionFilter)) {
								// Example with consumptionFilter "1" and three orders whose
								// consumptionStatus is "0", "1" and "1": only the second and third
								// orders get rows, while myOrders still holds all three for the
								// next rebuild.
								owner.orders
										.add(new Myorder_personbean(true,
												(owner.myOrders.get(i)).id,
												(owner.myOrders.get(i)).createDate,
												false,
												(owner.myOrders.get(i)).ordertype,
												(owner.myOrders.get(i)).orderStatus,
												"", "", false,
												"", "", "", "", "", "", "",
												"", "", "", "", "", "",
												(owner.myOrders.get(i)).amountPay,(owner.myOrders.get(i)).sn,
												"", "", "", "", false, false, "", ""));
								
								if (("0").equals((owner.myOrders.get(i)).ordertype)) {
									
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", true,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													false,
													"", "", "", "", "", "", "",
													"", "", "", "", "", "",
													(owner.myOrders.get(i)).amountPay,(owner.myOrders.get(i)).sn,
													(owner.myOrders.get(i)).reachtime,(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,"",""));
									Myorderbean.setmealinfo setMealInfo = (owner.myOrders.get(i)).setMealInfo;
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", false,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													"", "", true,
													setMealInfo.setMealVO.linkUrl,
													setMealInfo.setMealVO.smname,
													setMealInfo.setMealVO.maxnum,
													setMealInfo.setMealVO.minnum,
													(owner.myOrders.get(i)).allnum,
													"", setMealInfo.setMealVO.price,
													setMealInfo.setMealVO.marketprice,
													setMealInfo.setMealVO.rebate,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													(owner.myOrders.get(i)).imuserid,
													(owner.myOrders.get(i)).phone,
													(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,"",
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
								} else  if (("1").equals((owner.myOrders.get(i)).ordertype)) {
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", true,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													false,
													"","","","","",
													(owner.myOrders.get(i)).allnum,"",
													"","","","","","",(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,
													(owner.myOrders.get(i)).reachtime,
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,"",""));
									Myorderbean.pinkeinfo pinkerinfo = (owner.myOrders.get(i)).pinkerinfo;
									
									owner.orders
											.add(new Myorder_personbean(false,
													(owner.myOrders.get(i)).id,
													"", false,
													(owner.myOrders.get(i)).ordertype,
													(owner.myOrders.get(i)).orderStatus,
													"", "", true,
													pinkerinfo.linkUrl,
													pinkerinfo.smname,
													"",
													"",
													"",
													(owner.myOrders.get(i)).allnum,
													pinkerinfo.price,
													pinkerinfo.marketprice,
													pinkerinfo.rebate,
													(owner.myOrders.get(i)).checkUserAvatar_img,
													(owner.myOrders.get(i)).checkUserName,
													(owner.myOrders.get(i)).checkUserImUserid,
													(owner.myOrders.get(i)).checkUserMobile,
													(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,"",
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
								} else if(("2").equals((owner.myOrders.get(i)).ordertype)){
									Myorderbean.barinfos barinfo = (owner.myOrders.get(i)).barinfo;
									owner.orders
									.add(new Myorder_personbean(false,
											(owner.myOrders.get(i)).id,
											"", true,
											(owner.myOrders.get(i)).ordertype,
											(owner.myOrders.get(i)).orderStatus,
											(owner.myOrders.get(i)).avatar_img,
											(owner.myOrders.get(i)).username,
											false,
											"", "", "", "", "", "", "",
											"", "", "", "", "", "",
											(owner.myOrders.get(i)).amountPay,
											(owner.myOrders.get(i)).sn,
											(owner.myOrders.get(i)).reachtime,
											(owner.myOrders.get(i)).consumptionStatus,"","",false,false,"",""));
									ArrayList<Myorderbean.goodslist> goodsList = (owner.myOrders.get(i)).goodslist;
									if ((goodsList != null) && (goodsList.size() > 0)) {
										for (int j = 0; j < goodsList.size(); j++) {
											// j equals size - 1 exactly once per order, so every
											// bar order with goods gets exactly one closing row.
											if (j == goodsList.size() - 1) {
												owner.orders
												.add(new Myorder_personbean(
														false,
														(owner.myOrders
																.get(i)).id,
														"",
														false,
														(owner.myOrders
																.get(i)).ordertype,
														(owner.myOrders
																.get(i)).orderStatus,
														"", "", true,
														goodsList
																.get(j).productVO.image,
														goodsList
																.get(j).productVO.fullname,
														"",
														"",
														goodsList
														.get(j).quantity,
														"", goodsList.get(j).productVO.price,goodsList.get(j).productVO.marketprice,
														goodsList.get(j).productVO.rebate,
														(owner.myOrders.get(i)).avatar_img,
														(owner.myOrders.get(i)).username,
														(owner.myOrders.get(i)).imuserid,
														(owner.myOrders.get(i)).phone,
														(owner.myOrders.get(i)).amountPay,
														(owner.myOrders.get(i)).sn,"",
														(owner.myOrders.get(i)).consumptionStatus,
														(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
											} else {
												owner.orders
												.add(new Myorder_personbean(
														false,
														(owner.myOrders
																.get(i)).id,
														"",
														false,
														(owner.myOrders
																.get(i)).ordertype,
														(owner.myOrders
																.get(i)).orderStatus,
														"", "", false,
														goodsList
																.get(j).productVO.image,
														goodsList
																.get(j).productVO.fullname,
														"",
														"",
														goodsList
														.get(j).quantity,
														"",goodsList.get(j).productVO.price,goodsList.get(j).productVO.marketprice,
														goodsList.get(j).productVO.rebate,
														(owner.myOrders.get(i)).avatar_img,
														(owner.myOrders.get(i)).username,
														(owner.myOrders.get(i)).imuserid,
														(owner.myOrders.get(i)).phone,
														(owner.myOrders.get(i)).amountPay,
														(owner.myOrders.get(i)).sn,
														"", "", "", "", false, false, "", ""));
											}
										}
									}
								}
							}
						} else {
							// No filter here: every order in myOrders gets its rows, built the
							// same way as in the filtered branches.
							owner.orders
									.add(new Myorder_personbean(true,
											(owner.myOrders.get(i)).id,
											(owner.myOrders.get(i)).createDate,
											false,
											(owner.myOrders.get(i)).ordertype,
											(owner.myOrders.get(i)).orderStatus,""
											, "", false,
											"", "", "", "", "", "", "",
											"", "", "", "", "", "",
											(owner.myOrders.get(i)).amountPay,(owner.myOrders.get(i)).sn,
											"", "", "", "", false, false, "", ""));
							// Example: myOrders holding a set-meal order and a bar order with two
							// goods gives 3 + 4 = 7 rows: header, person and item, then header,
							// person and two goods rows.
							if (("0").equals((owner.myOrders.get(i)).ordertype)) {
								owner.orders
										.add(new Myorder_personbean(false,
												(owner.myOrders.get(i)).id, "",
												true,
												(owner.myOrders.get(i)).ordertype,
												(owner.myOrders.get(i)).orderStatus,
												(owner.myOrders.get(i)).avatar_img,
												(owner.myOrders.get(i)).username,
												false,
												"", "", "", "", "", "", "",
												"", "", "", "", "", "",
												(owner.myOrders.get(i)).amountPay,(owner.myOrders.get(i)).sn,
												(owner.myOrders.get(i)).reachtime,(owner.myOrders.get(i)).consumptionStatus,
												(owner.myOrders.get(i)).penalty,"",false,false,"",""));
								Myorderbean.setmealinfo setMealInfo = (owner.myOrders
										.get(i)).setMealInfo;
								// The set-meal item row is the only row shape that fills slots 12
								// and 13, with maxnum placed before minnum.
								owner.orders
										.add(new Myorder_personbean(false,
												(owner.myOrders.get(i)).id,"",
												false,
												(owner.myOrders.get(i)).ordertype,
												(owner.myOrders.get(i)).orderStatus,
												"", "", true,
												setMealInfo.setMealVO.linkUrl,
												setMealInfo.setMealVO.smname,
												setMealInfo.setMealVO.maxnum,
												setMealInfo.setMealVO.minnum,
												(owner.myOrders.get(i)).allnum,
												"",setMealInfo.setMealVO.price,
												setMealInfo.setMealVO.marketprice,
												setMealInfo.setMealVO.rebate,
												(owner.myOrders.get(i)).avatar_img,
												(owner.myOrders.get(i)).username,
												(owner.myOrders.get(i)).imuserid,
												(owner.myOrders.get(i)).phone,
												(owner.myOrders.get(i)).amountPay,
												(owner.myOrders.get(i)).sn,"",
												(owner.myOrders.get(i)).consumptionStatus,
												(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
							} else  if (("1").equals((owner.myOrders.get(i)).ordertype)) {
								owner.orders
										.add(new Myorder_personbean(false,
												(owner.myOrders.get(i)).id, "",
												true,
												(owner.myOrders.get(i)).ordertype,
												(owner.myOrders.get(i)).orderStatus,
												(owner.myOrders.get(i)).avatar_img,
												(owner.myOrders.get(i)).username,
												false,
												"","","","","",
												(owner.myOrders.get(i)).allnum,"",
												"","","","","","",(owner.myOrders.get(i)).amountPay,
												(owner.myOrders.get(i)).sn,
												(owner.myOrders.get(i)).reachtime,
												(owner.myOrders.get(i)).consumptionStatus,
												(owner.myOrders.get(i)).penalty,"",false,false,"",""));
								Myorderbean.pinkeinfo pinkerinfo = (owner.myOrders
										.get(i)).pinkerinfo;
								owner.orders
								.add(new Myorder_personbean(false,
												(owner.myOrders.get(i)).id,"",
												false,
												(owner.myOrders.get(i)).ordertype,
												(owner.myOrders.get(i)).orderStatus,
												"", "", true,
												pinkerinfo.linkUrl,
												pinkerinfo.smname,
												"",
												"",
												"",
												(owner.myOrders.get(i)).allnum, pinkerinfo.price,
												pinkerinfo.marketprice,
												pinkerinfo.rebate,
												(owner.myOrders.get(i)).checkUserAvatar_img,
												(owner.myOrders.get(i)).checkUserName,
												(owner.myOrders.get(i)).checkUserImUserid,
												(owner.myOrders.get(i)).checkUserMobile,
												(owner.myOrders.get(i)).amountPay,
												(owner.myOrders.get(i)).sn,"",
												(owner.myOrders.get(i)).consumptionStatus,
												(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
							} else if(("2").equals((owner.myOrders.get(i)).ordertype)){
								Myorderbean.barinfos barinfo = (owner.myOrders.get(i)).barinfo;
								// Here too the bar person row leaves penalty in slot 27 empty; for
								// bar orders, penalty appears only on the closing goods row.
								owner.orders
								.add(new Myorder_personbean(false,
										(owner.myOrders.get(i)).id,
										"", true,
										(owner.myOrders.get(i)).ordertype,
										(owner.myOrders.get(i)).orderStatus,
										(owner.myOrders.get(i)).avatar_img,
										(owner.myOrders.get(i)).username,
										false,
										"", "", "", "", "", "", "",
										"", "", "", "", "", "",
										(owner.myOrders.get(i)).amountPay,
										(owner.myOrders.get(i)).sn,
										(owner.myOrders.get(i)).reachtime,
										(owner.myOrders.get(i)).consumptionStatus,
										"","",false,false,"","" ));
								ArrayList<Myorderbean.goodslist> goodsList = (owner.myOrders.get(i)).goodslist;
								if ((goodsList != null) && (goodsList.size() > 0)) {
									for (int j = 0; j < goodsList.size(); j++) {
										if (j == goodsList.size() - 1) {
											owner.orders
											.add(new Myorder_personbean(
													false,
													(owner.myOrders
															.get(i)).id,
													"",
													false,
													(owner.myOrders
															.get(i)).ordertype,
													(owner.myOrders
															.get(i)).orderStatus,
													"", "", true,
													goodsList
															.get(j).productVO.image,
													goodsList
															.get(j).productVO.fullname,
													"",
													"",
													goodsList
													.get(j).quantity,
													"", goodsList.get(j).productVO.price,goodsList.get(j).productVO.marketprice,
													goodsList.get(j).productVO.rebate,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													(owner.myOrders.get(i)).imuserid,
													(owner.myOrders.get(i)).phone,
													(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,"",
													(owner.myOrders.get(i)).consumptionStatus,
													(owner.myOrders.get(i)).penalty,"",false,false,(owner.myOrders.get(i)).rebateAmout,""));
										} else {
											owner.orders
											.add(new Myorder_personbean(
													false,
													(owner.myOrders
															.get(i)).id,
													"",
													false,
													(owner.myOrders
															.get(i)).ordertype,
													(owner.myOrders
															.get(i)).orderStatus,
													"", "", false,
													goodsList
															.get(j).productVO.image,
													goodsList
															.get(j).productVO.fullname,
													"",
													"",
													goodsList
													.get(j).quantity,
													"",goodsList.get(j).productVO.price,goodsList.get(j).productVO.marketprice,
													goodsList.get(j).productVO.rebate,
													(owner.myOrders.get(i)).avatar_img,
													(owner.myOrders.get(i)).username,
													(owner.myOrders.get(i)).imuserid,
													(owner.myOrders.get(i)).phone,
													(owner.myOrders.get(i)).amountPay,
													(owner.myOrders.get(i)).sn,
													"", "", "", "", false, false, "", ""));
										}
									}
								}
								
							}
						}
					}
				}
			} else {
				// A refresh that returns no orders shows an empty list. myOrders keeps its earlier
				// content, since only the row list is replaced.
				if (refresh) {
					// On load-more with an empty page, neither list changes, and the notify below
					// redraws the same rows.
					owner.orders = new ArrayList<Myorder_personbean>();
					owner.orders.clear();
				}
			}
		} else if (refresh) {
			// Reached when the body did not parse or its errorcode is not "1". A refresh empties
			// the shown rows but keeps myOrders; a load-more changes nothing before the notify
			// below.
			owner.orders = new ArrayList<Myorder_personbean>();
			owner.orders.clear();
		}
		// A refresh always binds a new adapter to the freshly built row list. Load-more reuses the
		// existing adapter and only creates one if none exists yet.
		if (refresh) {
			// Built over the orders list just assigned, so the adapter and the page share that
			// list object.
			owner.adapter = owner.new OrderAdapter(owner.context, owner.orders);
			owner.pullRefreshList.setAdapter(owner.adapter);
		} else if (owner.adapter != null) {
			// A load-more with an adapter already bound only asks it to redraw.
			owner.adapter.notifyDataSetChanged();
		} else {
			// A load-more with no adapter yet binds one the same way a refresh does.
			owner.adapter = owner.new OrderAdapter(owner.context, owner.orders);
			owner.pullRefreshList.setAdapter(owner.adapter);
		}
		// Runs on every success path, and the failure handler ends with the same call.
		owner.pullRefreshList.onRefreshComplete();
	}

	/**
	 * Failure leaves myOrders, orders and the adapter as they were; only the indicator for this
	 * mode and the pull animation are handled.
	 */
	@Override
	public void onFailure(HttpException exception, String msg) {
		if (mode == 0) {
			owner.hideLoading();
		} else if (mode == 1) {
			owner.dismissLoadingDialog();
			// Mode 1 shows a failure toast here, where onSuccess shows its success toast at the
			// start.
			owner.showToast("订单操作失败");
		}
		owner.pullRefreshList.onRefreshComplete();
	}
}
