/*
 * Loads the brand options for the shuaica filter screen. Each entry of a parsed Shai reply with
 * errorcode "1" becomes a Package_selection_personbean built from its name and id, is appended to
 * outer.brandList, and is shown in brandGrid through a new PackageAdapter.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Package_selection_personbean;
import com.zq.xixili.bean.Shai;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

class ShuaicaBrandCallback extends RequestCallBack<String> {
	final shuaica outer;

	ShuaicaBrandCallback(shuaica outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Shai shai = JsonUtils.parseJson(responseInfo.result, Shai.class);

		if (shai != null && "1".equals(shai.errorcode)) {
			ArrayList<Shai.shai> data = shai.data;
			if (data != null && data.size() > 0) {

				for (int j = 0; j < data.size(); j++) {
					// Entries are appended without clearing, so a second successful load adds the
					// brands again after the first set.
					outer.brandList.add(new Package_selection_personbean(data.get(j).name, data.get(j).id, ""));
				}

				outer.brandAdapter = outer.new PackageAdapter(outer.brandList);
				outer.brandGrid.setAdapter(outer.brandAdapter);
			}
		}

	}

	/**
	 * A failure, like an empty or unparsed reply, leaves the grid as it was.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
