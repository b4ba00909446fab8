/*
 * Turns an order-list HTTP response into the fragment's display rows and binds them to the
 * pull-to-refresh list. Raw orders accumulate in outer.orderInfos, replaced on refresh and
 * appended otherwise. outer.orders is then rebuilt as a flat row list from every stored order: a
 * header row, followed by rows that depend on the order type. mode only decides which loading
 * indicator is closed and which toast appears, while refresh decides whether data and adapter are
 * replaced or extended. Every path ends with onRefreshComplete.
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
 * 加载订单列表回调
 */
class OrderListCallback extends RequestCallBack<String> {
    final MyOrderFragment outer;

    /**
     * True replaces stored orders and the adapter; false appends a page to what is already stored.
     */
    private final boolean refresh;
    /**
     * 0 hides the inline loading view, 1 dismisses the loading dialog and shows a toast, and any
     * other value touches neither.
     */
    private final int mode;

    OrderListCallback(MyOrderFragment outer, int mode, boolean refresh) {
        this.outer = outer;
        this.mode = mode;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        // This indicator handling runs before the body is parsed, whatever errorcode comes back.
        if (mode == 0) {
            outer.hideLoading();
        } else if (mode == 1) {
            outer.dismissLoadingDialog();
            outer.showToast("订单操作成功");
        }

        // Only a parsed body with errorcode "1" and a non-empty data list changes orderInfos;
        // every other case at most empties orders when refreshing.
        Myorderbean myorderbean = JsonUtils.parseJson(response.result, Myorderbean.class);
        if (myorderbean != null) {
            if ("1".equals(myorderbean.errorcode)) {
                if (myorderbean.data != null && myorderbean.data.size() != 0) {
                    // A refresh drops earlier pages, so the stored list becomes exactly this
                    // response; a page load appends, e.g. 10 stored orders plus a page of 10 gives
                    // 20.
                    if (refresh) {
                        outer.orderInfos.clear();
                        outer.orderInfos.addAll(myorderbean.data);
                    } else {
                        outer.orderInfos.addAll(myorderbean.data);
                    }

                    if (outer.orderInfos != null && outer.orderInfos.size() > 0) {
                        // orders is rebuilt from all stored orders as a new list object each time,
                        // even when paging.
                        outer.orders = new ArrayList<Myorder_personbean>();
                        for (int i = 0; i < outer.orderInfos.size(); i++) {
                            // Header row for every order (first argument true), with creation
                            // date, amountPay and sn; an order whose ordertype is not "0", "1" or
                            // "2" gets only this row.
                            outer.orders.add(new Myorder_personbean(true, outer.orderInfos.get(i).id, outer.orderInfos.get(i).createDate, false, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, "", "", false, "", "", "", "", "", "", "", "", "", "", "", "", "", outer.orderInfos.get(
                                    i).amountPay, outer.orderInfos.get(i).sn, "", "", "", "", false, false, "", ""));
                            // Set-meal order: the header is followed by a bar row (fourth argument
                            // true, with icon, name, consumption code, status and penalty) and one
                            // set-meal row (ninth argument true), 3 rows in all.
                            if ("0".equals(outer.orderInfos.get(i).ordertype)) {
                                Myorderbean.barinfos barInfo = outer.orderInfos.get(i).barinfo;
                                outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", true, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, barInfo.baricon, barInfo.barname, false, "", "", "", "", "", "", "", "", "", "", "", "", "", outer.orderInfos.get(i).amountPay, outer.orderInfos.get(i).sn, outer.orderInfos
                                        .get(i).consumptionCode, outer.orderInfos.get(i).consumptionStatus, outer.orderInfos.get(i).penalty, "", false, false, "", ""));
                                Myorderbean.setmealinfo setMealInfo = outer.orderInfos.get(i).setMealInfo;
                                // barinfo and setMealInfo.setMealVO are dereferenced unchecked, so
                                // such an order must carry both.
                                outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", false, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, "", "", true, setMealInfo.setMealVO.linkUrl, setMealInfo.setMealVO.smname, setMealInfo.setMealVO.maxnum, setMealInfo.setMealVO.minnum, outer.orderInfos.get
                                        (i).allnum, "", setMealInfo.setMealVO.price, setMealInfo.setMealVO.marketprice, setMealInfo.setMealVO.rebate, outer.orderInfos.get(i).checkUserAvatar_img, outer.orderInfos.get(i).checkUserName, outer.orderInfos.get(i).checkUserImUserid, outer.orderInfos.get(i).checkUserMobile, outer.orderInfos.get(i).amountPay, outer.orderInfos.get
                                        (i).sn, "", outer.orderInfos.get(i).consumptionStatus, outer.orderInfos.get(i).penalty, "", false, false, "", ""));
                            } else if ("1".equals(outer.orderInfos.get(i).ordertype)) {
                                Myorderbean.barinfos barInfo = outer.orderInfos.get(i).barinfo;

                                // Pinker order: the header is followed by a bar row and a
                                // pinker-info row, both filled from the current user's own entry
                                // in pinkerList.
                                ArrayList<Myorderbean.pinkerist> pinkerList = outer.orderInfos.get(i).pinkerList;
                                // pinkerCount is the entry count as text, "0" when the list is
                                // null or empty.
                                String pinkerCount = "0";
                                if (pinkerList != null && pinkerList.size() > 0) {
                                    pinkerCount = pinkerList.size() + "";
                                }
                                String amount = "0", pinkeid = "";
                                boolean isCreator = false;
                                // userId must be non-null, since equals is called on it.
                                if (outer.userId.equals(outer.orderInfos.get(i).userid)) {
                                    isCreator = true;
                                }
                                boolean isPay = false;
                                String sn = "";

                                // Each entry whose inmember equals userId overwrites amount, sn
                                // and pinkeid, so the last match wins; e.g. 3 entries where the
                                // second matches with paymentStatus "1" give pinkerCount "3", that
                                // entry's price and sn, and isPay true. With no match, amount
                                // stays "0", sn and pinkeid stay empty and isPay stays false.
                                if (pinkerList != null && pinkerList.size() > 0) {
                                    for (int j = 0; j < pinkerList.size(); j++) {
                                        if (outer.userId.equals(pinkerList.get(j).inmember)) {
                                            amount = pinkerList.get(j).price;
                                            sn = pinkerList.get(j).sn;
                                            pinkeid = pinkerList.get(j).id;
                                            // A paymentStatus other than "0" or "1" leaves isPay
                                            // as an earlier match set it.
                                            if (pinkerList.get(j).paymentStatus.equals("0")) {
                                                isPay = false;
                                            } else if (pinkerList.get(j).paymentStatus.equals("1")) {
                                                isPay = true;
                                            }
                                        }
                                    }
                                }
                                // This bar row carries allnum, the user's sn (not the order's),
                                // pinkerCount and isCreator.
                                outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", true, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, barInfo.baricon, barInfo.barname, false, "", "", "", "", "", outer.orderInfos.get(i).allnum, "", "", "", "", "", "", "", outer.orderInfos.get(i).amountPay, sn, outer.orderInfos.get(i).consumptionCode, outer.orderInfos.get
                                        (i).consumptionStatus, outer.orderInfos.get(i).penalty, pinkerCount, isCreator, false, "", ""));
                                Myorderbean.pinkeinfo pinkerInfo = outer.orderInfos.get(i).pinkerinfo;

                                // Only this row carries isPay, the user's amount and pinkeid.
                                outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", false, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, "", "", true, pinkerInfo.linkUrl, pinkerInfo.smname, "", "", "", outer.orderInfos.get(i).allnum, pinkerInfo.price, pinkerInfo.marketprice, pinkerInfo.rebate, outer.orderInfos.get(i).checkUserAvatar_img, outer.orderInfos.get(i).checkUserName, outer.orderInfos.get(i).checkUserImUserid, outer.orderInfos.get
                                        (i).checkUserMobile, outer.orderInfos.get(i).amountPay, sn, "", outer.orderInfos.get(i).consumptionStatus, outer.orderInfos.get(i).penalty, pinkerCount, isCreator, isPay, amount, pinkeid));
                            } else if ("2".equals(outer.orderInfos.get(i).ordertype)) {
                                // Goods order: this bar row leaves penalty empty, then one row per
                                // goods entry follows; e.g. 3 goods give 1 header, 1 bar and 3
                                // goods rows, 5 in all.
                                Myorderbean.barinfos barInfo = outer.orderInfos.get(i).barinfo;
                                outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", true, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, barInfo.baricon, barInfo.barname, false, "", "", "", "", "", "", "", "", "", "", "", "", "", outer.orderInfos.get(i).amountPay, outer.orderInfos.get(i).sn, outer.orderInfos
                                        .get(i).consumptionCode, outer.orderInfos.get(i).consumptionStatus, "", "", false, false, "", ""));
                                ArrayList<Myorderbean.goodslist> goodsList = outer.orderInfos.get(i).goodslist;
                                if (goodsList != null && goodsList.size() > 0) {
                                    for (int j = 0; j < goodsList.size(); j++) {
                                        // Only the last goods row has its ninth argument true and
                                        // carries consumptionStatus and penalty. A null or empty
                                        // goods list leaves just the header and bar rows.
                                        if (j == goodsList.size() - 1) {
                                            outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", false, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, "", "", true, goodsList.get(j).productVO.image, goodsList.get(j).productVO.fullname, "", "", goodsList.get(j).quantity, "", goodsList.get(j).productVO.price, goodsList.get(j).productVO.marketprice, goodsList.get(j).productVO.rebate, outer.orderInfos.get(i).checkUserAvatar_img, outer.orderInfos.get
                                                    (i).checkUserName, outer.orderInfos.get(i).checkUserImUserid, outer.orderInfos.get(i).checkUserMobile, outer.orderInfos.get(i).amountPay, outer.orderInfos.get(i).sn, "", outer.orderInfos.get(i).consumptionStatus, outer.orderInfos.get(i).penalty, "", false, false, "", ""));
                                        } else {
                                            outer.orders.add(new Myorder_personbean(false, outer.orderInfos.get(i).id, "", false, outer.orderInfos.get(i).ordertype, outer.orderInfos.get(i).orderStatus, "", "", false, goodsList.get(j).productVO.image, goodsList.get(j).productVO.fullname, "", "", goodsList.get(j).quantity, "", goodsList.get(j).productVO.price, goodsList.get(j).productVO.marketprice, goodsList.get(j).productVO.rebate, outer.orderInfos.get(i).checkUserAvatar_img, outer.orderInfos.get(i)
                                                    .checkUserName, outer.orderInfos.get(i).checkUserImUserid, outer.orderInfos.get(i).checkUserMobile, outer.orderInfos.get(i).amountPay, outer.orderInfos.get(i).sn, "", "", "", "", false, false, "", ""));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With no data, a refresh shows an empty list while a page load keeps the rows
                    // already built.
                    if (refresh) {
                        outer.orders = new ArrayList<Myorder_personbean>();
                        outer.orders.clear();
                    }
                }
            } else {
                if (refresh) {
                    outer.orders = new ArrayList<Myorder_personbean>();
                    outer.orders.clear();
                }
            }
        } else {
            // A null parse result gets the same handling as a non-"1" errorcode.
            if (refresh) {
                outer.orders = new ArrayList<Myorder_personbean>();
                outer.orders.clear();
            }
        }

        // A refresh always installs a new adapter over the current orders list.
        if (refresh) {
            outer.adapter = outer.new OrderAdapter(outer.context, outer.orders);
            outer.refreshListView.setAdapter(outer.adapter);
        } else {
            // A page load creates the adapter only when none exists yet, and otherwise only
            // notifies the existing one.
            if (outer.adapter == null) {
                outer.adapter = outer.new OrderAdapter(outer.context, outer.orders);
                outer.refreshListView.setAdapter(outer.adapter);
            } else {
                outer.adapter.notifyDataSetChanged();
            }
        }
        // Ends the pull state on every success path, empty and error responses included.
        outer.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Same mode mapping as on success, but with an operation-failed toast; stored orders and
        // rows stay as they were.
        if (mode == 0) {
            outer.hideLoading();
        } else if (mode == 1) {
            outer.dismissLoadingDialog();
            outer.showToast("订单操作失败");
        }
        // Ends the pull state on failure as well.
        outer.refreshListView.onRefreshComplete();
    }
}
