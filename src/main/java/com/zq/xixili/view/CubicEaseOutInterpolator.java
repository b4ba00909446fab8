/*
 * Cubic ease-out curve: it returns (t-1)^3 + 1, so 0 maps to 0, 0.5 to 0.875 and 1 to 1, and
 * motion slows down toward the end.
 */
package com.zq.xixili.view;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator implements Interpolator {
	
	@Override
	public float getInterpolation(float input) {
		input -= 1;
		return input * input * input + 1;
	}
}
