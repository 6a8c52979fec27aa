/*
 * Reacts to a detected shake. A logged-in user gets a vibration, the rotation animation and a
 * stopped sensor, so each shake fires once until a reply restarts sensing. A logged-out user is
 * sent to login through the fragment's handler.
 */
package com.belvatro.wain.LEGA.discover;

import com.quararex.dna.main.SensorShakeDetector;
import com.quararex.dna.utils.LoginUtils;

class ShakeSensorCallback implements SensorShakeDetector.ShakeListener{

	ShakeSensorCallback(ShakeFragment fragment){
		
		this.fragment = fragment;
		
	}

	@Override
	public void onShake() {
		if (LoginUtils.isLogin(fragment.activity)) {
			// The pattern alternates wait and vibrate times in ms, starting with a 300 ms wait; a
			// repeat index of -1 plays it once.
			fragment.vibrator.vibrate(new long[]{
					300, 200, 300, 200
			}, -1);
			fragment.playShakeAnimation();
			if (fragment.shakeSensor != null) {
				fragment.shakeSensor.stop();
			}
		} else {
			// not logged in: ask the handler to open the login page
			fragment.loginHandler.sendEmptyMessage(1);
		}
		
	}
	
	final ShakeFragment fragment;

}
