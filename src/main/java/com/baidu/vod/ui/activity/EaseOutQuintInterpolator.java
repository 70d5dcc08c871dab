/*
 * Ease-out quintic curve (x−1)^5+1 that starts fast and finishes slowly; 0 and 1 map to
 * themselves, and 0.5 maps to 0.96875.
 */
package com.baidu.vod.ui.activity;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public float getInterpolation(final float input) {
		final float t = input - 1.0f;
		return t * t * t * t * t + 1.0f;
	}

}
