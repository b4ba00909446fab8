// Stand-in for the Baidu Location SDK's LocationClient. There is no positioning device here: each fix
// is the position in the system properties baidu.location.latitude / baidu.location.longitude
// (bd09ll degrees; default Shanghai People's Square, 31.2304, 121.4737).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {

	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = new BDLocation(
					Double.parseDouble(System.getProperty("baidu.location.latitude", "31.2304")),
					Double.parseDouble(System.getProperty("baidu.location.longitude", "121.4737")));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		// This only sets the flag, so no fix is sent until requestLocation() is called, whereas
		// the SDK's start() begins locating by itself.
		started = true;
	}

	/** Asks for a fix; it reaches the listeners on the main thread. 0 = asked, 1 = not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(deliver);
		handler.post(deliver);
		return 0;
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}
}
