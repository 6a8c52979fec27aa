/*
 * Click handler that forwards a click on any view it is attached to to
 * MainActivity.openMenuOrLogin.
 */
package com.belvatro.wain.LEGA;

import android.view.View;

class MainClickListener implements View.OnClickListener {

	final MainActivity mainActivity;
	MainClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		mainActivity.openMenuOrLogin();
	}

}
