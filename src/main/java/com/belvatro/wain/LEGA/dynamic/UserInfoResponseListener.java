/*
 * Applies the profile loaded for PersonalDynamicActivity. With return code 0 and data, it stores
 * userInfo, binds the views, updates the attention buttons, copies UserId and UserName into the
 * activity, and then loads articles from the current timestamp. Otherwise it shows the server
 * message, or the generic error for a null response. It then disables pull-to-refresh and
 * load-more on the article list, so no article requests follow.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class UserInfoResponseListener implements Response.Listener {
    final PersonalDynamicActivity activity;

    UserInfoResponseListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleUserInfo((User) response);
    }

    public void handleUserInfo(User user) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (user != null) {
            if (user.ReturnCode == 0 && user.ReturnObject != null) {
                activity.userInfo = user.ReturnObject;
                activity.bindUserInfo();
                activity.updateAttentionButtons();
                activity.userId = activity.userInfo.UserId;
                activity.userName = activity.userInfo.UserName;
                // Articles are requested last, after userId and userName have been assigned; true
                // is passed as the second argument.
                activity.loadArticles(activity.timestamp, true);
            }
            else {
                ToastUtils.showShort(activity.activity, user.Message);
                // Turning off the refresh mode and removing the last-item listener keeps the list
                // from requesting articles for a profile that failed to load.
                activity.articleList.setMode(PullToRefreshBase.Mode.DISABLED);
                activity.articleList.setOnLastItemVisibleListener(null);
            }
        }
        else {
            ToastUtils.showShort(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
            activity.articleList.setMode(PullToRefreshBase.Mode.DISABLED);
            activity.articleList.setOnLastItemVisibleListener(null);
        }
    }
}
