package com.belvatro.wain.LEGA.fragment;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.UserPointsModel;
import com.quararex.dna.model.User;

class UserPointsResponseListener implements
		Response.Listener<UserPointsModel> {

	final SideMenuFragment owner;

	UserPointsResponseListener(SideMenuFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onResponse(UserPointsModel response) {
		handlePoints(response);
	}

	public void handlePoints(UserPointsModel model) {

		// Success needs outer ReturnCode 0 and inner ReturnCode 1. On success the total is shown
		// and saved into the cached user_info. On an inner failure the cached score is shown
		// instead.
		if (model != null && model.ReturnCode == 0) {
			if (model.ReturnObject != null) {
				UserPointsModel.UserPointModel upm = model.ReturnObject;
				if (upm != null) {
					if (upm.ReturnCode == 1) {
						owner.scoreText.setText(String.format("玛法荣誉点：%s",
								upm.Datas.TotalPoint + ""));

						// 更新积分
						if (owner.userInfo != null) {
							owner.userInfo.Score = upm.Datas.TotalPoint;
							owner.prefs.putString3("user_info",
									User.toJsonString(owner.userInfo));
						}

					} else {
						if (owner.userInfo != null) {
							owner.scoreText.setText(String.format("玛法荣誉点：%s",
									owner.userInfo.Score));
						}
					}
				}
			}
		}

	}
}
