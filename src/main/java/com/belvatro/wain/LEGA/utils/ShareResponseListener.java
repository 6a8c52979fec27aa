/*
 * Volley success listener that, only for a non-null model with ReturnCode 0 and a ReturnObject,
 * stores Version under "shareVersion" and the Gson JSON of AdImgs under "shareContentJson" in
 * ShareUtils.preferences; other responses change nothing.
 */
package com.belvatro.wain.LEGA.utils;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.ShareModel;
import com.google.gson.Gson;

/**
 * 保存服务器返回的分享信息(版本号和链接列表)
 */
class ShareResponseListener implements Response.Listener<ShareModel> {

	@Override
	public void onResponse(ShareModel model) {
		if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
			ShareUtils.preferences.putInt3("shareVersion", model.ReturnObject.Version);
			ShareUtils.preferences.putString3("shareContentJson", new Gson().toJson(model.ReturnObject.AdImgs));
		}
	}
}
