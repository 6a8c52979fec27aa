/*
 * Applies the setting fetched by ShakeFragment.loadActivationSetting. On success the returned
 * setting is stored on the fragment, where drawPrize and the purchase dialog later read it. The
 * hint and purchase button are then filled from it before shaking starts.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.discover.model.ActivationSettingModel;

class ActivationSettingResponseListener implements
		Response.Listener {

	ActivationSettingResponseListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object s) {
		ActivationSettingModel activationSettingModel = (ActivationSettingModel) s;
		handleSettingModel(activationSettingModel);
	}

	public void handleSettingModel(ActivationSettingModel activationSettingModel) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		if (activationSettingModel != null) {
			// Success needs both ReturnCode 0 and a non-null ReturnObject; otherwise the server
			// Message is shown and shaking is not started. A null model changes nothing beyond
			// closing the dialog.
			if (activationSettingModel.ReturnCode == 0
					&& activationSettingModel.ReturnObject != null) {
				fragment.activationSetting = activationSettingModel.ReturnObject;

				fragment.hintText
						.setText(fragment.activationSetting.DrawText);
				// The purchase button appears only for a positive BuyScore; zero or below hides it
				// and frees its space (GONE).
				if (fragment.activationSetting.BuyScore > 0) {
					fragment.purchaseButton.setVisibility(View.VISIBLE);
					fragment.purchaseButton
							.setText(fragment.activationSetting.BuyBtnText);
				} else {
					fragment.purchaseButton.setVisibility(View.GONE);
				}

				fragment.startShaking();
			} else {
				fragment.hintText.setText(activationSettingModel.Message);
			}
		}
	}
	
	final ShakeFragment fragment;

}
