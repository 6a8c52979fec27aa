/*
 * Confirms a purchase from the dialog built by ShakeFragment.showPurchaseDialog. It sends a GET to
 * the buy path with the current setting id. Replies go to ActivationResponseListener and failures
 * to DrawCodeErrorListener, the same as a draw.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.DialogInterface;

import com.belvatro.wain.LEGA.discover.model.ActivationModel;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

class AlertOkClickListener implements DialogInterface.OnClickListener {

	AlertOkClickListener(ShakeFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show();
		}

		String url = UrlBuilder.identityUrl(fragment.activity, IntentKeys.buyActivationCodePath);
		// Precondition: fragment.activationSetting must be non-null, which holds because
		// showPurchaseDialog only builds this dialog when it is set.
		url += "?settingId=" + fragment.activationSetting.SettingId;

		RequestHelper.getRequest(fragment.activity, url, null,
				new ActivationResponseListener(fragment),
				new DrawCodeErrorListener(fragment),
				ActivationModel.class, fragment.loadingDialog);
	}
	
	final ShakeFragment fragment;

}
