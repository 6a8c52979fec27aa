/*
 * Reacts to a failed Volley request by marking the fragment's grid view refresh as complete and
 * showing the error's message in a short toast.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class WeaponsErrorListener implements ErrorCallback {
	final WeaponsFragment fragment;

	WeaponsErrorListener(WeaponsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.gridView.onRefreshComplete();
		ToastUtils.showShort(fragment.activity, error.getMessage());
	}
}
