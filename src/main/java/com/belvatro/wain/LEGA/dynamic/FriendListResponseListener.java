/*
 * Applies a page of friends to FriendListActivity. Each call first sets hasMore to true, dismisses
 * the dialog, hides the footer, ends the refresh and stamps the label with the current time. The
 * page number given at construction decides whether friends are replaced or appended. loadFinished
 * ends false only when a page brought items; an empty page, a null list, an error code or a null
 * response all set it to true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.FriendListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.Date;

class FriendListResponseListener implements Response.Listener {
    final  FriendListActivity activity;
    /**
     * Page number that was requested; 1 marks a fresh load.
     */
    private final int         position;


    @Override
    public void onResponse(Object response) {
        handleFriendList((FriendListModel) response);
    }

    FriendListResponseListener(FriendListActivity friendlistactivity, int i) {
        super();
        activity = friendlistactivity;
        position = i;
    }

    public void handleFriendList(FriendListModel friendlistmodel) {
        activity.hasMore = true;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        activity.footerView.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        (new StringBuilder(String.valueOf(activity.activity.getString(R.string.pull_to_refresh_update)))).append((new Date()).toLocaleString()).toString());
        if (friendlistmodel != null) {
            if (friendlistmodel.ReturnCode == 0) {
                if (position == 1) {
                    activity.friends.clear();
                    activity.pageIndex = 1;
                }
                if (friendlistmodel.ReturnObject != null) {
                    activity.friends.addAll(friendlistmodel.ReturnObject);
                    // The adapter may not exist yet; friends are collected in either case.
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    // For a refresh, pageIndex is reset to 1 above and becomes 2 here, so
                    // load-more next requests page 2. An empty page increments pageIndex as well.
                    activity.pageIndex = activity.pageIndex + 1;
                    if (friendlistmodel.ReturnObject.size() == 0) {
                        activity.loadFinished = true;
                    }
                    else {
                        activity.loadFinished = false;
                    }
                }
                else {
                    activity.loadFinished = true;
                }
            }
            else {
                activity.loadFinished = true;
                ToastUtils.showShort(activity.activity, friendlistmodel.Message);
            }
        }
        else {
            activity.loadFinished = true;
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
