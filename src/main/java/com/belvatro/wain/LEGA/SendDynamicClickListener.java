/*
 * Decides what MainActivity's title-bar action does from the current title text. On the tab titled
 * tabTitles[2] it opens DynamicSendActivity with request code 111 when the user is logged in, and
 * starts the login flow otherwise. On the tab titled tabTitles[0] it opens NewsSearchActivity, and
 * any other title does nothing.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.view.View;

import com.belvatro.wain.LEGA.dynamic.DynamicSendActivity;
import com.quararex.dna.utils.LoginUtils;

class SendDynamicClickListener implements View.OnClickListener {

	final MainActivity mainActivity;
	SendDynamicClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		if(mainActivity.titleText.getText().toString().equals(mainActivity.tabTitles[2])){
			if(LoginUtils.isLogin(mainActivity)){
				Intent intent = new Intent(mainActivity,DynamicSendActivity.class);
				mainActivity.startActivityForResult(intent, 111);
			}else{
				LoginUtils.ptLogin(mainActivity, null);
			}
		}else if(mainActivity.titleText.getText().toString().equals(mainActivity.tabTitles[0])){
			mainActivity.startActivity(new Intent(mainActivity,NewsSearchActivity.class));
		}
	}

}
