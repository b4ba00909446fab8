// Stand-in for the Baidu Map SDK's SDKInitializer: the map utilities used here need no setup.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * This is empty here, while the SDK's initialize sets the SDK up before the maps are used.
	 */
	public static void initialize(Context context) {
	}
}
