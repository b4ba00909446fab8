package com.zq.xixili.activity;

import com.zq.xixili.util.ShakeSensorManager;

class ShakeFinishListener implements ShakeSensorManager.ShakeListener {
	final ShakeActivity activity;

	ShakeFinishListener(ShakeActivity shakeactivity) {
        super();
        activity = shakeactivity;
    }

	public void onShake() {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE.
        activity.playerItemLayout.setVisibility(4);
        activity.shakeNote.setVisibility(4);
        activity.phoneUpLine.setVisibility(0);
        activity.phoneDnLine.setVisibility(0);
        activity.startPhoneAnimation();
        // The sensor is stopped so later shakes are ignored until ShakeUserCallback starts it
        // again.
        activity.shakeSensor.stop();
        activity.playShakeEffect();
    }
}
