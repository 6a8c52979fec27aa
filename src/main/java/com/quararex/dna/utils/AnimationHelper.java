/*
 * Declares the callback that is told which view an animation finished on.
 */
package com.quararex.dna.utils;

import android.view.View;

public class AnimationHelper {

	public interface AnimationCallback {
		void onDone(View view);
	}
}
