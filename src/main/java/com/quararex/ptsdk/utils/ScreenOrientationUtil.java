package com.quararex.ptsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

/**
 * The screen orientation the game asked for at initialisation, and the one the
 * screen has now.
 */
public class ScreenOrientationUtil {

	private static int presetScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	public static void presetScreenOrientation(int screenOrientation) {
		presetScreenOrientation = screenOrientation;
	}

	/** The orientation set with presetScreenOrientation, -1 (unspecified) when none was set. */
	public static int getPresetScreenOrientation() {
		return presetScreenOrientation;
	}

	/** The activity's current orientation as one of the ActivityInfo.SCREEN_ORIENTATION_ values. */
	public static int getScreenOrientation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	}
}
