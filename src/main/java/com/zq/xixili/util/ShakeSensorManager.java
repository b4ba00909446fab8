/*
 * Registers itself as the accelerometer listener between start and stop and compares each reading
 * with the previous one. A large enough jump calls onShake, with lastShakeTime spacing shakes
 * apart. status records whether the listener is registered.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer shake detector: tells its listener when the phone is shaken.
 */
public class ShakeSensorManager implements SensorEventListener {
	/** acceleration change (m/s^2) between two readings that counts as a shake */
	private static final float SHAKE_THRESHOLD = 15f;
	/** at most one shake per this many milliseconds */
	private static final long SHAKE_INTERVAL = 1000;

	public interface ShakeListener {
		void onShake();
	}

	private SensorManager sensorManager;
	private ShakeListener shakeListener;
	/** 0 = stopped, 1 = listening */
	private int status = 0;
	private float lastX, lastY, lastZ;
	private boolean hasLast;
	private long lastShakeTime;

	public ShakeSensorManager(Context context) {
		// The application context is used, so the manager never reaches the caller's activity.
		sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
	}

	public void setShakeListener(ShakeListener listener) {
		this.shakeListener = listener;
	}

	public int getStatus() {
		return status;
	}

	public void start() {
		if (status == 1 || sensorManager == null)
			return;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// status becomes 1 only when registration succeeds, so stop does nothing after a failed
		// start. hasLast is cleared so that a reading from before an earlier stop is never
		// compared.
		if (sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
			hasLast = false;
			status = 1;
		}
	}

	public void stop() {
		if (status == 0)
			return;
		sensorManager.unregisterListener(this);
		status = 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (status == 0 || event.values == null || event.values.length < 3)
			return;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (hasLast) {
			// This is the sum of the absolute changes on the three axes. Going from (0, 9.8, 0) to
			// (8, 2, 6) gives 8 + 7.8 + 6 = 21.8, which is over 15 and counts as a shake.
			float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
			long now = System.currentTimeMillis();
			if (delta > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
				lastShakeTime = now;
				// After a shake this reading is not stored and hasLast is cleared, so the next
				// reading only becomes the new baseline.
				hasLast = false;
				if (shakeListener != null)
					shakeListener.onShake();
				return;
			}
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
