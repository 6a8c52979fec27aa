/*
 * Success path of the points request from ProfileDetailActivity. A valid reply updates scoreTv
 * and, when userInfo was loaded, also its Score and the cached user JSON.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.UserPointsModel;
import com.quararex.dna.model.User;

class UserPointsListener implements Response.Listener<UserPointsModel> {

	final ProfileDetailActivity activity;

	UserPointsListener(ProfileDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(UserPointsModel response) {
		handlePoints(response);
	}

	public void handlePoints(UserPointsModel result) {
		// Same two-level check as the mobile reply: outer ReturnCode 0 with a ReturnObject, then
		// inner ReturnCode 1.
		if (result == null || result.ReturnCode != 0 || result.ReturnObject == null) {
			return;
		}

		UserPointsModel.UserPointModel m = result.ReturnObject;
		// Any inner code other than 1 leaves the score already on screen unchanged.
		if (m == null || m.ReturnCode != 1) {
			return;
		}

		activity.scoreTv.setText(String.valueOf(m.Datas.TotalPoint));

		// Without loaded userInfo only the view changes, so the cached score keeps its old value.
		if (activity.userInfo != null) {
			activity.userInfo.Score = m.Datas.TotalPoint;
			activity.prefs.putString3("user_info", User.toJsonString(activity.userInfo));
		}
	}
}
