// Stand-in for the Baidu Map SDK's OpenClientUtil: sends the user to the Baidu Maps app download page.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

	static final String DOWNLOAD_PAGE = "http://map.baidu.com/zt/client/index/";

	public static void getLatestBaiduMapApp(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE)));
	}
}
