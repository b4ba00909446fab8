/*
 * Reacts to a detected shake. It hides the last player card and the note, shows both phone lines
 * and starts their animation, then plays the shake effect. The shake sensor is stopped so further
 * shakes are ignored until ShakeUserCallback starts it again.
 */
package com.zq.xixili.activity;

import android.view.View;

import com.zq.xixili.util.ShakeSensorManager;

class ShakeFinishListener implements ShakeSensorManager.ShakeListener {
	final ShakeActivity activity;

	ShakeFinishListener(ShakeActivity shakeactivity) {
        super();
        activity = shakeactivity;
    }

	public void onShake() {
        activity.playerItemLayout.setVisibility(View.INVISIBLE);
        activity.shakeNote.setVisibility(View.INVISIBLE);
        activity.phoneUpLine.setVisibility(View.VISIBLE);
        activity.phoneDnLine.setVisibility(View.VISIBLE);
        activity.startPhoneAnimation();
        activity.shakeSensor.stop();
        activity.playShakeEffect();
    }
}
